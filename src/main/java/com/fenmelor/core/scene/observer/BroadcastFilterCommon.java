/*
 * Tracks which scene objects one observer receives broadcasts about, with a cap on non-NPC
 * objects. NPCs are passed to the skeleton's set, and every other object is keyed by its owner id
 * in a concurrent map. The add method refuses owners already tracked and refuses new owners once
 * 30 are held unless forced, and the check method reports membership by owner id.
 */
package com.fenmelor.core.scene.observer;

import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

import java.util.concurrent.ConcurrentHashMap;

public class BroadcastFilterCommon extends BroadcastFilterSkeleton {
    private static final int MAX_NUM = 30;
    /**
     * Non-NPC objects keyed by owner id, so two objects with the same owner share one slot.
     */
    private ConcurrentHashMap<Long, SceneObject> id_obj = new ConcurrentHashMap();

    public BroadcastFilterCommon(SceneObserver receiver) {
        super(receiver);
    }

    public FilterType getListenType() {
        return FilterType.COMMON;
    }

    /**
     * Non-NPC removal goes by owner id, so removing any object of that owner frees the slot;
     * returns true only if an entry was there.
     */
    public boolean removeFromFilter(SceneObject broadcast) {
        if (broadcast.getSceneObjType().equals(ObjectType.NPC)) {
            return super.removeFromFilter(broadcast);
        } else {
            return this.id_obj.remove(broadcast.getOwnerId()) != null;
        }
    }

    /**
     * Returns true only when a new owner entry was stored. Example: with 30 owners tracked, an
     * unforced new owner returns false, a forced one is added as the 31st. An owner already
     * present returns false and its stored object is not replaced.
     */
    public boolean replaceToFilter(SceneObject broadcast, boolean foreJoin) {
        if (broadcast.getSceneObjType().equals(ObjectType.NPC)) {
            return super.replaceToFilter(broadcast, foreJoin);
        } else if (this.id_obj.containsKey(broadcast.getOwnerId())) {
            return false;
        } else if (!foreJoin && this.id_obj.size() >= 30) {
            return false;
        } else {
            this.id_obj.put(broadcast.getOwnerId(), broadcast);
            return true;
        }
    }

    /**
     * For non-NPCs the stored object is not compared, only whether its owner id is tracked.
     */
    public boolean filter(SceneObject broadcast) {
        if (broadcast.getSceneObjType().equals(ObjectType.NPC)) {
            return super.filter(broadcast);
        } else {
            return this.id_obj.containsKey(broadcast.getOwnerId());
        }
    }
}
