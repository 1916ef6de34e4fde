// Stand-in for the host socket server's parameter object factory (com.baitian.mobileserver.protocol);
// written from this project's callers (ProtoBufferObject.builder implements it).
package com.baitian.mobileserver.protocol;

public interface IParamObjectBuilder {

    IParamObject build();

    /** size is a capacity hint. */
    IParamObject build(int size);
}
