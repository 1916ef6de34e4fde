/*
 * Tracks which scene objects one observer receives broadcasts about, with a cap of 30 non-NPC
 * owners. NPCs go through the skeleton's set; other objects are keyed by owner id in a concurrent
 * map. Unlike the common filter, an owner already tracked is overwritten with the newer object
 * while there is room.
 */
package com.fenmelor.core.scene.observer;

import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

import java.util.concurrent.ConcurrentHashMap;

public class BroadcastFilterDefault extends BroadcastFilterSkeleton {
    private static final int MAX_NUM = 30;
    /**
     * Non-NPC objects keyed by owner id; a later object of the same owner replaces the earlier
     * one.
     */
    private ConcurrentHashMap<Long, SceneObject> id_obj = new ConcurrentHashMap();

    public BroadcastFilterDefault(SceneObserver receiver) {
        super(receiver);
    }

    public FilterType getListenType() {
        return FilterType.DEFAULT;
    }

    public boolean removeFromFilter(SceneObject broadcast) {
        if (broadcast.getSceneObjType().equals(ObjectType.NPC)) {
            return super.removeFromFilter(broadcast);
        } else {
            // Removes by owner id and reports whether anything was removed.
            return this.id_obj.remove(broadcast.getOwnerId()) != null;
        }
    }

    /**
     * Returns whether the object is tracked after the call. Example: with 30 owners held and
     * foreJoin false, a tracked owner returns true without its object being updated, and an
     * untracked one returns false; below 30 or with foreJoin true the object is stored and true is
     * returned.
     */
    public boolean replaceToFilter(SceneObject broadcast, boolean foreJoin) {
        if (broadcast.getSceneObjType().equals(ObjectType.NPC)) {
            return super.replaceToFilter(broadcast, foreJoin);
        } else if (!foreJoin && this.id_obj.size() >= 30) {
            return this.id_obj.containsKey(broadcast.getOwnerId());
        } else {
            this.id_obj.put(broadcast.getOwnerId(), broadcast);
            return true;
        }
    }

    /**
     * NPCs are checked by the object itself; others only by whether their owner id is tracked.
     */
    public boolean filter(SceneObject broadcast) {
        if (broadcast.getSceneObjType().equals(ObjectType.NPC)) {
            return super.filter(broadcast);
        } else {
            return this.id_obj.containsKey(broadcast.getOwnerId());
        }
    }
}
