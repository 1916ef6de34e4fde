/*
 * Battle NPC that appears while a configured time window is open. The params are 'windows_rate',
 * each opening rolls the chance before spawning, and the spawned monster is kept so that close or
 * clearNpc can remove it from the scene.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.scene.SceneService;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcManager;
import com.fenmelor.core.scene.sceneobject.source.NpcBaseSource;

/**
 *定时生成类 
 */
public class ControllerInTimeSegBtlNpc
        extends AbstractControllerInTimeSeg {
    private SceneMonstDefine btlNpcDefine;
    protected MonstObject sceneMonst;
    private int rate;
    public ControllerInTimeSegBtlNpc(SceneMonstDefine btlNpcDefine, String params) {
        super(params);
        this.btlNpcDefine = btlNpcDefine;

    }   

    
    protected void parseParams(String params) {
        // For '10:00:00-12:00:00_50' the windows go to the base parser and rate becomes 50;
        // without '_' this throws ArrayIndexOutOfBoundsException. It runs inside the super
        // constructor, and rate keeps its value because the field has no initializer.
        String[] timeAndRate = params.split("_");
        super.parseParams(timeAndRate[0]);
        rate = Integer.parseInt(timeAndRate[1]);
    }

    void open(){
        // A failed roll skips the whole window, and nothing spawns until the next opening.
        if (!tryRate()) {
            return;
        }    
        Integer key = null;
        if (monstsFromDb != null) {
            for (MonstObject monstObject : monstsFromDb) {
                if (monstObject != null) {
                    key = monstObject.getKey();
                    break;
                }
            }
            // The stored key is used on the first spawn only; later openings fetch with a null
            // key.
            monstsFromDb = null;
        }
        MonstObject sceneMonst = NpcManager.instance
                .getSceneMonstNotNull(0L, btlNpcDefine, key, null);
        sceneMonst.refreshNpcAndJoin(null, new NpcBaseSource());
        // The local variable shadows this field, so the field must be assigned here for close to
        // find the monster.
        this.sceneMonst = sceneMonst;
    }

    @Override
    protected void close() {
        // This is null after a failed roll or an earlier close, and then there is nothing to
        // remove.
        if (sceneMonst != null) {
            SceneService.instance.removeBattleNpc(sceneMonst);
            sceneMonst = null;
        }
    }
    

    @Override
    protected void clearNpc() {
            if (sceneMonst != null) {
                SceneService.instance.removeBattleNpc(sceneMonst);
                sceneMonst = null;
            }
    }
    
    
    
    private boolean tryRate() {
        if (rate >= 100) {
            return true;
        }

        int randomNumber = RandomUtil.avgRandom(0, 99);

        return randomNumber < rate;
    }
    
}
