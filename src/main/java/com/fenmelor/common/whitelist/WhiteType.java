/*
 * Whitelist kinds, each with the WhiteTypeId stored in the database and a display name;
 * valueOf(short) maps a stored id back to its constant, or to null.
 */
package com.fenmelor.common.whitelist;

/**
 * 白名单 类型
 */
public enum WhiteType {

    WhiteForIp((short)1,"IP白名单"),
    WhiteForAccount((short)2,"账号白名单");

    public final short type;
    public final String name;

    private WhiteType(short type,String name) {
        this.type = type;
        this.name = name;
    }

    static WhiteType valueOf(short type) {
        for (WhiteType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }

}
