/*
 * Filters broadcasts for one observer using only the skeleton's NPC handling: NPCs are tracked and
 * checked through the shared set, non-NPC objects are admitted but never reported as tracked, and
 * nothing is ever removed.
 */
package com.fenmelor.core.scene.observer;

import com.fenmelor.core.scene.sceneobject.base.SceneObject;

public class BroadcastFilterUnion extends BroadcastFilterSkeleton {
    public BroadcastFilterUnion(SceneObserver receiver) {
        super(receiver);
    }

    public FilterType getListenType() {
        return FilterType.UNION;
    }

    public boolean removeFromFilter(SceneObject broadcast) {
        // Returns false without touching the NPC set, so NPCs added here stay in it for this
        // filter's lifetime.
        return false;
    }

    public boolean filter(SceneObject broadcast) {
        // Same answer as the skeleton: true only for NPCs already in the set.
        if (!super.filter(broadcast)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean replaceToFilter(SceneObject broadcast, boolean foreJoin) {
        // Same answer as the skeleton: NPC visibility for NPCs, true for anything else.
        return super.replaceToFilter(broadcast, foreJoin) ? true : false;
    }
}
