/*
 * Callback a trigger runs when a client reports it has finished playing a round's animation.
 */
package com.fenmelor.core.battle.rt;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.socketserver.user.User;

@FunctionalInterface
public interface RTBattleBackCall {
    /**
     * 当战斗回来（播放动画结束之后）,即回合播放结束
     */
    void onBacktoBattle(User user, IParamObject response);
}
