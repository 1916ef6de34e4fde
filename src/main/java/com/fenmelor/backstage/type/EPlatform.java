/*
 * Lists client platforms, each with a numeric id, a terminal kind (ANDROID 0 or IOS 1) and a
 * display name, and offers lookups from id to constant or name. Ids are not contiguous, e.g. 10 is
 * followed by 42. valueOf and getEPlatform scan values() linearly and return null for an unknown
 * id, while a static map filled at class load gives id-to-name.
 */
package com.fenmelor.backstage.type;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台
 * 
 */
public enum EPlatform {
    Inner((short) 0, 0, "内部号"),

    Qihu360((short) 1, 0, "奇虎360"),

    Baitian((short) 2, 0, "百田"),

    Wandoujia((short) 3, 0, "豌豆荚"),

    Baidu((short) 4, 0, "百度"),

    Huawei((short) 5, 0, "华为"),

    Oppo((short) 6, 0, "oppo"),

    Lenove((short) 7, 0, "联想"),

    Xiaomi((short) 8, 0, "小米"),

    Uc((short) 9, 0, "uc"),

    Ios((short) 10, 1, "ios"),

    Ios9337((short) 42, 1, "9377苹果"),

    Android9337((short) 43, 0, "9377A安卓");

    public final short platform;

    public final String name;

    public final int terminal;

    public static final int ANDROID = 0;

    public static final int IOS = 1;

    /**
     * Keys are Integers boxed from the short id through getPlatform's int return, so a lookup with
     * a Short key finds nothing.
     */
    private static final Map<Integer, String> map = new HashMap<>();

    static {
        // Enum constants are created before this block runs, so every constant is present in
        // values() here.
        for (EPlatform va : EPlatform.values()) {
            map.put(va.getPlatform(), va.getName());
        }
    }

    EPlatform(short platform, int cterminal, String name) {
        this.platform = platform;
        this.name = name;
        this.terminal = cterminal;
    }

    public int getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    /**
     * Overloads the generated valueOf(String); the short id is widened to int for the comparison.
     */
    public static EPlatform valueOf(int value) {
        for (EPlatform va : EPlatform.values()) {
            if (va.platform == value) {
                return va;
            }
        }

        return null;
    }

    public static Map<Integer, String> toMap() {
        return map;
    }

    /**
     * 
     * 根据平台号判断是否是IOS平台
     * 
     * @param platform
     *            平台号
     */
    public static boolean isIOS(short platform) {
        // True only for Ios and Ios9337, the two constants with terminal 1.
        return getEPlatform(platform).terminal == IOS;
    }

    /**
     * 
     * 根据平台号获取值
     * 
     * @param platform
     *            平台号
     * @return 对应的平台, 找不到时返回null
     */
    public static EPlatform getEPlatform(short platform) {
        for (EPlatform ePlatform : EPlatform.values()) {
            if (platform == ePlatform.platform) {
                return ePlatform;
            }
        }
        return null;
    }
}
