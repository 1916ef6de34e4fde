/*
 * Base of the per-NPC visibility rules: each subclass is built from an NPC and a config string and
 * answers, per observer, whether that NPC is shown.
 */
package com.fenmelor.core.scene.refresh.npcvisiable;

import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;

/**
 * 多人场景怪物的能否可见
 */
public abstract class NpcVisitableComponent {

    /**
     * Stores nothing; each subclass reads what it needs from the arguments itself.
     */
    public NpcVisitableComponent(NpcObject npcObject, String param) {
        
    }
    
    /**
     * 是否可见
     */
    public abstract boolean isVisiable(SceneObserver observer);
    
    
    
}
