/*
 * Default controller for battle NPCs: it reports the DEFAULT type, does nothing once the table is
 * read and always refuses canRefresh, so nothing here ever spawns the NPC.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

import java.util.Collection;

/** <TT>可以被挑战</TT> 
 * 
 */
public class ControllerDefaultBtlNpc implements RefreshController {
    
    @Override
    public RefreshControllerType getType() {
        return RefreshControllerType.DEFAULT;
    }

    @Override
    public void afterReadDefine(Collection<MonstObject> monstsFromDb) {
        
    }

    @Override
    public boolean canRefresh(Object[] dynamicParams) {
        return false;
    }
    
   
}
