/*
 * Default controller for plain NPCs: it reports the DEFAULT type, does no setup after the table is
 * read and always refuses canRefresh, so spawning must come from somewhere else.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

import java.util.Collection;

/** <TT>Controller</TT> 默认是不刷新的待人走过去Talk 就刷新了
 */
public class ControllerDefaultNpc implements RefreshController {
    
    
    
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
