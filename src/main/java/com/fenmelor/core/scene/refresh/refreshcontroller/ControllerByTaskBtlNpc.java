/*
 * Ties a battle NPC's refresh to one task. The params string is parsed as the task id, and both
 * the refresh checks and the loading of refresh info go to TaskLocal with this NPC definition and
 * that id. Nothing happens after the table is read.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.local.task.TaskLocal;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.socketserver.user.User;

import java.util.Collection;

/** <TT></TT> 任务场景
 */
public class ControllerByTaskBtlNpc implements RefreshController {
	
	public final int taksId ;
    public SceneMonstDefine btlNpcDefine;
    
    public ControllerByTaskBtlNpc(SceneMonstDefine btlNpcDefine, String params){
        this.btlNpcDefine = btlNpcDefine;
        // params must be a plain integer, or construction throws NumberFormatException.
        this.taksId = Integer.parseInt(params);
    }
    
    @Override
    public RefreshControllerType getType() {
        return RefreshControllerType.RefreshByTask;
    }

    public void loadRefreshInfos(long userId, IParamObject response) {
        TaskLocal.instance().loadNpcBattleInfoByTask(userId, btlNpcDefine,
                taksId, response);
    }

    @Override
    public void afterReadDefine(Collection<MonstObject> monstsFromDb) {
        
    }

    @Override
    public boolean canRefresh(Object[] dynamicParams) {
        // The caller must pass a User as the first element; any other type throws
        // ClassCastException, and an empty array throws too.
        User user = (User) dynamicParams[0];
        
        return TaskLocal.instance().canRefreshBattleNpc(user , btlNpcDefine , this.taksId);
    }
}
