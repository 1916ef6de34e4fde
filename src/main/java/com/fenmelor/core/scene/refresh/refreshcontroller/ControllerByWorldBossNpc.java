/*
 * World-boss refresh controller with no setup and no per-user data to load; it only keeps the
 * definition, and canRefresh always returns true.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

import java.util.Collection;

/** 
 * 世界boss刷新控制，总是可以刷新

 */
public class ControllerByWorldBossNpc implements RefreshController{
	
    public SceneMonstDefine npcDefine;
    
    
    public ControllerByWorldBossNpc(SceneMonstDefine npcDefine){
	        this.npcDefine = npcDefine;
	}
    
    @Override
    public RefreshControllerType getType() {
        return RefreshControllerType.RefreshByWorldBoss;
    }
    
    @Override
    public void loadRefreshInfos(long userId, IParamObject response) {
        //不需要加载
    }

    @Override
    public void afterReadDefine(Collection<MonstObject> monstsFromDb) {
    }
    
    @Override
    public boolean canRefresh(Object[] dynamicParams) {
        // Any caller and any arguments pass, null included.
        return true;
    }

   
}
