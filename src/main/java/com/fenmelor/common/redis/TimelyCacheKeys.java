/*
 * Short key prefixes for time-limited cache entries, grouped by how long the data lasts. SEESION
 * adds "se" alongside them.
 */
package com.fenmelor.common.redis;

public class TimelyCacheKeys {

    /**
     * 当天数据的前缀 "tm_*"
     */
    public static final String PREKEY_TODAY = "tm";

    /**
     * 一周数据的前缀 "wm_*"
     */
    public static final String PREKEY_WEEKLYMC = "wm";

    /**
     * 长期数据的前缀 "lm_*"
     */
    public static final String PREKEY_LONGTIMEMC = "lm";


    public static final String SEESION = "se";
}
