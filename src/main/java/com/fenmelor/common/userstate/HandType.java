/*
 * Names the two handling types and maps their stored numeric codes back to constants, with
 * ByUserId as the fallback for unknown codes.
 */
package com.fenmelor.common.userstate;

import java.util.HashMap;
import java.util.Map;

public enum HandType {
    ByUserId((short)1,"根据角色ID"),
    ByAccount((short)0,"根据账号");


    public final Short type;
    public final String name;

    /**
     * Keys are boxed Short values, and getHandType's short parameter autoboxes to Short, so
     * lookups match these keys.
     */
    private static final Map<Short,HandType> map = new HashMap<>();

    static {
        map.put(ByAccount.type,ByAccount);
        map.put(ByUserId.type,ByUserId);
    }

    private HandType(short type, String name){
        this.type = type;
        this.name = name;
    }

    public static HandType getHandType(short type){
        HandType ret = map.get(type);
        if(null==ret){
            return ByUserId;
        }
        return ret;
    }

}
