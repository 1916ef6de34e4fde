/*
 * Contract for settling a finished scene battle, plus a shared helper that every end handler here
 * calls first to release one challenge slot on the monster.
 */
package com.fenmelor.core.scene.battleHandler.end;

import com.baitian.mobileserver.response.ResponseHeader;
import com.fenmelor.core.scene.SceneService;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;

public interface EndHandler {

    void handlerEndBattle(
            ResponseHeader header, SceneObserver userProxy,
            EndContext endContext);

    static void removeChallengeMark(EndBaseContext endContext) {
        MonstObject monstObject = endContext.getMonstObject();
        if (monstObject != null) {
            // A null monster skips this. Otherwise the count drops by one and the new value is
            // written as scene variable "13" on each linked NPC.
            int currentCount = monstObject.decCurrentChanllengeCount(1);
            for (NpcObject npcObject : monstObject.getNpcObjects()) {
                SceneService.instance.setVariable(npcObject, "13", String.valueOf(currentCount));
            }
        }
    }
}
