/*
 * Spawns a battle NPC once, right after the table is read. It reuses the key of the first stored
 * monster, tests the definition's remove controllers against that monster, rolls the configured
 * chance, and only then refreshes the monster into the scene. canRefresh always refuses, so this
 * is its only spawn path, and persistence reports true.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveController;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcManager;
import com.fenmelor.core.scene.sceneobject.source.NpcBaseSource;

import java.util.Collection;
import java.util.List;

/** <TT>DIRECT Controller</TT>  param参数里面可能会有概率可能不然出现怪物
    这里面会对这个瞬间的reomveController 进行验证，
    即他可能到first出现时候就不出现了
 */
public class ControllerDirectBtlNpc implements RefreshController {
	
    private SceneMonstDefine btlNpcDefine;
    /**
     * Spawn chance in percent, parsed from params; 100 or more always spawns.
     */
    private int rate;
    
    public ControllerDirectBtlNpc(SceneMonstDefine btlNpcDefine, String params){
        this.btlNpcDefine = btlNpcDefine;
        this.rate = Integer.parseInt(params);
    }
    
    @Override
    public RefreshControllerType getType() {
        return RefreshControllerType.RefreshDirect;
    }
    
    @Override
    public void afterReadDefine(Collection<MonstObject> monstsFromDb) {
        //取数据库中第一个非空怪的key
        Integer key = null;
        // Null or all-null input leaves the key null, so the monster is fetched without a stored
        // key.
        if (monstsFromDb != null) {
            for(MonstObject monstObject : monstsFromDb){
                if(monstObject != null){
                    key = monstObject.getKey();
                    break;
                }
            }
        }
        
        // Fetched for user 0 before any check, so the remove tests have a concrete monster to
        // inspect.
        MonstObject sceneMonst = NpcManager.instance
                .getSceneMonstNotNull(0L, this.btlNpcDefine , key , null);
        //开始测试removeController
        for(List<RemoveController> removeItems : this.btlNpcDefine.removeControllers.values()){
            for(RemoveController removeItem : removeItems){
                if(removeItem.canBeRemove(sceneMonst)){
                    return;
                }
            }
        }
            
        //这里判断是否能够随机出来
        if(!tryRate()){
            return;
        }    
        
        
        sceneMonst.refreshNpcAndJoin(null, new NpcBaseSource());
    }

    @Override
    public boolean canRefresh(Object[] dynamicParams) {
        return false;
    }
    
    private boolean tryRate(){
        if(rate >= 100){
            return true;
        }
        
        // With a draw between 0 and 99 and a rate of 30, only draws below 30 pass.
        int randomNumber = RandomUtil.avgRandom(0, 99);
        
        return   randomNumber < rate;
    }
    

    @Override
    public boolean persistence() {
        return true;
    }
}
