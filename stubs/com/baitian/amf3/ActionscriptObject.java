// Stand-in for the host's ActionScript object type (com.baitian.amf3); written from this project's
// callers. An AMF3 object read as a map of its properties (see flex.messaging.io.amf.AmfObjectFactory).
package com.baitian.amf3;

import flex.messaging.io.amf.ASObject;

import java.util.Map;
import java.util.Set;

public class ActionscriptObject extends ASObject {

    private static final long serialVersionUID = 1L;

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<String, Object>> entrySet() {
        return super.entrySet();
    }
}
