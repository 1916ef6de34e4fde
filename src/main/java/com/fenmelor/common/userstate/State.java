/*
 * Defines user states as single bits in a short so that several can be stored together, with
 * NORMAL as the empty mask. join ORs bits into a combined value, isState tests one bit, and
 * getUserStates expands a stored mask back into states.
 */
package com.fenmelor.common.userstate;

import java.util.ArrayList;

public enum State {
    NORMAL(0, true, "正常"),
    FORBID_SPEAK(1, true, "禁言"),
    FREEZE(2, false, "冻结");


    public final short state;
    public final short eraserState;
    public final String name;
    public final boolean canJoin;
    /**
     * Filled once in the static block with the non-NORMAL states whose canJoin is true;
     * getCanJoinAbnormalState returns this same array on each call.
     */
    private static State[] canJoinAbnormal;

    static {
        ArrayList<State> stateList = new ArrayList<>();
        for (State state : State.values()) {
            if (state == NORMAL) {
                continue;
            }
            if (state.canJoin) {
                stateList.add(state);
            }
        }

        canJoinAbnormal = stateList.toArray(new State[0]);
    }

    public static State[] getCanJoinAbnormalState() {
        return canJoinAbnormal;
    }

    public static ArrayList<State> getUserStates(short state) {
        ArrayList<State> userStates = new ArrayList<>();
        for (State userState : State.values()) {
            if (userState == NORMAL) {
                continue;
            }
            if (userState.isState(state)) {
                userStates.add(userState);
            }
        }
        // A mask with none of the known bits, such as 0, is reported as NORMAL, while 3 yields
        // FORBID_SPEAK and FREEZE.
        if (userStates.isEmpty()) {
            userStates.add(NORMAL);
        }
        return userStates;
    }

    private State(int offset, boolean canJoin, String name) {
        // Offset 1 gives bit value 1 and offset 2 gives 2; offsets of 0 or less give 0.
        this.state = (short) (offset <= 0 ? 0 : 1 << (offset - 1));
        // The complement clears this state's bit when ANDed with a mask: FREEZE's 2 gives ~2,
        // while NORMAL keeps 0.
        this.eraserState = (short) (state == 0 ? 0 : ~state);
        this.canJoin = canJoin;
        this.name = name;
    }

    public short join(State userState) {
        return (short) (this.state | userState.state);
    }

    public short join(short state) {
        return (short) (this.state | state);
    }

    public boolean isState(short state) {
        return (this.state & state) > 0;
    }
}
