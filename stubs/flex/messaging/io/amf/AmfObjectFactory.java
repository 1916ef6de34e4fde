// Stand-in for the host's AMF3 reader/writer factory (flex.messaging.io.amf.AmfObjectFactory, absent from
// BlazeDS); written from this project's callers. Builds BlazeDS Amf3Input/Amf3Output; the input reads
// objects with no Java class into com.baitian.amf3.ActionscriptObject.
package flex.messaging.io.amf;

import com.baitian.amf3.ActionscriptObject;

import flex.messaging.io.SerializationContext;

public final class AmfObjectFactory {

    private AmfObjectFactory() {
    }

    public static Amf3Input createAmf3Input() {
        return new Amf3Input(SerializationContext.getSerializationContext()) {
            @Override
            protected ASObject createDefaultASObject(String type) {
                ActionscriptObject object = new ActionscriptObject();
                if (type != null && type.length() > 0) {
                    object.setType(type);
                }
                return object;
            }
        };
    }

    public static Amf3Output createAmf3Output() {
        return new Amf3Output(SerializationContext.getSerializationContext());
    }
}
