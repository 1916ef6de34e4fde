/*
 * Key strings for the User property maps, grouped by the prefixes b, m and c, plus the $ key that
 * UserAllPropHelper uses. All keys share the same maps, so each value must stay distinct from
 * every other key, formatted ones included, or two features would overwrite each other's entries.
 * Constants containing %d or %s are templates that must pass through String.format before use,
 * which gives one entry per argument.
 */
package com.fenmelor.socketserver.user;

public class UserPropKeys {
    public static final String ID_GENERATOR = "b0";
    public static final String LOGIN_TIME_STAMP = "b1";  //登录时间戳

    public static final String LOGOUT_WRITE_BACK = "b2"; //下线回写

    public static final String CHANGE_SET = "b3";        //用户属性改变集合

    public static final String FB_CONTEXT = "b4";        // 副本战斗上下文

    public static final String FB_INFO = "b5";           // 副本信息

    public static final String FB_SWEEP_CONTEXT = "b6";  // 扫荡信息

    public static final String DROP_ITEM_BUFFER = "b7";  //掉落缓存

    public static final String BUDDY = "b8";

    public static final String BUDDY_REQUEST = "b9";

    public static final String BATTLE_STATE = "b10";//登录的战斗状态

    public static final String BATTLE_ID = "b11";    //战斗ID

    public static final String USER_PROFILE = "b12";//用户角色，角色相关信息

    public static final String USER_CHARACTER = "b13";//人物

    public static final String USER_SCENE_OBJECT = "b14";//场景对象(视野对象)

    public static final String USER_HERO = "b15";

    public static final String USER_SKILL = "b16";

    /**
     * Example: String.format(SNATCH_CONTEXT, 5) gives "b17_5", so each number keeps its own entry
     * beside the unformatted keys.
     */
    public static final String SNATCH_CONTEXT = "b17_%d";       //通天塔掠夺信息

    public static final String DONECOUNT_CACHE = "b18_%d";

    public static final String OBJECTSAVER_CACHE = "b19_%d";

    public static final String ONE_OFF_CACHE = "b20_%d";

    public static final String MAIL = "b21";      //邮件列表

    public static final String TIME_CMPNT = "b22"; //时间控件

    public static final String TASK = "b23";        //用户任务数据

    public static final String TEAM_TASK = "b24";        //用户组队任务数据

    /**
     * Uses %s, so any argument's toString forms the suffix; the string daily gives "b25_daily".
     */
    public static final String TASK_EXT_FORMAT = "b25_%s";

    public static final String PET = "b26";       //宠物

    public static final String USER_STATE = "b27";    //用户状态

    public static final String MOUNT = "b28";	//坐骑

    public static final String USER_SCENE_OBJ = "b29"; //用户视野对象

    public static final String REQUEST_FILTER = "b30";//请求过滤

    public static final String EXT_REQ_LOG = "b31";   //外部系统请求日志

    public static final String SCENE_REQ_LOG = "b32";  //场景请求日志

    public static final String USER_TEAM_DATA = "b33";        //用户组队数据

    public static final String FEATURE_OPEN_INFO = "b34";     //功能开放信息

    public static final String FEAST_INFO = "b35";     //寻宝信息

    public static final String PLAYER_PK = "b36";     //PK信息

    public static final String STATUS = "b37";      //用户身上的状态

    public static final String SIGNIN = "b38";      //用户签到状态

    public static final String SEVEN_DAY_GOAL = "b39";  //七日目标

    public static final String GUIDE_INFO = "b40";  //新手引导

    public static final String USER_TEAM_REF = "b41";          //用户组引用

    public static final String USER_MOUNT_EVOL = "b42";

    /**
     * UserUtils caches each user's distribution slot under this key in the regular map.
     */
    public static final String USER_EVENT_KEY = "b43";

    public static final String USER_VIP = "b44";

    public static final String OPEN_SERVER_CARNIVAL = "b45";

    public static final String ONLINE_BONUS = "b46";

    public static final String CLIENT_SCENE = "b47";

    public static final String HALF_MONTH = "b48";

    public static final String USER_ACHIEVE ="b49";

    public static final String TARGET_STATISTICS = "b50";

    public static final String USER_FENGCE = "b51"; //用户心魔封策

    /**
     * The m keys number independently of the b keys, so m1 and b1 are different entries.
     */
    public static final String CELL = "m0";

    public static final String ITEM = "m1";

    public static final String SCORE = "m3";

    public static final String FASHION = "m4";

    public static final String EQUIP = "m5";

    public static final String TREASURE = "m6";

    public static final String MALL = "m7";

    public static final String MATERIAL_UPDATE = "m8";
    public static final String MATERIAL_LOCK = "m9";

    public static final String ITEM_DATA = "m10";

    public static final String M_PROXY_LOCK = "m11";

    public static final String GAIN_DEC_CHACK = "m12";

    /**
     * 消息变更通知
     */
    public static final String CHANGET_MEMORY = "c0%d";

    public static final String CHANGET_MC = "c1%d";

    public static final String CHANGET_REDIS = "c2%d";


    /**
     * No separator follows the prefix: formatting with 42 gives "c342".
     */
    public static final String CHAT_FREQUENCY = "c3%d";

    /**
     * 聊天敏感词
     */
    public static final String CHAT_BADWORK = "c4";

    /**
     * 聊天内容
     */
    public static final String CHAT_BYTES = "c5";

    public static final String CHAT_PVT_BYTES = "c6";

    public static final String CLIMB_TOWER = "c7";

    public static final String BYTES_CHAT = "c8";

    public static final String CHAT_PRIVATE_USER = "c9";

    public static final String CHAT_VOICE_INFO = "c10";
    public static final String CHAT_BYTES_GROUP_ID = "c11";
    public static final String OFFLINE_MSG = "c12";

    /**
     * getBuildingSet stores a HashSet under this key in the same map as ordinary properties; the $
     * prefix keeps it apart from the letter-prefixed keys.
     */
    public static final String BUILDING_SET = "$1";
}
