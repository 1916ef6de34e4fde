/*
 * Key prefixes and table names used to configure counter instances. They are grouped by period:
 * per day, weekly and long-lived. Each group has a prefix for count keys and one for object keys.
 * The weekly and long-time tables are paired with their own prefixes.
 */
package com.fenmelor.common.helper.donecounter;

public class DoneCounterConfig {

    //toDay
    public static final String PREKEY_TODAY = "tm";
    public static final String PREKEY_OBJECT_TD = "to";

    //weeklyMc
    public static final String PREKEY_WEEKLYMC = "wm";
    public static final String PREKEY_OBJECT_WM = "wo";

    //long
    public static final String PREKEY_LONGTIMEMC = "lm";
    public static final String PREKEY_OBJECT_LT = "lo";


    public static final String TABLE_WEEKLY = "DoneCounter_Weekly";
    public static final String PREKEY_WEEKLY = "";

    public static final String TABLE_LONGTIME = "DoneCounter_LongTime";
    public static final String PREKEY_LONGTIME = "";

}
