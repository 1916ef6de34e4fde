// Stand-in for the host socket server's parameter object writer for other types
// (com.baitian.mobileserver.protocol); written from this project's callers.
package com.baitian.mobileserver.protocol;

public interface IObjectSerializer<T> {

    IParamObject toParamObject(T obj);
}
