/*
 * Names the three broadcast filter kinds and builds the matching filter for a receiver. Each
 * constant creates exactly one filter class, and that class's getListenType returns the same
 * constant, so a filter's type can be used to build a fresh filter of the same kind.
 */
package com.fenmelor.core.scene.observer;

public enum FilterType {
    DEFAULT {
        public IBroadcastFilter buildFilter(SceneObserver receiver) {
            return new BroadcastFilterDefault(receiver);
        }
    },
    COMMON{
        public IBroadcastFilter buildFilter(SceneObserver receiver) {
            return new BroadcastFilterCommon(receiver);
        }
    },
    UNION {
        public IBroadcastFilter buildFilter(SceneObserver receiver) {
            return new BroadcastFilterUnion(receiver);
        }
    };

    private FilterType() {
    }

    /**
     * Each call returns a new filter with empty tracking state bound to the given receiver.
     */
    public abstract IBroadcastFilter buildFilter(SceneObserver receiver);
}
