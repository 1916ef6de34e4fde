/*
 * Visibility rule that shows the NPC only to observers in the same team as the user who created
 * it.
 */
package com.fenmelor.core.scene.refresh.npcvisiable;

import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;

/** 
 * 多人场景可见与自身组队情况有关

 */
public class NpcVisitable4Team extends NpcVisitableComponent {
    
    /** 创建者的userid*/
    private long creatorId;
    
    public NpcVisitable4Team(NpcObject npcObject, String param) {
        super(npcObject, param);
        // The creator id is captured once at construction, and the param string is ignored.
        this.creatorId = npcObject.getCreatorId();
    }

    @Override
    public boolean isVisiable(SceneObserver observer) {
        return observer.isInSameTeam(this.creatorId);
    }
}
