/*
 * Maps each scene battle type to the start and end handler pair that runs it. The map is filled
 * once in the static block and looked up by type. Callers fetch the start handler to begin a
 * battle and the end handler to settle it. Both lookups go through the same HandlerSet, so a
 * type's start and end logic stay paired.
 */
package com.fenmelor.core.scene.battleHandler;

import com.fenmelor.core.scene.battleHandler.end.EndBaseHandler;
import com.fenmelor.core.scene.battleHandler.end.EndHandler;
import com.fenmelor.core.scene.battleHandler.end.EndServerRpBattle;
import com.fenmelor.core.scene.battleHandler.end.EndServerRtBattle;
import com.fenmelor.core.scene.battleHandler.end.EndTeamRpBattle;
import com.fenmelor.core.scene.battleHandler.end.EndTeamRtBattle;
import com.fenmelor.core.scene.battleHandler.start.StartClientBattle;
import com.fenmelor.core.scene.battleHandler.start.StartHandler;
import com.fenmelor.core.scene.battleHandler.start.StartServerRpBattle;
import com.fenmelor.core.scene.battleHandler.start.StartServerRtBattle;
import com.fenmelor.core.scene.battleHandler.start.StartTeamRpBattle;
import com.fenmelor.core.scene.battleHandler.start.StartTeamRtBattle;

import java.util.EnumMap;

/**
 * 副本战斗 处理工厂
 */
public class SceneBattleFactory {
    /**
     * EnumMap keyed by battle type; the static block below gives each of the five enum constants
     * an entry.
     */
    private static final EnumMap<SceneBattleType, HandlerSet> handlerMaps = new
            EnumMap<>(SceneBattleType.class);

    /**
     * A null type makes get return null, and the chained call then throws NullPointerException.
     */
    public static StartHandler getStartHandler(SceneBattleType sceneBattleType) {
        return handlerMaps.get(sceneBattleType).getStartHandler();
    }

    public static EndHandler getEndHandler(SceneBattleType sceneBattleType) {
        return handlerMaps.get(sceneBattleType).getEndHandler();
    }

    public enum SceneBattleType {
        Client,
        ServerRT,// ServerRealTime
        ServerRP,// ServerReport
        TeamRT,// TeamRealTime
        TeamRP,// TeamReport
        ;
    }

    static {
        // Client battles end through the plain base handler, while each server and team type has
        // its own end class.
        handlerMaps.put(SceneBattleType.Client, new HandlerSet(new StartClientBattle(), new EndBaseHandler()));
        handlerMaps.put(SceneBattleType.ServerRT, new HandlerSet(new StartServerRtBattle(), new EndServerRtBattle()));
        handlerMaps.put(SceneBattleType.ServerRP, new HandlerSet(new StartServerRpBattle(), new EndServerRpBattle()));
        handlerMaps.put(SceneBattleType.TeamRT, new HandlerSet(new StartTeamRtBattle(), new EndTeamRtBattle()));
        handlerMaps.put(SceneBattleType.TeamRP, new HandlerSet(new StartTeamRpBattle(), new EndTeamRpBattle()));
    }
}
