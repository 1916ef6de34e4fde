/*
 * Lists the operations that can be applied to a user's state. Each has a numeric id, the State it
 * affects, a label, a ban flag and a ban length in minutes. A static block indexes every operation
 * by id and builds two id-to-label maps, one for speak operations and one for freeze operations,
 * each also holding NORMAL.
 */
package com.fenmelor.common.userstate;

import java.util.HashMap;
import java.util.Map;

public enum StateOperate {
    NORMAL(0, State.NORMAL, "恢复正常", false, 0),
    FREEZE_FOREVER(1, State.FREEZE, "永久冻结", true, 51264000),
    UNBAN_FREEZE_FOREVER(2, State.FREEZE, "解除冻结", false, 0),
    FORBID_SPEAK_30_MINUTES(3, State.FORBID_SPEAK, "禁言30分钟", true, 30),
    UNBAN_FORBID_SPEAK(4, State.FORBID_SPEAK, "解除禁言", false, 0);

    public final int operateId;
    public final State state;
    public final String name;
    public final boolean isBan;
    public final int banMinute;
    private final static Map<Integer,String> speakMap = new HashMap<>();
    private final static Map<Integer,String> freezeMap = new HashMap<>();
    private final static Map<Integer,StateOperate> idValueMap = new HashMap<>();

    static {
        StateOperate[] vals = StateOperate.values();
        for (StateOperate val:vals ) {
            idValueMap.put(val.operateId,val);
        }

        speakMap.put(NORMAL.operateId, NORMAL.name);
        speakMap.put(FORBID_SPEAK_30_MINUTES.operateId, FORBID_SPEAK_30_MINUTES.name);
        speakMap.put(UNBAN_FORBID_SPEAK.operateId, UNBAN_FORBID_SPEAK.name);

        freezeMap.put(NORMAL.operateId, NORMAL.name);
        freezeMap.put(FREEZE_FOREVER.operateId, FREEZE_FOREVER.name);
        freezeMap.put(UNBAN_FREEZE_FOREVER.operateId, UNBAN_FREEZE_FOREVER.name);
    }

    private StateOperate(int operateId, State state, String name, boolean isBan, int banMinute) {
        this.operateId = operateId;
        this.state = state;
        this.name = name;
        this.isBan = isBan;
        this.banMinute = banMinute;
    }

    @Override
    public String toString() {
        // Because this returns the label, string concatenation such as the exception messages in
        // IpStateService shows the label rather than the constant name.
        return name;
    }

    /**
     * Returns the shared map itself, so any change a caller makes is seen by every later caller.
     */
    public static Map<Integer,String> toSpeakMap(){
        return speakMap;
    }
    public static Map<Integer,String> toFreezeMap(){
        return freezeMap;
    }
    /**
     * Overloads the generated valueOf(String). An id with no operation returns null.
     */
    public static StateOperate valueOf(int operateId){
        return idValueMap.get(operateId);
    }
}
