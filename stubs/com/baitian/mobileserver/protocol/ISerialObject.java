// Stand-in for the host socket server's "writes itself as a parameter object" type
// (com.baitian.mobileserver.protocol); written from this project's callers.
package com.baitian.mobileserver.protocol;

public interface ISerialObject {

    IParamObject toParamObject();
}
