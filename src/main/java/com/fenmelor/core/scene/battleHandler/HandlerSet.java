/*
 * Holds the start and end handler registered for one scene battle type; SceneBattleFactory creates
 * one per type and hands out each half through the getters.
 */
package com.fenmelor.core.scene.battleHandler;

import com.fenmelor.core.scene.battleHandler.end.EndHandler;
import com.fenmelor.core.scene.battleHandler.start.StartHandler;

public class HandlerSet {

    private StartHandler startHandler;
    private EndHandler endHandler;

    public HandlerSet(StartHandler startHandler, EndHandler endHandler) {
        this.startHandler = startHandler;
        this.endHandler = endHandler;
    }

    public EndHandler getEndHandler() {
        return endHandler;
    }

    public StartHandler getStartHandler() {
        return startHandler;
    }
}
