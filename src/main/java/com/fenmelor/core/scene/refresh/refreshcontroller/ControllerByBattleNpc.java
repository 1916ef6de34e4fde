/*
 * Refresh controller for battle NPCs whose refresh is triggered elsewhere. It does nothing after
 * the table is read and always refuses canRefresh, leaving only its RefreshByBattleNpc type to act
 * on.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

import java.util.Collection;

/**<TT>Controller</TT> 刷新受战斗npc打败有关
 * 被触发的类放在依赖者身上
 */
public class ControllerByBattleNpc implements RefreshController {
    
    @Override
    public RefreshControllerType getType() {
        return RefreshControllerType.RefreshByBattleNpc;
    }

    

    @Override
    public void afterReadDefine(Collection<MonstObject> monstsFromDb) {
        
        
    }

    @Override
    public boolean canRefresh(Object[] dynamicParams) {
        return false;
    }
}
