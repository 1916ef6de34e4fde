/*
 * Holds the state the broadcast filters share: the observing receiver and the set of NPC objects
 * it tracks. NPCs are added to the set when offered and reported as passing only if they are
 * visible to the receiver. For non-NPC objects the skeleton admits and removes without keeping
 * anything, and reports them as not tracked, so subclasses supply their own non-NPC handling.
 */
package com.fenmelor.core.scene.observer;

import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

import java.util.Collection;
import java.util.HashSet;

public abstract class BroadcastFilterSkeleton implements IBroadcastFilter {
    private SceneObserver receiver;
    /**
     * Uses the NPC objects' own equals and hashCode for membership.
     */
    private Collection<SceneObject> npcs;

    public BroadcastFilterSkeleton(SceneObserver receiver) {
        this.receiver = receiver;
        this.npcs = new HashSet();
    }

    public SceneObserver getReceiver() {
        return this.receiver;
    }

    /**
     * The NPC is stored even when it is not visible, so a later filter() call reports it as
     * tracked; only this return value reflects visibility.
     */
    public boolean replaceToFilter(SceneObject broadcast, boolean foreJoin) {
        if (broadcast.getSceneObjType().equals(ObjectType.NPC)) {
            this.npcs.add(broadcast);
            return broadcast.isVisiable(this.receiver);
        } else {
            return true;
        }
    }

    public boolean removeFromFilter(SceneObject broadcast) {
        // Non-NPCs are never stored here, so their removal is reported as successful without any
        // work.
        return broadcast.getSceneObjType().equals(ObjectType.NPC) ? this.npcs.remove(broadcast) : true;
    }

    public boolean filter(SceneObject broadcast) {
        // Non-NPCs always fail this check at the skeleton level.
        return broadcast.getSceneObjType().equals(ObjectType.NPC) ? this.npcs.contains(broadcast) : false;
    }
}
