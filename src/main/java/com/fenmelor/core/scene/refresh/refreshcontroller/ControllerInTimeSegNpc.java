/*
 * Plain NPC shown during configured time windows. Each opening creates one NPC and caches it, and
 * close or clearNpc makes every cached NPC leave the scene and then empties the cache.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.scene.sceneobject.source.NpcBaseSource;

import java.util.ArrayList;
import java.util.List;

/**
 *定时生成类 
 */
public class ControllerInTimeSegNpc
        extends AbstractControllerInTimeSeg {
    private NpcDefine npcDefine;
    /**
     * Holds the NPCs created by open, so that close and clearNpc can remove them.
     */
    private List<NpcObject> npcCache;
    public ControllerInTimeSegNpc(NpcDefine npcDefine, String params) {
        super(params);
        this.npcDefine = npcDefine;
        npcCache = new ArrayList<>();
    }    


    void open(){
    	NpcObject npcObject = npcDefine.createNpcAndJoin(0L , new NpcBaseSource() , null);
    	// A failed creation returns null and is not cached, so close has nothing to remove for it.
    	if(npcObject != null){
    		npcCache.add(npcObject);
    	}
    }

    @Override
    protected void close() {
    	npcCache.forEach(npc -> npc.leaveScene());
    	npcCache.clear();
    }
    

	@Override
	protected void clearNpc() {
		npcCache.forEach(npc -> npc.leaveScene());
    	npcCache.clear();
	}
	
	@Override
    public boolean persistence() {
        //需要持久化
        return true;
    }
    
}
