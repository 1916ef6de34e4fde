/*
 * Visibility rule that ignores the observer and shows the NPC to everyone; the param string goes
 * to the base constructor and is not read here.
 */
package com.fenmelor.core.scene.refresh.npcvisiable;

import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;

/** 
 * 多人场景无条件可见

 */
public class NpcVisitable4Default extends NpcVisitableComponent {
    
    public NpcVisitable4Default(NpcObject npcObject, String param) {
        super(npcObject, param);
    }
    
    @Override
    public boolean isVisiable(SceneObserver observer) {
        return true;
    }
}
