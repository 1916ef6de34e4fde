// Stand-in for the host socket server's parameter object factory holder
// (com.baitian.mobileserver.protocol); written from this project's callers. The message coder sets
// the builder; build() fails with IllegalStateException before that.
package com.baitian.mobileserver.protocol;

public final class ParamObjectBuilderHelper {

    private static volatile IParamObjectBuilder builder;

    private ParamObjectBuilderHelper() {
    }

    public static void setBuilder(IParamObjectBuilder paramObjectBuilder) {
        builder = paramObjectBuilder;
    }

    public static IParamObject build() {
        return builder().build();
    }

    public static IParamObject build(int size) {
        return builder().build(size);
    }

    private static IParamObjectBuilder builder() {
        IParamObjectBuilder b = builder;
        if (b == null) {
            throw new IllegalStateException("no IParamObjectBuilder set");
        }
        return b;
    }
}
