/*
 * Sets up the battle's per-round hooks. It builds the buff, property and skill occasion handlers
 * on one shared event dispatcher and listens for RoundStart itself. Before each round it resets
 * the camp AI of both unions and changes the turn. On the first round this manager sees, it also
 * seeds the round context with an opening turn and action.
 */
package com.fenmelor.core.battle.flow;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.buff.handler.BuffManagerAndOccasion;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventDispatcher;
import com.fenmelor.core.battle.event.event.RoundStartEvent;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.flow.skill.SkillOccasion;

import static com.fenmelor.common.lambdaEvent.EventListener.HIGHTER_PRIORITY;
import static com.fenmelor.core.battle.event.BattleEventType.RoundStart;

public class OccasionManager {
    private BattleEventDispatcher dispatcher;
    private BuffManagerAndOccasion buffManager;
    private PropertyOccasion propertyOccasion;
    private SkillOccasion skillOccasion;
    /**
     * Kept per instance, so the opening turn is seeded once per manager, on the first RoundStart
     * event that manager receives.
     */
    private boolean isFirstRount = true;


    public OccasionManager(Battle battle, BattleEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.buffManager = new BuffManagerAndOccasion(battle, dispatcher);
        this.propertyOccasion = new PropertyOccasion(dispatcher);
        this.skillOccasion = new SkillOccasion(dispatcher);

        initEventListener();
    }

    private void initEventListener() {
        dispatcher.addEventListener(RoundStart, this::onBeforeRound, HIGHTER_PRIORITY);
    }

    public BuffManagerAndOccasion getBuffManager(){
        return buffManager;
    }

    public PropertyOccasion getPropertyOccasion(){
        return propertyOccasion;
    }

    public SkillOccasion getSkillOccasion(){
        return skillOccasion;
    }

    public void onBeforeRound(BattleEvent e) {
        // Only RoundStart events are routed here, so the cast expects a RoundStartEvent; any other
        // event type would throw ClassCastException.
        RoundStartEvent event = (RoundStartEvent)e;
        BattleRound round = event.round;

        Battle battle = round.getContext().getBattle();
        battle.getLeftUnion().resetCampAi();
        battle.getRightUnion().resetCampAi();

        round.getContext().changeTurn(false);

        // The first round gets an initial turn holding an action without an actor
        if(isFirstRount) {
            isFirstRount = false;

            BtlRoundContext roundCtx =  round.getContext();
            BattleTurn turn = new BattleTurn(battle, null);
            roundCtx.setCurTurn(turn);
            // This makes the round result include the opening turn's result.
            roundCtx.getResult().addTurnResult(turn.getResult());

            // Built from the round context's current camp, its current and next unions, and the
            // battle's flow type.
            BattleAction action =
                    new BattleAction(turn, roundCtx.getCurCamp(),
                            null, roundCtx.getCurUnion(), roundCtx.getNextUnion(),
                            battle.getFlowType(), null);

            turn.addBattleAction(action);
        }
    }
}
