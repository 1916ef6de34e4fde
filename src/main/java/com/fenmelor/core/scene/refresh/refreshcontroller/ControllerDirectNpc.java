/*
 * Plain NPC controller that creates the NPC as soon as the table is read and never refreshes on
 * request afterwards.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.source.NpcBaseSource;

import java.util.Collection;

/** <TT>Controller</TT> 读完表后直接刷新
 */
public class ControllerDirectNpc implements RefreshController {
    private NpcDefine npcDefine;
    
    public ControllerDirectNpc(NpcDefine npcDefine){
        this.npcDefine = npcDefine;
    }
    
    @Override
    public RefreshControllerType getType() {
        return RefreshControllerType.RefreshDirect;
    }
    
    @Override
    public void afterReadDefine(Collection<MonstObject> monstsFromDb) {
        
        // Created for user 0 with a new base source; the stored monsters passed in are not
        // consulted.
        npcDefine.createNpcAndJoin(0L , new NpcBaseSource() , null);
        
    }

    @Override
    public boolean canRefresh(Object[] dynamicParams) {
        return false;
    }
}
