/*
 * Contract that every refresh controller meets: it names its type, receives the stored monsters
 * once the table is read, and answers refresh requests whose arguments the caller defines. It may
 * also load per-user refresh info or ask for persistence; by default these do nothing and return
 * false.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

import java.util.Collection;

/**
 * 刷新方式 一般通过被杀死类和定时刷新类来维护生命周期
 */
public interface RefreshController {
    public RefreshControllerType getType();
        
    /** 在怪读完表之后被调用*/
    public void afterReadDefine(Collection<MonstObject> monstsFromDb);

    /** 在唯一怪真正进入后面对应怪物是否可以被刷新*/
    public boolean canRefresh(Object[] dynamicParams);

    /** 加载RefreshInfos到response*/
    public default void loadRefreshInfos(long userId , IParamObject response){
    }
    
    /** 是否需要持久化*/
    public default boolean persistence(){
        return false;
    }
    
    
  
}
