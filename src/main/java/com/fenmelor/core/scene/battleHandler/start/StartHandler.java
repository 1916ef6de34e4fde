/*
 * Contract for starting a battle with a scene NPC, given the request header, the user's scene
 * proxy, the config id and the NPC instance id.
 */
package com.fenmelor.core.scene.battleHandler.start;

import com.baitian.mobileserver.response.ResponseHeader;
import com.fenmelor.core.scene.observer.SceneObserver;

/**
 * 开始战斗处理处理器
 *
 */
public interface StartHandler
{
    void handlerStartBattle(ResponseHeader header, SceneObserver userProxy, int btlNpcId, long npcId);
}
