/*
 * Defines a fixed set of result codes as ResultConst objects. Each one pairs a short id with a
 * description and a priority, and each is added to a static id-to-instance map as it is built.
 * Callers look a code up by id through getResultConst and test outcomes with the static
 * isSuccess(short) or with the instance predicates, which compare ids against the constants. The
 * priority is 1, 2 or 3 for four codes and Integer.MAX_VALUE for all others, and compareAndGet
 * uses it to keep the stronger of two results. getBackFullResultConst and isSuccess(GetApproach)
 * both decide the full-backpack outcome by whether the given GetApproach allows delivery by mail.
 */
package com.fenmelor.common.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Works like a hand-built enum. The constructors are private, so the only instances are the static
 * fields declared here, and each id maps to one object through id_result. Every predicate in this
 * class compares ids, not references. A ResultConst returned by getResultConst therefore behaves
 * exactly like the matching named constant in every check.
 */
public class ResultConst {
	
	/**
	 * This field must stay declared above every constant. Static initializers run in textual
	 * order, and each constructor call puts into this map. If the field moved below the constants,
	 * the first constructor would find a null map, and class initialization would fail with an
	 * ExceptionInInitializerError. Keys are boxed Short values. A constant built later with an id
	 * already in use would replace the earlier entry, so lookups would return only the later
	 * object. The map is written only while the class initializes and is only read afterwards.
	 */
	private static final Map<Short, ResultConst> id_result = new HashMap<Short, ResultConst>();
	
	/**
	 * Three ids count as success: plain success (1), full backpack (503) and the abandoned-value
	 * filter (536). Full backpack counts here whether or not mail delivery is possible; the
	 * instance isSuccess(GetApproach) gives the stricter answer. NONE (0) is not a success, and
	 * neither is the separate full-backpack error 545: isSuccess((short)545) is false because 545
	 * matches none of the three ids.
	 */
	public static boolean isSuccess(short id) {
		// The ids are read from the constants rather than written as literals, so renumbering
		// SUCCESS, BACKPACK_IS_FULL or SUCCESS_ABANDON keeps this check correct without editing
		// it.
		return id == SUCCESS.id || id == BACKPACK_IS_FULL.id || id == SUCCESS_ABANDON.id;
	}
		
	//根据能否使用邮件判断返回的背包满
	public static ResultConst getBackFullResultConst(GetApproach getApproach) {
		// getApproach must not be null, because it is dereferenced on every call. The two possible
		// results differ in more than their ids. 503 has priority 3 and passes isSuccess(short).
		// 545 has the default priority and fails it. The branch taken here therefore decides
		// whether the caller's operation is later treated as succeeded, and it matches what
		// isSuccess(GetApproach) would answer for 503 with the same GetApproach.
		if(getApproach.backFullCanGet4Mail()) {
			return BACKPACK_IS_FULL;
		} else {
			return BACKPACK_IS_FULL_ERROR;
		}
	}
	
	/**
	 * Returns null for any id that no constant declares, such as 103 or 30020, so callers must
	 * check the result before using it. The short parameter is boxed to Short and matches the map
	 * keys. If the parameter were widened to int, the lookup would box to Integer, HashMap
	 * equality would never match a Short key, and every call would return null. Calling this
	 * static method first triggers class initialization, which builds all constants before the
	 * lookup runs.
	 */
	public static ResultConst getResultConst(short id) {
		return id_result.get(id);
	}
	
	/**
	 * NONE and SUCCESS have the lowest priority, 1, so compareAndGet replaces them with any other
	 * result. For example, NONE.compareAndGet(SUCCESS) tests 1 > 1, which is false, and returns
	 * SUCCESS. NONE is not counted by either isSuccess method, so a result still left at NONE
	 * reads as not succeeded.
	 */
	public static final ResultConst NONE = new ResultConst((short)0, "默认", 1);
	public static final ResultConst SUCCESS = new ResultConst((short)1, "成功", 1);
	/**
	 * From here on, most constants use the two-argument constructor and get priority
	 * Integer.MAX_VALUE. Between two such results compareAndGet sees equal priorities and returns
	 * its argument, so the result passed in wins.
	 */
	public static final ResultConst FAILURE = new ResultConst((short)2, "失败");
	public static final ResultConst INI_ERROR = new ResultConst((short)3, "初始化错误值");
	public static final ResultConst EXCEPTION = new ResultConst((short)100, "异常");
	public static final ResultConst PARAM_ERROR = new ResultConst((short)101, "参数错误");
	/**
	 * LOCK_ERROR (102) and LOCK_TIMEOUT (104) are the two ids that isLockFailed recognizes. No
	 * constant uses 103, so getResultConst((short)103) returns null.
	 */
	public static final ResultConst LOCK_ERROR = new ResultConst((short)102, "用户锁失败");
	public static final ResultConst LOCK_TIMEOUT = new ResultConst((short)104, "用户锁超时");
	public static final ResultConst CONTEXT_NOT_EXIST = new ResultConst((short)106, "上下文不存在");
	public static final ResultConst TONGBI_NOT_ENOUTH = new ResultConst((short)107, "铜钱不够");
	public static final ResultConst STUFF_NOT_ENOUTH = new ResultConst((short)108, "材料不够");
	public static final ResultConst TODAY_MAX = new ResultConst((short)109, "达到每日次数上限");
	/**
	 * NOT_SATISFY has the same description text as CONDITION_NOT_MATCH (216), but the two ids are
	 * different. getDes cannot tell them apart; only the id does.
	 */
	public static final ResultConst NOT_SATISFY = new ResultConst((short)110, "条件不满足");
	public static final ResultConst HAS_GAIN_BONUS = new ResultConst((short)111, "已经领过奖");
	public static final ResultConst TIMES_MAX = new ResultConst((short)112, "次数达到上限");
	public static final ResultConst NOT_COOL_DOWN = new ResultConst((short)113, "CD还没结束");
	public static final ResultConst USER_IS_ONLINE = new ResultConst((short)114, "用户在线");
	public static final ResultConst NAME_HAS_EXIST = new ResultConst((short)115, "名字已经存在了");
	public static final ResultConst NAME_INVALID = new ResultConst((short)116, "名字不合法");
	public static final ResultConst REPORT_LIMIT = new ResultConst((short)117, "今日举报次数达到上限");
	public static final ResultConst VIP_LV_LIMIT = new ResultConst((short)118, "贵宾等级限制");
	public static final ResultConst RECONNECT_NO_SESSION = new ResultConst((short)119, "您的登录信息已过期");
	public static final ResultConst RECONNECT_WRONG_KEY = new ResultConst((short)120, "您的账号在另一地点登录，您被迫下线");
	public static final ResultConst USER_THREAD_ERRR = new ResultConst((short)121, "用户线程不匹配");
	public static final ResultConst UNSUPPORT_OPERATE = new ResultConst((short)122, "不支持操作");
	public static final ResultConst BONUS_INFO_OUTTIME = new ResultConst((short)123, "奖励已过期，请重新打开界面获取今日活动信息");
	
	//com.fenmelor.task
	public static final ResultConst NOT_SUCH_TASK = new ResultConst((short)200, "不存在任务");
	/**
	 * Task codes fill 200 to 239 without gaps. Two of them have their own predicates: TASK_FAILED
	 * (221) through isTaskFailed and TASK_SCRIPT_UPDATE (239) through isTaskScriptUpdate.
	 */
	public static final ResultConst TASK_NOT_ONLINE = new ResultConst((short)201, "任务已下架");
	public static final ResultConst TASK_LV_NOT_MATCH = new ResultConst((short)202, "不满足接取任务等级");
	public static final ResultConst TASK_PRE_NOT_FINISH = new ResultConst((short)203, "前置任务没有完成");
	public static final ResultConst PRE_SCRIPT_NOT_FINISH = new ResultConst((short)204, "前置任务对应脚本没有完成");
	public static final ResultConst TASK_FINISH_MAX = new ResultConst((short)205, "任务完成次数达到上限");
	public static final ResultConst TASK_WAKEN_SERVER = new ResultConst((short)206, "任务由服务器开启");
	public static final ResultConst TASK_CAN_NOT_GIVE_UP = new ResultConst((short)207, "该任务不能放弃");
	public static final ResultConst TASK_HAS_GIVE_UP = new ResultConst((short)208, "该任务已经放弃");
	public static final ResultConst TASK_HAS_ACCEPT = new ResultConst((short)209, "任务已领取");
	public static final ResultConst TASK_NOT_ACCEPT = new ResultConst((short)210, "没有领取该任务");
	public static final ResultConst NOT_THIS_STEP = new ResultConst((short)211, "没有进行到该步骤");
	public static final ResultConst NOT_THIS_SCRIPT = new ResultConst((short)212, "没有进行到该脚本");
	public static final ResultConst CAN_NOT_DO_BY_CLIENT = new ResultConst((short)213, "不能由客户端完成");
	public static final ResultConst TASK_SCRIPT_FAILED = new ResultConst((short)214, "脚本执行失败");
	public static final ResultConst TASK_HAS_FINISH = new ResultConst((short)215, "任务已完成");
	/**
	 * Same description as NOT_SATISFY (110) under a different id. Code that needs to tell these
	 * outcomes apart must compare ids or use the constants, not the text.
	 */
	public static final ResultConst CONDITION_NOT_MATCH = new ResultConst((short)216, "条件不满足");
	public static final ResultConst TASK_MAX_DOING = new ResultConst((short)217, "任务超过上限");
	/**
	 * LEVEL_NOT_MATCH shares its description with EXPECT_LEVEL_LIMIT (2131), again under separate
	 * ids.
	 */
	public static final ResultConst LEVEL_NOT_MATCH = new ResultConst((short)218, "等级不足");
	public static final ResultConst TASK_M_USE_NOT_ENOUHHT = new ResultConst((short)219, "任务使用物品不足");
	public static final ResultConst TASK_NOT_FINISH_PRECV_SEQUE = new ResultConst((short)220, "任务上一个序列没完成");
	public static final ResultConst TASK_FAILED = new ResultConst((short)221, "任务失败");
	public static final ResultConst TASK_FB_LIMIT = new ResultConst((short)222, "任务的前置副本未完成");
	public static final ResultConst TASK_TIME_LIMIT = new ResultConst((short)223, "任务不在指定时间内");
	public static final ResultConst TASK_NOT_IS_DOING = new ResultConst((short)224, "任务没在进行中");
	/**
	 * MTASK_IS_NOT_LEADER (225) and NOT_LEADER (803) carry the same description text. They are
	 * distinct results and resolve to different objects in getResultConst.
	 */
	public static final ResultConst MTASK_IS_NOT_LEADER = new ResultConst((short)225, "不是队长");
	public static final ResultConst MTASK_NOT_EXIST_GROUP = new ResultConst((short)226, "不存在队伍中");
	public static final ResultConst MTASK_NUMBER_NOT_ENOUTH = new ResultConst((short)227, "队伍的人数不足");
	public static final ResultConst MTASK_HAS_ACCEPT = new ResultConst((short)228, "任务已经接取");
	public static final ResultConst MTASK_PERMISSION_LIMIT = new ResultConst((short)229, "没有任务脚本权限");
	public static final ResultConst MTASK_NUMBER_NOT_MATCH = new ResultConst((short)230, "队伍的人数不符");
	public static final ResultConst MTASK_DISTANCE_NOT_MATCH = new ResultConst((short)231, "距离位置不符合要求");
	public static final ResultConst MTASK_NOT_SAME_SCENE = new ResultConst((short)232, "队员不在同一个场景");
	public static final ResultConst MTASK_COLLECT_TRASURE_OUTOF_EXPIRE = new ResultConst((short)233, "采集的宝物已经过期");
	public static final ResultConst TASK_SCRIPT_IS_FINISH = new ResultConst((short)234, "任务脚本已经");
	public static final ResultConst TASK_ENTRUST_NO_ACCESS = new ResultConst((short)235, "不能同时接取多个委托任务");
	public static final ResultConst TASK_RUNBUSINESS_NO_GUILD = new ResultConst((short)236, "请先加入宗门");
	public static final ResultConst TASK_GOVEUP_NOT_LEADER = new ResultConst((short)237, "队长才能放弃任务");
	public static final ResultConst TASK_IN_FLY = new ResultConst((short)238, "正在飞行中");
	/**
	 * TASK_SCRIPT_UPDATE uses the default priority and is not among the success ids. isSuccess
	 * returns false for 239, so code that handles it differently from a failure can only detect it
	 * through isTaskScriptUpdate.
	 */
	public static final ResultConst TASK_SCRIPT_UPDATE = new ResultConst((short)239, "任务完成");
	
	//英雄
	public static final ResultConst HERO_IN_STATION = new ResultConst((short)301, "英雄出战中");
	/**
	 * Hero codes run from 301 to 326 with no gaps. All of them use the default priority, so any of
	 * them outranks the success variants in compareAndGet.
	 */
	public static final ResultConst HERO_NOT_EXIST = new ResultConst((short)302, "英雄不存在");
	public static final ResultConst HERO_HAS_GAIN = new ResultConst((short)303, "英雄只能获得一次");
	public static final ResultConst HERO_HAS_MAX_LEVEL = new ResultConst((short)304, "英雄已经达到最高等级");
	public static final ResultConst HERO_EVOL_MAX = new ResultConst((short)305, "英雄已经达到最高阶数");
	public static final ResultConst HERO_LEVEL_NOT_ENOUTH = new ResultConst((short)306, "英雄等级不够");
	public static final ResultConst HERO_CAN_NOT_EAT = new ResultConst((short)307, "英雄不能被吞噬");
	public static final ResultConst HERO_NOT_INT_ARRAY = new ResultConst((short)308, "英雄不在阵法中");
	public static final ResultConst HERO_NOT_INT_PACKBACK = new ResultConst((short)309, "英雄不在背包中");
	public static final ResultConst FIGHT_ITEM_NOT_OPEN = new ResultConst((short)310, "出战位置还未开启");
	public static final ResultConst FIGHT_FRIEND_NOT_OPEN = new ResultConst((short)311, "出战小伙伴位置未开启");
	public static final ResultConst FIGHT_STATUA_NOT_NEED_CHANGE = new ResultConst((short)312, "出战状态不需要改变");
	public static final ResultConst HERO_EVOL_NOT_EXIST = new ResultConst((short)313, "英雄进阶定义不存在");
	public static final ResultConst LEAD_HERO_NEED_IN_BATTLE = new ResultConst((short)314, "主角不能下下阵");
	public static final ResultConst HERO_MUST_INPEACE = new ResultConst((short)315, "英雄必须处于和平状态且不能抢了主角位置");
	public static final ResultConst HERO_CAN_NOT_DULICATE = new ResultConst((short)316, "阵形上不能存在相同的英雄");
	public static final ResultConst HERO_BEING_MERCENARY = new ResultConst((short)317, "英雄正被派遣中");
	public static final ResultConst HERO_CAN_NOT_MORE_THEN_USER = new ResultConst((short)318, "英雄等级不能超过主人");
	public static final ResultConst ARRAY_NOT_EXIST = new ResultConst((short)319, "阵法不存在");
	public static final ResultConst SKILL_NOT_SUPPORT_LEVELUP = new ResultConst((short)320, "只有天赋技能支持升级");
	public static final ResultConst SKILL_MAX_LEVEL_LIMIT = new ResultConst((short)321, "超过技能最大等级");
	public static final ResultConst HAS_SELECT_CAREER = new ResultConst((short)322, "已经转过职了");
	public static final ResultConst HERO_HAS_EVOED = new ResultConst((short)323, "英雄已经进阶过来");
	public static final ResultConst MAIN_ROLE_HERO = new ResultConst((short)324, "主角不能去掉");
	public static final ResultConst HERO_NOT_IN_STATION = new ResultConst((short)325, "英雄不在出战中");
	public static final ResultConst SELECT_SAME_CAREER = new ResultConst((short)326, "你已经是该职业, 请选择其他职业进行转职");
	
	// 场景
	public static final ResultConst SCENE_NOT_EXIST = new ResultConst((short)401, "场景不存在");
	/**
	 * Scene codes run from 401 to 412. BTLNPC_SCNENE_MAX (410) has the same description text as
	 * CUT_DEMON_BTLNPC_MAX (2141) under a different id.
	 */
	public static final ResultConst NOT_IN_SCENE = new ResultConst((short)402, "目标不在场景中");
	public static final ResultConst SCENE_NOT_FIT = new ResultConst((short)403, "场景不一致");
	public static final ResultConst AXIS_NOT_FIT = new ResultConst((short)404, "坐标不一致");
	public static final ResultConst AXIS_NOT_VALIT = new ResultConst((short)405, "坐标不合法");
	public static final ResultConst NOT_A_NPC = new ResultConst((short)406, "不是一个NPC");
	public static final ResultConst NOT_EXIST_SCENE_CONFIG = new ResultConst((short)407, "配置项不存在");
	public static final ResultConst NOT_A_FIGHT_NPC = new ResultConst((short)408, "不是一个可战斗的NPC");
	public static final ResultConst CAN_NOT_FIND_OBJECT = new ResultConst((short)409, "找不到对象");
	public static final ResultConst BTLNPC_SCNENE_MAX = new ResultConst((short)410, "场景怪物数量达到上限");
	public static final ResultConst BTLNPC_REFRESH_CONDITION = new ResultConst((short)411, "场景怪刷新条件不满足");
	public static final ResultConst BTLNPC_CUR_CHANLLENGE_MAX = new ResultConst((short)412, "场景怪当前的挑战次数达到上限");
	
	// 背包
	public static final ResultConst CAN_NOT_MOVE = new ResultConst((short)501, "不能移动");
	public static final ResultConst CAN_NOT_SALE = new ResultConst((short)502, "不能出售");
	/**
	 * Priority 3 places this above SUCCESS (1) and SUCCESS_ABANDON (2) but below every
	 * default-priority code. SUCCESS.compareAndGet(BACKPACK_IS_FULL) returns BACKPACK_IS_FULL,
	 * since 1 > 3 is false. BACKPACK_IS_FULL.compareAndGet(FAILURE) returns FAILURE, since 3 >
	 * Integer.MAX_VALUE is false. This code is counted as success by isSuccess(short), matched by
	 * isBackFull, and accepted by isSuccess(GetApproach) only when backFullCanGet4Mail is true.
	 */
	public static final ResultConst BACKPACK_IS_FULL = new ResultConst((short)503, "背包满了", 3);
	public static final ResultConst NOT_SUPPORT = new ResultConst((short)504, "该物品不支持此操作");
	/**
	 * EXCEED_MAX_QUANTITY (505) and QUANTITY_NOT_ENOUGH (506) are tested by isMaterialExceedLimit
	 * and isQuantityNotEnough respectively.
	 */
	public static final ResultConst EXCEED_MAX_QUANTITY = new ResultConst((short)505, "超过最大拥有量");
	public static final ResultConst QUANTITY_NOT_ENOUGH = new ResultConst((short)506, "数量不足");
	public static final ResultConst USE_CD_LIMIT = new ResultConst((short)507, "使用间隔限制");
	public static final ResultConst USE_SEX_LIMIT = new ResultConst((short)508, "使用性别限制");
	public static final ResultConst USE_EXPERY_LIMIT = new ResultConst((short)509, "使用物品过期");
	public static final ResultConst USE_MATERIAL_LIMIT = new ResultConst((short)510, "使用的依赖物品不存在");
	public static final ResultConst USE_LV_LIMIT = new ResultConst((short)511, "使用等级限制");
	public static final ResultConst CAN_NOT_USE = new ResultConst((short)512, "不能使用");
	public static final ResultConst OUT_OF_DATE = new ResultConst((short)513, "过期了");
	public static final ResultConst NOT_SUCH_MATERIAL = new ResultConst((short)514, "不存在这件物品");
	public static final ResultConst FASHION_OUTOF_EXPIRE = new ResultConst((short)515, "时装已经过期");
	public static final ResultConst FASHION_OTHER_DRESS = new ResultConst((short)516, "时装在其他主角身上");
	public static final ResultConst FASHION_CAN_NOT_SHOW = new ResultConst((short)517, "时装不能显示");
	public static final ResultConst EQUIP_OTHER_USING = new ResultConst((short)518, "装备在其他英雄身上");
	public static final ResultConst EQUIP_NOT_IN_USING = new ResultConst((short)519, "该件装备未使用");
	public static final ResultConst EQUIP_HERO_NOT_USING = new ResultConst((short)520, "该件装备未被该英雄使用");
	public static final ResultConst EQUIP_NOT_EXITS = new ResultConst((short)521, "装备不存在");
	public static final ResultConst EQUIP_MAX_STRENGTH_LEVEL = new ResultConst((short)522, "装备强化等级上限");
	public static final ResultConst EQUIP_MAX_REFRINE_PROPERTY = new ResultConst((short)523, "装备精炼属性上限");
	public static final ResultConst TREASURE_CAN_NOT_RFINE = new ResultConst((short)524, "宝物不能被精炼");
	public static final ResultConst TREASURE_NOT_IN_USING = new ResultConst((short)525, "该件宝物未使用");
	public static final ResultConst TREASURE_HERO_NOT_USING = new ResultConst((short)526, "该件宝物未被该英雄使用");
	public static final ResultConst TREASURE_NOT_EXITS = new ResultConst((short)527, "宝物不存在");
	public static final ResultConst TREASURE_MAX_LEVEL = new ResultConst((short)528, "宝物等级上限");
	public static final ResultConst TREASURE_MAX_EXPRIENCE = new ResultConst((short)529, "宝物精炼经验上限");
	public static final ResultConst MATERIAL_QUALITY_LIMIT = new ResultConst((short)530, "物品的质量限制");
	public static final ResultConst ALL_EQUIP_MAX_LEVLE = new ResultConst((short)531, "全部装备都满级了");
	public static final ResultConst CAN_NOT_DECOMPOSE = new ResultConst((short)532, "不能分解");
	public static final ResultConst CAN_NOT_FUNCTION_USE = new ResultConst((short)533, "不能在功能使用");
	public static final ResultConst CAN_NOT_PACKBAG_USE = new ResultConst((short)534, "不能在背包使用");
	public static final ResultConst CAN_NOT_SYNTHESIS = new ResultConst((short)535, "不能合成");
	/**
	 * Priority 2 ranks this above SUCCESS and below BACKPACK_IS_FULL.
	 * SUCCESS_ABANDON.compareAndGet(SUCCESS) tests 2 > 1 and keeps SUCCESS_ABANDON.
	 * SUCCESS_ABANDON.compareAndGet(BACKPACK_IS_FULL) tests 2 > 3 and returns the full-backpack
	 * code. Folding the three success variants together therefore keeps the highest-ranked one,
	 * and any error replaces all of them. isSuccess and isSuccessAbandon both accept this id, but
	 * isOnlySuccess does not.
	 */
	public static final ResultConst SUCCESS_ABANDON = new ResultConst((short)536, "成功过滤废弃的的值", 2);
	public static final ResultConst IS_ABANDON = new ResultConst((short)537, "已经废弃");
	public static final ResultConst TREASURE_IS_USING = new ResultConst((short)538, "宝物在使用中");
	public static final ResultConst ITEM_DYNAMIC_NOT_EXIST = new ResultConst((short)539, "道具动态数据不存在");
	public static final ResultConst CELL_MAX = new ResultConst((short)540, "超过最大叠加上限");
	public static final ResultConst EQUIP_IS_USING = new ResultConst((short)541, "装备在使用中");
	public static final ResultConst FASHION_CAREER_UNMATCH = new ResultConst((short)542, "职业不匹配");
	public static final ResultConst FASHION_NOT_DRESS = new ResultConst((short)543, "时装没穿上");
	public static final ResultConst FASHION_HAS_GET = new ResultConst((short)544, "您已拥有该时装，不需要重复获得哦");
	/**
	 * Default priority, and neither isSuccess method accepts it. isBackFull matches it together
	 * with 503, so isBackFull reports that the backpack was full regardless of whether the outcome
	 * was judged a success.
	 */
	public static final ResultConst BACKPACK_IS_FULL_ERROR = new ResultConst((short)545, "背包满了");//背包满且不能通过邮件获取
	
	
	// MAIL
	public static final ResultConst MAIL_NOT_EXIT = new ResultConst((short)601, "邮件不存在");
	/**
	 * Mail codes run from 601 to 610, all with the default priority.
	 */
	public static final ResultConst ATTACHMENT_NOT_GET = new ResultConst((short)602, "附件未领取");
	public static final ResultConst MAIL_HAS_DELETE = new ResultConst((short)603, "附件已经删除");
	public static final ResultConst MAIL_DELETE_FAILURE = new ResultConst((short)604, "邮件删除失败");
	public static final ResultConst TITLE_IS_TOO_LONG = new ResultConst((short)605, "邮件标题超过上限字符");
	public static final ResultConst CONTENT_IS_TOO_LONG = new ResultConst((short)606, "邮件正文超过上限字符");
	public static final ResultConst ATTACHMENT_NOT_HAS = new ResultConst((short)607, "邮件没有附件");
	public static final ResultConst ATTACHMENT_HAS_GET = new ResultConst((short)608, "邮件已经领取");
	public static final ResultConst RECEIVERID_IS_NULL = new ResultConst((short)609, "接收人不存在");
	public static final ResultConst MAIL_SEND_FAILURE = new ResultConst((short)610, "邮件发送失败");
	
	
	// FB
	public static final ResultConst AREADY_IN_FB = new ResultConst((short)701, "已经在副本中");
	/**
	 * Codes 701 to 718 follow without gaps. Every one is built with the two-argument constructor.
	 */
	public static final ResultConst NOT_PASS_PREVIOUS_TOLL_GATE = new ResultConst((short)702, "没有通关前置关卡");
	public static final ResultConst NOT_IN_FB = new ResultConst((short)703, "不在副本中");
	public static final ResultConst CAN_NOT_SWEEP = new ResultConst((short)704, "该副本不支持扫荡");
	public static final ResultConst SWEEPING = new ResultConst((short)705, "副本扫荡中");
	public static final ResultConst NOT_PASS_TOLLGAT = new ResultConst((short)706, "关卡还没通关");
	public static final ResultConst MFB_GROUP_DISSOLVE = new ResultConst((short)707, "多人副本的队伍解散了");
	public static final ResultConst MFB_USER_NOT_ENOUGH = new ResultConst((short)708, "多人副本玩家人数不足");
	public static final ResultConst MFB_COUNT_NOT_ENNOGH = new ResultConst((short)709, "相应的次数不足");
	public static final ResultConst MFB_NOT_SAME_TOLLGATE = new ResultConst((short)710, "不是同一个副本关卡");
	public static final ResultConst MFB_NOT_ENOUGH_MEMBER = new ResultConst((short)711, "副本队伍人数不足");
	public static final ResultConst MFB_JOIN_DUPLICATE = new ResultConst((short)712, "重复请求准备加入副本");
	public static final ResultConst MFB_READY_JOIN_OUTOF_TIME = new ResultConst((short)713, "准备加入副本超时");
	public static final ResultConst MFB_CAN_NOT_OPRATE = new ResultConst((short)714, "不允许操作");
	public static final ResultConst MFB_CAN_NOT_CREATE = new ResultConst((short)715, "不允许创建副本");
	public static final ResultConst FB_TOLLGATE_FIRST_BONUS_IS_GET = new ResultConst((short)716, "奖励已经获取");
	public static final ResultConst FB_TOLLGATE_FIRST_BONUS_NOT_EXIST = new ResultConst((short)717, "奖励不存在");
	public static final ResultConst MFB_SET_BATTLE_STATUS_FAILURE = new ResultConst((short)718, "设置战斗状态失败");
	
	// TEAM
	public static final ResultConst AREADY_IN_TEAM = new ResultConst((short)801, "已经组队了");
	/**
	 * Team codes begin at 801 and run to 865. 856 is not assigned, as noted at
	 * TEAM_MATCH_WAITIING_JOIN.
	 */
	public static final ResultConst NOT_IN_TEAM = new ResultConst((short)802, "不在队中");
	public static final ResultConst NOT_LEADER = new ResultConst((short)803, "不是队长");
	public static final ResultConst NOT_IN_SAME_TEAM = new ResultConst((short)804, "不在相同队中");
	public static final ResultConst CAN_NOT_KICK_SELF = new ResultConst((short)805, "不能踢自己");
	public static final ResultConst LEADER_NOT_ALLOW = new ResultConst((short)806, "未经队长允许");
	public static final ResultConst NOT_NECESSARY_APPLY = new ResultConst((short)807, "并不需要申请");
	public static final ResultConst EXCEED_MEMBER_COUNT = new ResultConst((short)808, "超过最大成员人数");
	public static final ResultConst IS_MATCHING = new ResultConst((short)809, "正在匹配中");
	public static final ResultConst USER_NOT_ON_LINE = new ResultConst((short)810, " 对方不在线");
	public static final ResultConst LEADER_CAN_NOT_BE_MERCENARY = new ResultConst((short)811, "队长不可以是雇佣兵");
	public static final ResultConst MULTI_APPLY = new ResultConst((short)812, "你已在该队伍的申请队列中");
	public static final ResultConst TEAM_IS_FULL = new ResultConst((short)813, "该队伍人数已满");
	public static final ResultConst TEAM_NOT_EXIST = new ResultConst((short)814, "队伍不存在");
	public static final ResultConst MEMBER_LOG_OUT = new ResultConst((short)815, "有队员不在线");
	/**
	 * BOTH_IN_TEAM and INVITED_AREADY_IN_TEAM (837) have identical descriptions under two ids.
	 * Which one a caller returns is visible only through the id.
	 */
	public static final ResultConst BOTH_IN_TEAM = new ResultConst((short)816, "对方已有队伍，无法邀请其加入队伍");
	public static final ResultConst NEVEL_APPLY = new ResultConst((short)817, "申请已过期");
	public static final ResultConst LEADER_CAN_NOT_SHORT_LEAVE = new ResultConst((short)818, "队长不能暂时离队");
	public static final ResultConst TEAM_TEMP_CAN_NOT_JOIN = new ResultConst((short)819, "队伍繁忙状态中，暂时不能加入");
	public static final ResultConst TEAM_WAIT_CHANGE_STATUS = new ResultConst((short)820, "队伍繁忙状态中，队伍不繁忙时自动设置状态");
	public static final ResultConst TEAM_NOT_CHANGE_STATUS = new ResultConst((short)821, "队伍繁忙状态中，暂时不能设置状态");
	public static final ResultConst TEAM_USR_WAIT_BACK = new ResultConst((short)822, "繁忙状态中，队伍不繁忙时自动归队");
	public static final ResultConst TEAM_USR_NOT_BACK = new ResultConst((short)823, "繁忙状态中，暂时不能归队");
	public static final ResultConst TEAM_EMP_CAN_NOT_CHANGE = new ResultConst((short)824, "队伍暂时不能设置其他状态");
	public static final ResultConst TEAM_DISSOLV = new ResultConst((short)825, "队伍解散了");
	public static final ResultConst IS_LEADER = new ResultConst((short)826, "是队长");
	public static final ResultConst TEAM_CAN_NOT_CHANGER_LEADER = new ResultConst((short)827, "暂时不能移交队长");
	/**
	 * TEAM_STATUS_LEADER_BATTLE_W and TEAM_STATUS_FB_W share one description. The same holds for
	 * the pairs 831 and 832, 833 and 834, 835 and 836, and 852 and 853. getDes returns the same
	 * text for each member of a pair, while getResultConst resolves each id to its own constant.
	 */
	public static final ResultConst TEAM_STATUS_LEADER_BATTLE_W = new ResultConst((short)828, "队伍正在战斗中，战斗结束后将自动归队");
	public static final ResultConst TEAM_STATUS_FB_W = new ResultConst((short)829, "队伍正在战斗中，战斗结束后将自动归队");
	public static final ResultConst MEMBER_STATUS_BATTLE_W = new ResultConst((short)830, "你正在战斗中，战斗结束后将自动归队");
	public static final ResultConst MEMBER_STATUS_PK_SCNENE = new ResultConst((short)831, "归队失败，对战地图禁止传送");
	public static final ResultConst MEMBER_STATUS_PK_SCNENE_W = new ResultConst((short)832, "归队失败，对战地图禁止传送");
	public static final ResultConst MEMBER_STATUS_YABIAO_TASK_W = new ResultConst((short)833, "你正在进行护送灵兽，无法归队");
	public static final ResultConst MEMBER_STATUS_YABIAO_TASK = new ResultConst((short)834, "你正在进行护送灵兽，无法归队");
	public static final ResultConst MEMBER_STATUS_XIANGEN_TASK_W = new ResultConst((short)835, "你正在进行仙根争夺，无法归队");
	public static final ResultConst MEMBER_STATUS_XIANGEN_TASK = new ResultConst((short)836, "你正在进行仙根争夺，无法归队");
	public static final ResultConst INVITED_AREADY_IN_TEAM = new ResultConst((short)837, "对方已有队伍，无法邀请其加入队伍");
	public static final ResultConst TEAM_IS_FULL_LEADER = new ResultConst((short)838, "您的队伍已经满了");
	public static final ResultConst TEAM_STATUS_TEAMAFFECTION_TASK = new ResultConst((short)839, "情缘任务中，无法归队");
	public static final ResultConst TEAM_CANO_NOT_SET_MOUNT = new ResultConst((short)840, "组队跟随状态时无法飞行");
	public static final ResultConst MEMBER_STATUS_MOUNT = new ResultConst((short)841, "你正在飞行状态中，无法归队");
	public static final ResultConst TEAM_CHANGE_LEADER_NOT_ONLINE = new ResultConst((short)842, "队员不是跟随状态，无法移交队长");
	public static final ResultConst TEAM_STATUS_LEADER_MOUNT = new ResultConst((short)843, "队长正在飞行中，无法归队");
	public static final ResultConst TEAM_STATUS_FOLLOW = new ResultConst((short)844, "跟随状态，不能随意走动");
	public static final ResultConst TEAM_STATUS_LEADER_ZONMEN_W = new ResultConst((short)845, "队长正在宗门地图中，非同宗门成员无法归队");
	public static final ResultConst TEAM_CHANGE_TYPE_LEADER_ZONMEN_LS = new ResultConst((short)846, "不是本帮成员，无法跟随进入");
	public static final ResultConst TEAM_CHANGE_TYPE_LEADER_ZONMEN_MS = new ResultConst((short)847, "你不是宗门成员，无法跟随队长进入宗门地图");
	/**
	 * The description is returned by getDes exactly as written, including its placeholder letters.
	 * Nothing in this class substitutes a name into it; the same applies to TEAM_CHANGE_TYPE_CLO.
	 */
	public static final ResultConst TEAM_CHANGE_TYPE_CLS = new ResultConst((short)848, "XXX暂时离开了队伍");
	public static final ResultConst TEAM_CHANGE_TYPE_CMS = new ResultConst((short)849, "你暂时离开了队伍，点击回归队伍可立即归队");
	public static final ResultConst TEAM_CHANGE_TYPE_CLO = new ResultConst((short)850, "XXX已经回归队伍");
	public static final ResultConst TEAM_CHANGE_TYPE_CMO = new ResultConst((short)851, "你已经回归队伍");
	public static final ResultConst MEMBER_STATUS_PAOSHANG_TASK = new ResultConst((short)852, "你正在进行跑商任务，无法归队");
	public static final ResultConst MEMBER_STATUS_PAOSHANG_TASK_W = new ResultConst((short)853, "你正在进行跑商任务，无法归队");
	public static final ResultConst TEAM_ALREADY_EMPLOY = new ResultConst((short)854, "不能雇佣同一个雇佣兵");
	public static final ResultConst TEAM_MATCHER_FULL = new ResultConst((short)855, "匹配人数已满");
	/**
	 * The id jumps from 855 to 857, so getResultConst((short)856) returns null.
	 */
	public static final ResultConst TEAM_MATCH_WAITIING_JOIN = new ResultConst((short)857, "匹配等待加入队伍");
	public static final ResultConst TEAM_FOLLWED_NUM_NOT_ENOUGH = new ResultConst((short)858, "队伍跟随人数不足");
	public static final ResultConst MEMBER_STATUS_WORLDBOSS_SCNENE = new ResultConst((short)859, "你正在世界BOSS场景中，无法归队");
	public static final ResultConst TEAM_STATUS_WORLDBOSS_SCNENE = new ResultConst((short)860, "队长正在世界BOSS场景中，无法归队");
	public static final ResultConst MEMBER_STATUS_BATTLE_SCENE_W = new ResultConst((short)861, "你正在战斗场景中，离开场景后将自动归队");
	public static final ResultConst TEAM_STATUS_LEADER_BATTLE_SCENE_W = new ResultConst((short)862, "队伍正在战斗场景中，离开场景后将自动归队");
	public static final ResultConst TEAM_LEADER_CAN_NOT_AFK = new ResultConst((short)863, "队长无法暂离队伍");
	public static final ResultConst MEMBER_STATUS_GUILDCOMP_SCNENE = new ResultConst((short)864, "你正在宗门活动中，无法回归队伍");
	public static final ResultConst TEAM_STATUS_GUILDCOMP_SCNENE = new ResultConst((short)865, "队长正在宗门战活动中，无法回归队伍");
	
	
	// Store
	public static final ResultConst MALL_MAX_DAILY_COUNT = new ResultConst((short)901, "今日可购买数量已达上限");
	/**
	 * Store codes run from 901 to 913, then jump to 924 for MALL_MYSTERY_REFRESH_MAX.
	 */
	public static final ResultConst MALL_MAX_WEEKY_COUNT = new ResultConst((short)902, "每周购买达到上限");
	public static final ResultConst MALL_MAX_TOTAL_COUNT = new ResultConst((short)903, "可购买数量已达上限");
	public static final ResultConst MALL_MAX_DAILY_SERVER_COUNT = new ResultConst((short)904, "本服今日已购完");
	public static final ResultConst MALL_MAX_WEEKY_SERVER_COUNT = new ResultConst((short)905, "本服每周购买达到上限");
	public static final ResultConst MALL_MAX_TOTAL_SERVER_COUNT = new ResultConst((short)906, "商品已经售完");
	public static final ResultConst MALL_INVALID_PERIOD = new ResultConst((short)907, "不在有效出售时间段");
	public static final ResultConst MALL_VIP_LEVEL_LIMIT = new ResultConst((short)908, "升级贵宾可继续购买");
	public static final ResultConst MALL_SHORTCUT_LIMIT = new ResultConst((short)909, "快捷购买数量超过上限");
	public static final ResultConst MALL_DEFINE_NOT_EXIST = new ResultConst((short)910, "商品定义不存在");
	public static final ResultConst MALL_LOCK_ERROR = new ResultConst((short)911, "购买商品锁失败");
	public static final ResultConst MALL_OFFLINE = new ResultConst((short)912, "商品已经下架");
	public static final ResultConst MALL_MYSTERY_HAS_BUY = new ResultConst((short)913, "神秘商店的商品已经购买过");
	/**
	 * No constant declares 914 to 923, so lookups of those ids return null.
	 */
	public static final ResultConst MALL_MYSTERY_REFRESH_MAX = new ResultConst((short)924, "刷新次数超过上限");
	
	// Pet
	public static final ResultConst PET_NOE_EXIST = new ResultConst((short)1001, "宠物不存在");
	/**
	 * Pet codes run from 1001 to 1006. The four ids 1086 to 1089, declared much further down, fall
	 * between this group and the chat group.
	 */
	public static final ResultConst FULL_STAR_LV = new ResultConst((short)1002, "已经满星级");
	public static final ResultConst PET_LEVEL_MAX = new ResultConst((short)1003, "宠物等级不能超过战队等级");
	public static final ResultConst PET_SKILL_LV_MAX = new ResultConst((short)1004, "宠物技能等级不能超过宠物本身等级");
	public static final ResultConst IS_FOLLOW_PET = new ResultConst((short)1005, "属于出战宠物");
	public static final ResultConst PET_APITITUDE_IS_RESET = new ResultConst((short)1006, "宠物的资质已经重置了");
	
	
	
	// Chat
	public static final ResultConst CHAT_FAST = new ResultConst((short)1101, "聊天太快了，先歇一歇吧");
	/**
	 * Chat codes run from 1101 to 1111. USER_OFFLINE_VALID_SUCCESS (1105) looks like a success by
	 * name, but it uses the default priority and no success check accepts its id.
	 */
	public static final ResultConst MESSAGE_EMPTY = new ResultConst((short)1102, "消息为空");
	public static final ResultConst CHAT_LEVEL_LIMIT = new ResultConst((short)1103, "聊天等级限制");
	public static final ResultConst CHAT_BAN_SPEAK = new ResultConst((short)1104, "被禁言了");
	public static final ResultConst USER_OFFLINE_VALID_SUCCESS = new ResultConst((short)1105, "检测离线消息成功");
	public static final ResultConst CHAT_BAN_30_MINUTE = new ResultConst((short)1106, "禁言30分钟");
	public static final ResultConst CHAT_BYTES_MAX_LENGTH = new ResultConst((short)1107, "音频大小超出限制");
	public static final ResultConst USER_OFFLINE_MSG_MAX = new ResultConst((short)1108, "用户的离线消息超过上限");
	public static final ResultConst USER_BYTES_NEXT_IGNORE = new ResultConst((short)1109, "聊天音频消息接下来的包不需要再发送");
	public static final ResultConst CHAT_USER_NOT_EXIST = new ResultConst((short)1110, "用户已经不存在");
	public static final ResultConst CHAT_BYTES_NOT_EXIST = new ResultConst((short)1111, "音频消息已过期");
	
	// Mercenary
	public static final ResultConst MERCENARY_TEAM_NUM_MAX = new ResultConst((short)1201, "佣兵队伍已达上限");
	/**
	 * Codes 1201 to 1203, each with default priority.
	 */
	public static final ResultConst HERO_AREADY_DISPATCH = new ResultConst((short)1202, "该英雄已经派遣");
	public static final ResultConst MERCENARY_NOT_EXIST = new ResultConst((short)1203, "雇佣失败,佣兵不存在");
	
	// Buddy
	public static final ResultConst SELF_BUDDY_MAX_LIMIT = new ResultConst((short)1301, "自己达到好友上限");
	/**
	 * Buddy codes run from 1301 to 1311 without gaps.
	 */
	public static final ResultConst OTHER_BUDDY_MAX_LIMIT = new ResultConst((short)1302, "其他人达到好友上限");
	public static final ResultConst HAS_BEEN_BUDDY = new ResultConst((short)1303, "已经是好友");
	public static final ResultConst HAS_SEND_REQUEST = new ResultConst((short)1304, "已经发过申请了");
	public static final ResultConst IN_BLACK_LIST = new ResultConst((short)1305, "在黑名单中");
	public static final ResultConst BUDDY_STRENGTH_MAX_LIMIT = new ResultConst((short)1306, "领取耐力次数达到上限");
	public static final ResultConst IS_NOT_BUDDY = new ResultConst((short)1307, "不是好友");
	public static final ResultConst HAS_SEND_STRENGTH = new ResultConst((short)1308, "已经赠送过了");
	public static final ResultConst HAS_GAIN_BUDDY_STRENGTH = new ResultConst((short)1309, "已经领取了体力");
	public static final ResultConst BLACKLIST_MAX = new ResultConst((short)1310, "达到黑名单上限");
	public static final ResultConst BUDDY_REQUEST_HAS_EXPIRE = new ResultConst((short)1311, "仙友请求已经过期");
	
	// Rank
	public static final ResultConst RANK_AREA_BETTER_THEN_TARGET = new ResultConst((short)1401, "你已经领先对手，得饶人处且饶人吧");
	/**
	 * The two codes in this group are 1401 and 1402. The single code that follows uses 1500.
	 */
	public static final ResultConst TARGET_RANK_EXCEED_CHALLENGE_RANGE = new ResultConst((short)1402, "对手领先太多，已经超出挑战范围了");
	
	// Zone
	public static final ResultConst ZONE_HAS_PRAISE = new ResultConst((short)1500, "今天已经赞过了");
	
	//经商
	public static final ResultConst RUN_BUSINESS_ROB_LIMIT = new ResultConst((short)1511, "每天最多只能劫取10个资金包裹，您已超出次数限制");
	public static final ResultConst RUN_BUSINESS_ROB_OTHER = new ResultConst((short)1512, "对方已经被打劫过了");
	public static final ResultConst RUN_BUSINESS_NOT_TRADE = new ResultConst((short)1513, "被打劫后不能再买卖商品了");
	public static final ResultConst NOT_IN_THE_ROB_SCENE = new ResultConst((short)1514, "在杀戮场景才能打劫！");
	
	//夺宝奇兵
	public static final ResultConst NEED_HAS_OTHER_PIECE = new ResultConst((short)1521, "需要含有该宝物的其他碎片");
	/**
	 * Codes 1521 to 1526, default priority.
	 */
	public static final ResultConst HAS_OWE_THER = new ResultConst((short)1522, "已经拥有该碎片了");
	public static final ResultConst IN_SYSTEM_PROTECTED_TIME = new ResultConst((short)1523, "系统保护时间");
	public static final ResultConst IN_OWN_PROTECTED_TIME = new ResultConst((short)1524, "在避水珠效果内");
	public static final ResultConst TARGET_PIECE_NOT_SATIFI = new ResultConst((short)1525, "被抢夺者没有该碎片或只剩下一个该碎片了");
	public static final ResultConst HAS_NO_ENDURANCE = new ResultConst((short)1526, "耐力不够");
	
	//锁妖塔
	public static final ResultConst TOWER_IS_SWEEPING = new ResultConst((short)1531, "正在扫荡中");
	/**
	 * Codes 1531 to 1539, each resolvable through getResultConst.
	 */
	public static final ResultConst TOWER_HSA_MAX_TOLLGATE = new ResultConst((short)1532, "已经通关最高成");
	public static final ResultConst TOWER_NOT_ENOUGH_CHALLENGE_COUT = new ResultConst((short)1533, "挑战次数已经用完");
	public static final ResultConst TOWER_NOT_ACHIEVE_LEVEL = new ResultConst((short)1534, "等级不够");
	public static final ResultConst TOWER_NOT_PASS_TOLLGATE = new ResultConst((short)1535, "未曾通关，不能扫荡");
	public static final ResultConst TOWER_NOT_SWEEPING = new ResultConst((short)1536, "未开始扫荡");
	public static final ResultConst TOWER_SWEEP_NONE = new ResultConst((short)1537, "未扫荡一个关卡");
	public static final ResultConst TOWER_NEVER_CHALLENGE_SUCCESS = new ResultConst((short)1538, "未曾挑战成功");
	public static final ResultConst TOWER_NOT_ENOUGH_RESET_TIME = new ResultConst((short)1539, "没有足够的的重置次数");
	
	//护送灵兽
	public static final ResultConst ESCORT_PROTECT = new ResultConst((short)1551, "对方已开启保护，无法攻击！");
	/**
	 * Codes 1551 to 1554; the next group starts at 1560.
	 */
	public static final ResultConst ESCORT_BATTLE_COOL = new ResultConst((short)1552, "对方战斗冷却中……");
	public static final ResultConst ESCORT_ROB_LIMIT = new ResultConst((short)1553, "今日劫货数量已满上限！");
	public static final ResultConst ESCORT_GOODS_LIMIT = new ResultConst((short)1554, "对方的货物已经不多了！");
	
	//委托任务
	public static final ResultConst ENTRUST_TASK_FINISH = new ResultConst((short)1560, "求助信息已过期");
	public static final ResultConst ENTRUST_TASK_RESET = new ResultConst((short)1561, "委托任务已重置，请重新接取");
	public static final ResultConst ENTRUST_TASK_HELP_COST = new ResultConst((short)1562, "输入数量与实际需求数量不符");
	public static final ResultConst ENTRUST_TASK_HELP_LIMIT = new ResultConst((short)1563, "在同一个宗门才能帮助哦");
	public static final ResultConst ENTRUST_TASK_HELP_FINISH = new ResultConst((short)1564, "已满足任务完成条件，无需使用快速完成");
	
	
	//宗门
	public static final ResultConst GUILD_HAS_GUILD = new ResultConst((short)1570, "您已经有宗门了~");
	/**
	 * Codes 1570 to 1599. The hours figure in GUILD_APPLY_COOL_TIME is description text only; this
	 * class does not use it as a value.
	 */
	public static final ResultConst GUILD_NAME_EXIST = new ResultConst((short)1571, "宗门名字已经被别人抢啦，换一个吧~");
	public static final ResultConst GUILD_NAME_SO_LONG = new ResultConst((short)1572, "名字或公告太长啦，换个短的吧~");
	public static final ResultConst GUILD_CANNOT_APPLY = new ResultConst((short)1573, "不满足申请条件");
	public static final ResultConst GUILD_APPLY_COOL_TIME = new ResultConst((short)1574, "退出宗门12小时内不可再次申请或创建");
	public static final ResultConst GUILD_APPLY_MAX = new ResultConst((short)1575, "您申请的帮会数已达上限!");
	public static final ResultConst GUILD_NOT_PERMISSION = new ResultConst((short)1576, "你没有该权限!");
	public static final ResultConst GUILD_POST_LIMIT = new ResultConst((short)1577, "该职位人数已满");
	public static final ResultConst GUILD_APPOINT_LEADER = new ResultConst((short)1578, "只能委任副宗主为宗主！");
	public static final ResultConst GUILD_LEADER_QUIT = new ResultConst((short)1579, "转让宗主后才可退出宗门");
	public static final ResultConst GUILD_UPGRADE_FAIL = new ResultConst((short)1580, "升级条件不满足~");
	public static final ResultConst GUILD_UPGRADE_LIMIT = new ResultConst((short)1581, "建筑已经是最高级啦~");
	public static final ResultConst GUILD_NOT_CHECK = new ResultConst((short)1582, "没有要审核的目标");
	public static final ResultConst GUILD_USER_NOT_JOIN = new ResultConst((short)1583, "您没有宗门");
	public static final ResultConst GUILD_CONTRIBUTE_NOT_ENOUGH = new ResultConst((short)1584, "宗门贡献不足");
	public static final ResultConst GUILD_SHOP_BUY_LIMIT = new ResultConst((short)1585, "兑换次数达到上限！");
	public static final ResultConst GUILD_NOT_EXIST = new ResultConst((short)1586, "宗门不存在");
	public static final ResultConst GUILD_OTHER_HAS_GUILD = new ResultConst((short)1587, "对方已经有宗门了！");
	public static final ResultConst GUILD_IN_BREAK_MONST_NOT_EXIST = new ResultConst((short)1588, "找不到宗门入侵怪");
	public static final ResultConst GUILD_IN_BREAK_NOT_SAME_GUILD = new ResultConst((short)1589, "队伍中存在不同宗门的成员");
	public static final ResultConst GUILD_IN_BREAK_MONST_INBATTLE = new ResultConst((short)1590, "宗门入侵怪正在战斗中");
	public static final ResultConst GUILD_CAMP_STATUS = new ResultConst((short)1591, "已获得本次宗门战参战资格，无法解散宗门");
	public static final ResultConst GUILD_CAMP_NOT_START = new ResultConst((short)1592, "宗门战活动没有开启");
	public static final ResultConst GUILD_CAMP_OWN_IS_DEATHE = new ResultConst((short)1593, "生命能量不足");
	public static final ResultConst GUILD_CAMP_TAGERT_IS_DEATHE = new ResultConst((short)1594, "对方生命能量不足");
	public static final ResultConst GUILD_CAMP_TAGERT_IS_PROTECTED = new ResultConst((short)1595, "对方处于保护状态");
	public static final ResultConst GUILD_CAMP_CAN_NOT_ATTEND = new ResultConst((short)1596, "你不满足参与宗门战的条件");
	public static final ResultConst GUILD_CAMP_CAN_NOT_MATCH = new ResultConst((short)1597, "宗门未获得与宗门战资格");
	public static final ResultConst GUILD_CAMP_ATTEND_LIMIT_LV = new ResultConst((short)1598, "你等级不足");
	public static final ResultConst GUILD_CAMP_ATTEND_LIMIT_JOIN = new ResultConst((short)1599, "你加入宗门时长不够");
	//战斗
	public static final ResultConst CAN_NOT_FIND_SKILL = new ResultConst((short)1600, "英雄没有这个技能，不能释放");
	/**
	 * Battle codes start at 1600. IN_FLYING (1616) has the same description as OWN_IN_FLYING
	 * (1088) under a different id.
	 */
	public static final ResultConst CAN_NOT_USE_SKILL = new ResultConst((short)1601, "英雄当前无法使用这个技能");
	public static final ResultConst CAN_NOT_SUPPORT_USE_SKILL = new ResultConst((short)1602, "不支持主动释放技能");
	public static final ResultConst CAN_NOT_FIND_BATTLE = new ResultConst((short)1603, "无法找到对应的战斗");
	public static final ResultConst CAN_NOT_FIND_FIGHTER = new ResultConst((short)1604, "这场战斗中无法找到对应的玩家");
	public static final ResultConst RP_BATTLE_REJECT_USE_SKILL = new ResultConst((short)1605, "播报战斗拒绝了主动释放技能");
	public static final ResultConst BATTLE_NOT_IN_PLAY = new ResultConst((short)1606, "不在战斗中");
	public static final ResultConst BATTLE_NOT_INTERRUPT = new ResultConst((short)1607, "战斗不在中断状态");
	public static final ResultConst NOT_NEED_SET_SAME_SKILL = new ResultConst((short)1608, "不需要设置相同的技能");
	public static final ResultConst CAN_NOT_FIND_CHARACTER = new ResultConst((short)1609, "玩家不在这场战斗中");
	public static final ResultConst IN_OTHER_BATTLE = new ResultConst((short)1610, "玩家在战斗中");
	public static final ResultConst IN_JOING_TEAM = new ResultConst((short)1611, "玩家正在做加入队伍的操作");
	public static final ResultConst CAN_NOT_VIEW_IN_BATTLE = new ResultConst((short)1612, "你正在战斗中，无法观战");
	public static final ResultConst CAN_NOT_VIEW_NORMAL_MEMBER = new ResultConst((short)1613, "跟随状态无法观战，请先暂时离队或离开队伍");
	public static final ResultConst CAN_NOT_VIEW_TOO_FATHER = new ResultConst((short)1614, "距离太远，无法观战");
	public static final ResultConst CAN_NOT_FIND_PET = new ResultConst((short)1615, "这场战斗中无法找到对应的宠物");
	public static final ResultConst IN_FLYING = new ResultConst((short)1616, "飞行状态下无法战斗");
	public static final ResultConst MYSELF_IN_BATTLE = new ResultConst((short)1617, "自己正在被挑战中");
	public static final ResultConst OTHER_IN_BATTLE = new ResultConst((short)1618, "对方正在被挑战中");
	public static final ResultConst All_Team_Lv_Not_Enough = new ResultConst((short)1619, "玩家等级不足或队伍中有玩家等级不足");
	/**
	 * After 1619 this group jumps to 1650 and 1651, and the next group declares 1620 to 1624. The
	 * map only needs distinct ids, not ascending ones, so declaration order does not have to
	 * follow numeric order.
	 */
	public static final ResultConst OTHER_HAS_EXIT_BATTLE = new ResultConst((short)1650, "对方已退出战斗");
	public static final ResultConst SKIP_COUNT_NOT_ENOUGH = new ResultConst((short)1651, "剩余跳过次数不足");
	
	//副本
	public static final ResultConst ACTIVITY_NOT_OPEN = new ResultConst((short)1620, "活动未开启");
	/**
	 * The description text is returned exactly as written.
	 */
	public static final ResultConst TEAM_LEAD_IS_ALLOW = new ResultConst((short)1621, "只有队长可以发起挑战！只有队长可以发起挑战！");
	public static final ResultConst TEAM_NEED_MORE_MEMBER = new ResultConst((short)1622, "队伍人数不足！");
	public static final ResultConst BOSS_WOULD_BE_KILLED = new ResultConst((short)1623, "怪物领主可击杀次数已达上限");
	public static final ResultConst NOT_UP_TO_GRADE = new ResultConst((short)1624, "未达到领取奖励条件");
    
    
    //全民的盛宴
    public static final ResultConst FEAST_FEASTID_ERROR = new ResultConst((short)1700,"领取大餐不存在。");
    /**
     * Codes 1700 to 1704. The descriptions here end with a full stop, unlike most others.
     */
    public static final ResultConst FEAST_REWARDED_ERROR = new ResultConst((short)1701,"本时段已经领取过了。");
    public static final ResultConst FEAST_TIME_ERROR = new ResultConst((short)1702,"还没有到领取大餐时间。");
    public static final ResultConst FEAST_VIP_ERROR = new ResultConst((short)1703,"没有达到贵宾等级。");
    public static final ResultConst FEAST_REWARD_ERROR = new ResultConst((short)1704,"领取大餐奖励失败。");
    
    /**
     * 签到
     */
    public static final ResultConst SIGNIN_TODAY_SIGN = new ResultConst((short)1720, "今天已经签到过");
	/**
	 * Codes 1720 to 1723. The online-bonus codes continue with 1724 and 1725, and
	 * SIGNIN_LOTTERT_IS_NOT_OPEN then takes 1726.
	 */
	public static final ResultConst SIGNIN_CANOT_SIGN_PRECV = new ResultConst((short)1721, "不允许补签");
	public static final ResultConst SIGNIN_NOT_ENOUGH_LOTTERY = new ResultConst((short)1722, "抽奖次数不足");
	public static final ResultConst SIGNIN_NOT_ENOUGH_ACTIVENESS = new ResultConst((short)1723, "活跃度不足，不能补签");
    
    /**
     * 在线奖励
     */
    public static final ResultConst ONLINE_BONUS_ONLINE_TIME_NOT_ENNOUGH = new ResultConst((short)1724, "还没达到在线时长");
    public static final ResultConst ONLINE_BONUS_HAS_GET_BONUS = new ResultConst((short)1725, "已经领取奖励");
    
    /**
     * 1726 is declared after the online-bonus group, yet it continues the sign-in numbering.
     * Lookups do not depend on where it is declared.
     */
    public static final ResultConst SIGNIN_LOTTERT_IS_NOT_OPEN = new ResultConst((short)1726, "抽奖没有开启");
    
  //以下是功能预告码
 	public static final ResultConst FEATURE_NOT_OPEN = new ResultConst((short)1750,"功能没有开放。");
 	/**
 	 * Codes 1750 and 1751.
 	 */
 	public static final ResultConst FEATURE_NO_REWARD = new ResultConst((short)1751,"当前功能没有奖励。");
 	
 	//切磋
 	public static final ResultConst OWN_IN_BATTLE = new ResultConst((short)1800, "你正在战斗中，无法切磋");
 	/**
 	 * Codes 1800 to 1805.
 	 */
 	public static final ResultConst TARGET_IN_BATTLE = new ResultConst((short)1801, "对方正在战斗中，无法切磋");
 	public static final ResultConst TARGET_CLOSE_PK = new ResultConst((short)1802, "对方已关闭切磋");
 	public static final ResultConst TARGET_REJECT = new ResultConst((short)1803, "对方拒绝与你切磋");
 	public static final ResultConst TOO_FATHER_FOR_PK = new ResultConst((short)1804, "距离太远，无法切磋");
 	public static final ResultConst NOT_IN_SAME_SCENE_FOR_PK = new ResultConst((short)1805, "不在同一个场景中，无法对战");
 	
 	/**
 	 * These four use 1086 to 1089, which sit numerically next to the pet and chat ranges rather
 	 * than the 1800 group they are declared with. They register and resolve by id like every other
 	 * constant.
 	 */
 	public static final ResultConst NOT_IN_PEACE_SCENE = new ResultConst((short)1086, "只有和平场景可以对战");
 	public static final ResultConst NOT_IN_PK_SCENE = new ResultConst((short)1087, "只有对战场景可以击杀");
 	public static final ResultConst OWN_IN_FLYING = new ResultConst((short)1088, "飞行状态下无法战斗");
 	public static final ResultConst OTHER_IN_FLYING = new ResultConst((short)1089, "对方正在飞行状态下，无法战斗");
 	
 	/**
 	 * Codes 1900 to 1904.
 	 */
 	public static final ResultConst STATUS_NOT_OPEN = new ResultConst((short)1900, "身份系统不能开启");
	
	public static final ResultConst STATUS_OFF_LINE = new ResultConst((short)1901, "身份已经下线了");
	
	public static final ResultConst STATUS_NOT_EXIST = new ResultConst((short)1902, "身份不存在");
	
	public static final ResultConst STATUS_OUT_OF_DATE = new ResultConst((short)1903, "身份已经过期了");
	
	public static final ResultConst ACHIEVE_SOCRE_NOT_ENOUGH = new ResultConst((short)1904, "成就点不足");
	
	/**
     * 累计签到
     */
    public static final ResultConst HAS_NO_DAY = new ResultConst((short)2001, "时间不合法");
	/**
	 * Codes 2001 to 2005. The count of days in HAS_PASS_SEVEN_DAY's description is text only.
	 */
	public static final ResultConst HAS_NO_RECH_DAY = new ResultConst((short)2002, "只能领取当天及之前的奖励哦");
	public static final ResultConst HAS_PASS_SEVEN_DAY = new ResultConst((short)2003, "已经过了7天时间");
	public static final ResultConst HAS_GAIN_THAT= new ResultConst((short)2004, "已经领取过了");
	public static final ResultConst HAS_NO_GOAL = new ResultConst((short)2005, "该目标不存在");
   
   //分享有礼
   public static final ResultConst SHARE_BAG_NOT_EXIST = new ResultConst((short)2006, "分享礼包不存在");
   /**
    * Codes 2006 and 2007, followed without a gap by the 2008 to 2017 group.
    */
   public static final ResultConst SHARE_BAG_COUNT_LIMIT = new ResultConst((short)2007, "分享礼包已经领取了");
   
   //兑换码
   /** 兑换码编号错误 */
  public static final ResultConst CD_KEY_NOT_EXIST = new ResultConst((short)2008, "兑换码编号错误");
  /**该兑换码已经被使用过了 */
  public static final ResultConst CD_KEY_HAS_USED = new ResultConst((short)2009, "该兑换码已经被使用过了");
  /**兑换码找不到对应的礼包 */
  public static final ResultConst CD_KEY_ACTIVE_INVALID = new ResultConst((short)2010, "兑换码找不到对应的礼包");
  /** 对应的礼包Id已经存在了 */
  public static final ResultConst CD_KEY_ACTIVE_HAS_EXIST = new ResultConst((short)2011, "对应的礼包Id已经存在了"); 
  /** 生成兑换码时不能使用空列表 */
  public static final ResultConst CD_KEY_GENERATOR_LIST_IS_NOLL = new ResultConst((short)2012, "生成兑换码时不能使用空列表");
  /** 兑换码已经过期了 */
  public static final ResultConst CD_KEY_HAS_EXPIRED = new ResultConst((short)2013, "兑换码已经过期了");
  /** 已经领取过该礼包了 */
  public static final ResultConst CD_KEY_COUNT_EXIST = new ResultConst((short)2014, "已经领取过该礼包了");
  /** 兑换码不在生效时间 */
  public static final ResultConst CD_KEY_HAS_NOT_START = new ResultConst((short)2015, "兑换码生效时间还未到");
  /** 兑换码批次编号已用完 */
  public static final ResultConst CD_KDY_BATCH_MAX = new ResultConst((short)2016, "该礼包已经产生过很多次了，编号用完了");
  /** 已经领取过该类型礼包了 */
  public static final ResultConst CD_KDY_PRIVATE_TYPE = new ResultConst((short)2017, "已经领取过该类型礼包了");
   
  
  	//招财
  	public static final ResultConst ZHAOCAI_MAX_COUNT = new ResultConst((short)2101, "今天招财次数已达上限，提升贵宾等级可增加招财次数");
	
	//底蕴
	public static final ResultConst EXPECT_LEVEL_LIMIT = new ResultConst((short)2131, "等级不足");
	
	//战骑
	public static final ResultConst MOUNT_EVOL_FULL = new ResultConst((short)2151, "坐骑已满阶");
	/**
	 * The escaped quotes are part of the returned description.
	 */
	public static final ResultConst MOUNT_EVOL_NOTSATIFY = new ResultConst((short)2152, "获得初始坐骑\"暗影幽狼\"后才可进阶");
	
	/**
	 * Codes 2141 to 2144 are declared after 2151 and 2152. Order does not matter to id_result,
	 * since only distinct ids are required.
	 */
	public static final ResultConst CUT_DEMON_BTLNPC_MAX = new ResultConst((short)2141, "场景怪物数量达到上限");
	public static final ResultConst CUT_DEMON_NPC_NOT_EXIST = new ResultConst((short)2142, "该场景怪已经不存在");
	public static final ResultConst CUT_DEMON_TEAM_USER_NOT_ENOUGH = new ResultConst((short)2143, "队伍跟随玩家人数不足");
	public static final ResultConst CUT_DEMON_BTLNPC_BATTLE = new ResultConst((short)2144, "场景怪正在战斗中");
	
	//围观红包
	public static final ResultConst VIP_RED_PACKET_ROB_OVER = new ResultConst((short)2161, "慢了一步，什么都没抢到……");
	/**
	 * Codes 2161 and 2162.
	 */
	public static final ResultConst VIP_RED_PACKET_ROB_AGAIN = new ResultConst((short)2162, "已经抢过了");
	
	
	//七天狂欢
	public static final ResultConst OPEN_SERVER_CSRNIVAL_HAS_BAIN = new ResultConst((short)2171, "已经领取");
	/**
	 * Codes 2171 to 2175; 2176 and 2177 follow in the next lines.
	 */
	public static final ResultConst OPEN_SERVER_CSRNIVAL_NOT_INTIME = new ResultConst((short)2172, "未到领奖时间");
	public static final ResultConst OPEN_SERVER_CSRNIVAL_HAS_NO_DEFINE = new ResultConst((short)2173, "找不到对应目标");
	public static final ResultConst OPEN_SERVER_CSRNIVAL_HAS_OUTTIME = new ResultConst((short)2174, "领奖时间已过");
	public static final ResultConst OPEN_SERVER_CSRNIVAL_HAS_NOT_FINISH = new ResultConst((short)2175, "未达到目标");
	
	public static final ResultConst FENGCE_ACVITIT_NOT_BETWWEN_DATE = new ResultConst((short)2176, "不在活动时间内");
	public static final ResultConst FENGCE_ACVITIT_NOT_ACHIEVED = new ResultConst((short)2177, "目标未达成");
	
	/**
	 * Codes 2200 to 2204 end the named groups. After them the ids jump to 30001.
	 */
	public static final ResultConst GUILD_CAMP_USER_LEVE_GUILD = new ResultConst((short)2200, "宗门已获得本次宗门战参战资格，无法退出宗门");
	public static final ResultConst GUILD_CAMP_IS_FINISHED = new ResultConst((short)2201, "宗门战已经结束");
	public static final ResultConst GUILD_CAMP_KICK_USER_GUILD = new ResultConst((short)2202, "宗门已获得本次宗门战参战资格，无法踢出宗门");
	public static final ResultConst GUILD_CAMP_TARGET_IN_BATTLE = new ResultConst((short)2203, "对方正在战斗，无法挑战");
	
	
	public static final ResultConst GUILD_BATTLE_SCENCE_CAN_NOT_START = new ResultConst((short)2204, "宗门战期间无法参加该玩法");


	
	/**
	 * The FAILURE series gives distinct ids from 30001 upward, all with the same description. The
	 * number in each field name equals the id minus 30000; for example, FAILURE45 is 30045.
	 * Callers can tell these results apart only by id, and getResultConst maps each id back to its
	 * named constant.
	 */
	public static final ResultConst FAILURE1  = new ResultConst((short)30001, "失败");
	public static final ResultConst FAILURE2  = new ResultConst((short)30002, "失败");
	public static final ResultConst FAILURE3  = new ResultConst((short)30003, "失败");
	public static final ResultConst FAILURE4  = new ResultConst((short)30004, "失败");
	public static final ResultConst FAILURE5  = new ResultConst((short)30005, "失败");
	public static final ResultConst FAILURE6  = new ResultConst((short)30006, "失败");
	public static final ResultConst FAILURE7  = new ResultConst((short)30007, "失败");
	public static final ResultConst FAILURE8  = new ResultConst((short)30008, "失败");
	public static final ResultConst FAILURE9  = new ResultConst((short)30009, "失败");
	public static final ResultConst FAILURE10 = new ResultConst((short)30010, "失败");
	public static final ResultConst FAILURE11 = new ResultConst((short)30011, "失败");
	public static final ResultConst FAILURE12 = new ResultConst((short)30012, "失败");
	public static final ResultConst FAILURE13 = new ResultConst((short)30013, "失败");
	public static final ResultConst FAILURE14 = new ResultConst((short)30014, "失败");
	public static final ResultConst FAILURE15 = new ResultConst((short)30015, "失败");
	public static final ResultConst FAILURE16 = new ResultConst((short)30016, "失败");
	public static final ResultConst FAILURE17 = new ResultConst((short)30017, "失败");
	public static final ResultConst FAILURE18 = new ResultConst((short)30018, "失败");
	public static final ResultConst FAILURE19 = new ResultConst((short)30019, "失败");
	/**
	 * The series skips from 30019 to 30025. getResultConst returns null for 30020 to 30024.
	 */
	public static final ResultConst FAILURE25 = new ResultConst((short)30025, "失败");
	public static final ResultConst FAILURE26 = new ResultConst((short)30026, "失败");
	public static final ResultConst FAILURE27 = new ResultConst((short)30027, "失败");
	public static final ResultConst FAILURE28 = new ResultConst((short)30028, "失败");
	public static final ResultConst FAILURE29 = new ResultConst((short)30029, "失败");
	public static final ResultConst FAILURE30 = new ResultConst((short)30030, "失败");
	public static final ResultConst FAILURE31 = new ResultConst((short)30031, "失败");
	public static final ResultConst FAILURE32 = new ResultConst((short)30032, "失败");
	public static final ResultConst FAILURE33 = new ResultConst((short)30033, "失败");
	public static final ResultConst FAILURE34 = new ResultConst((short)30034, "失败");
	public static final ResultConst FAILURE35 = new ResultConst((short)30035, "失败");
	public static final ResultConst FAILURE36 = new ResultConst((short)30036, "失败");
	public static final ResultConst FAILURE37 = new ResultConst((short)30037, "失败");
	public static final ResultConst FAILURE38 = new ResultConst((short)30038, "失败");
	public static final ResultConst FAILURE39 = new ResultConst((short)30039, "失败");
	public static final ResultConst FAILURE40 = new ResultConst((short)30040, "失败");
	public static final ResultConst FAILURE41 = new ResultConst((short)30041, "失败");
	public static final ResultConst FAILURE42 = new ResultConst((short)30042, "失败");
	public static final ResultConst FAILURE43 = new ResultConst((short)30043, "失败");
	public static final ResultConst FAILURE44 = new ResultConst((short)30044, "失败");
	public static final ResultConst FAILURE45 = new ResultConst((short)30045, "失败");
	public static final ResultConst FAILURE46 = new ResultConst((short)30046, "失败");
	public static final ResultConst FAILURE47 = new ResultConst((short)30047, "失败");
	public static final ResultConst FAILURE48 = new ResultConst((short)30048, "失败");
	public static final ResultConst FAILURE49 = new ResultConst((short)30049, "失败");
	public static final ResultConst FAILURE50 = new ResultConst((short)30050, "失败");
	public static final ResultConst FAILURE51 = new ResultConst((short)30051, "失败");
	public static final ResultConst FAILURE52 = new ResultConst((short)30052, "失败");
	public static final ResultConst FAILURE53 = new ResultConst((short)30053, "失败");
	public static final ResultConst FAILURE54 = new ResultConst((short)30054, "失败");
	public static final ResultConst FAILURE55 = new ResultConst((short)30055, "失败");
	public static final ResultConst FAILURE56 = new ResultConst((short)30056, "失败");
	public static final ResultConst FAILURE57 = new ResultConst((short)30057, "失败");
	public static final ResultConst FAILURE58 = new ResultConst((short)30058, "失败");
	public static final ResultConst FAILURE59 = new ResultConst((short)30059, "失败");

	public static final ResultConst FAILURE60 = new ResultConst((short)30060, "失败");
	public static final ResultConst FAILURE61 = new ResultConst((short)30061, "失败");
	public static final ResultConst FAILURE62 = new ResultConst((short)30062, "失败");
	public static final ResultConst FAILURE63 = new ResultConst((short)30063, "失败");
	public static final ResultConst FAILURE64 = new ResultConst((short)30064, "失败");
	public static final ResultConst FAILURE65 = new ResultConst((short)30065, "失败");
	public static final ResultConst FAILURE66 = new ResultConst((short)30066, "失败");
	public static final ResultConst FAILURE67 = new ResultConst((short)30067, "失败");
	public static final ResultConst FAILURE68 = new ResultConst((short)30068, "失败");
	public static final ResultConst FAILURE69 = new ResultConst((short)30069, "失败");
	
	public static final ResultConst FAILURE70 = new ResultConst((short)30070, "失败");
	public static final ResultConst FAILURE71 = new ResultConst((short)30071, "失败");
	public static final ResultConst FAILURE72 = new ResultConst((short)30072, "失败");
	public static final ResultConst FAILURE73 = new ResultConst((short)30073, "失败");
	public static final ResultConst FAILURE74 = new ResultConst((short)30074, "失败");
	public static final ResultConst FAILURE75 = new ResultConst((short)30075, "失败");
	public static final ResultConst FAILURE76 = new ResultConst((short)30076, "失败");
	public static final ResultConst FAILURE77 = new ResultConst((short)30077, "失败");
	public static final ResultConst FAILURE78 = new ResultConst((short)30078, "失败");
	public static final ResultConst FAILURE79 = new ResultConst((short)30079, "失败");
	
	public static final ResultConst FAILURE80  = new ResultConst((short)30080, "失败");
	public static final ResultConst FAILURE81  = new ResultConst((short)30081, "失败");
	public static final ResultConst FAILURE82  = new ResultConst((short)30082, "失败");
	public static final ResultConst FAILURE83  = new ResultConst((short)30083, "失败");
	public static final ResultConst FAILURE84  = new ResultConst((short)30084, "失败");
	public static final ResultConst FAILURE85  = new ResultConst((short)30085, "失败");
	public static final ResultConst FAILURE86  = new ResultConst((short)30086, "失败");
	public static final ResultConst FAILURE87  = new ResultConst((short)30087, "失败");
	public static final ResultConst FAILURE88  = new ResultConst((short)30088, "失败");
	public static final ResultConst FAILURE89  = new ResultConst((short)30089, "失败");
	public static final ResultConst FAILURE90  = new ResultConst((short)30090, "失败");
	public static final ResultConst FAILURE91 = new ResultConst((short)30091, "失败");
	public static final ResultConst FAILURE92 = new ResultConst((short)30092, "失败");
	public static final ResultConst FAILURE93 = new ResultConst((short)30093, "失败");
	public static final ResultConst FAILURE94 = new ResultConst((short)30094, "失败");
	public static final ResultConst FAILURE95 = new ResultConst((short)30095, "失败");
	public static final ResultConst FAILURE96 = new ResultConst((short)30096, "失败");
	public static final ResultConst FAILURE97 = new ResultConst((short)30097, "失败");
	public static final ResultConst FAILURE98 = new ResultConst((short)30098, "失败");
	public static final ResultConst FAILURE99 = new ResultConst((short)30099, "失败");
	
	public static final ResultConst FAILURE100  = new ResultConst((short)30100, "失败");
	public static final ResultConst FAILURE101  = new ResultConst((short)30101, "失败");
	public static final ResultConst FAILURE102  = new ResultConst((short)30102, "失败");
	public static final ResultConst FAILURE103  = new ResultConst((short)30103, "失败");
	public static final ResultConst FAILURE104  = new ResultConst((short)30104, "失败");
	public static final ResultConst FAILURE105  = new ResultConst((short)30105, "失败");
	public static final ResultConst FAILURE106  = new ResultConst((short)30106, "失败");
	public static final ResultConst FAILURE107  = new ResultConst((short)30107, "失败");
	public static final ResultConst FAILURE108  = new ResultConst((short)30108, "失败");
	public static final ResultConst FAILURE109  = new ResultConst((short)30109, "失败");
	public static final ResultConst FAILURE110 = new ResultConst((short)30110, "失败");
	public static final ResultConst FAILURE111 = new ResultConst((short)30111, "失败");
	public static final ResultConst FAILURE112 = new ResultConst((short)30112, "失败");
	public static final ResultConst FAILURE113 = new ResultConst((short)30113, "失败");
	public static final ResultConst FAILURE114 = new ResultConst((short)30114, "失败");
	public static final ResultConst FAILURE115 = new ResultConst((short)30115, "失败");
	public static final ResultConst FAILURE116 = new ResultConst((short)30116, "失败");
	public static final ResultConst FAILURE117 = new ResultConst((short)30117, "失败");
	public static final ResultConst FAILURE118 = new ResultConst((short)30118, "失败");
	public static final ResultConst FAILURE119 = new ResultConst((short)30119, "失败");
	public static final ResultConst FAILURE120 = new ResultConst((short)30120, "失败");
	public static final ResultConst FAILURE121 = new ResultConst((short)30121, "失败");
	public static final ResultConst FAILURE122 = new ResultConst((short)30122, "失败");
	public static final ResultConst FAILURE123 = new ResultConst((short)30123, "失败");
	public static final ResultConst FAILURE124 = new ResultConst((short)30124, "失败");
	public static final ResultConst FAILURE125 = new ResultConst((short)30125, "失败");
	public static final ResultConst FAILURE126 = new ResultConst((short)30126, "失败");
	public static final ResultConst FAILURE127 = new ResultConst((short)30127, "失败");
	public static final ResultConst FAILURE128 = new ResultConst((short)30128, "失败");
	public static final ResultConst FAILURE129 = new ResultConst((short)30129, "失败");
	
	public static final ResultConst FAILURE130  = new ResultConst((short)30130, "失败");
	public static final ResultConst FAILURE131  = new ResultConst((short)30131, "失败");
	public static final ResultConst FAILURE132  = new ResultConst((short)30132, "失败");
	public static final ResultConst FAILURE133  = new ResultConst((short)30133, "失败");
	public static final ResultConst FAILURE134  = new ResultConst((short)30134, "失败");
	public static final ResultConst FAILURE135  = new ResultConst((short)30135, "失败");
	public static final ResultConst FAILURE136  = new ResultConst((short)30136, "失败");
	public static final ResultConst FAILURE137  = new ResultConst((short)30137, "失败");
	public static final ResultConst FAILURE138  = new ResultConst((short)30138, "失败");
	public static final ResultConst FAILURE139  = new ResultConst((short)30139, "失败");
	public static final ResultConst FAILURE140 = new ResultConst((short)30140, "失败");
	public static final ResultConst FAILURE141 = new ResultConst((short)30141, "失败");
	public static final ResultConst FAILURE142 = new ResultConst((short)30142, "失败");
	public static final ResultConst FAILURE143 = new ResultConst((short)30143, "失败");
	public static final ResultConst FAILURE144 = new ResultConst((short)30144, "失败");
	public static final ResultConst FAILURE145 = new ResultConst((short)30145, "失败");
	public static final ResultConst FAILURE146 = new ResultConst((short)30146, "失败");
	/**
	 * 30147 has no constant; the series moves from 30146 to 30148.
	 */
	public static final ResultConst FAILURE148 = new ResultConst((short)30148, "失败");
	public static final ResultConst FAILURE149 = new ResultConst((short)30149, "失败");
	public static final ResultConst FAILURE150 = new ResultConst((short)30150, "失败");
	public static final ResultConst FAILURE151 = new ResultConst((short)30151, "失败");
	/**
	 * 30152 is skipped here, so a lookup of that id yields null.
	 */
	public static final ResultConst FAILURE153 = new ResultConst((short)30153, "失败");
	public static final ResultConst FAILURE154 = new ResultConst((short)30154, "失败");
	public static final ResultConst FAILURE155 = new ResultConst((short)30155, "失败");

	public static final ResultConst FAILURE156 = new ResultConst((short)30156, "失败");
	public static final ResultConst FAILURE157 = new ResultConst((short)30157, "失败");
	public static final ResultConst FAILURE158 = new ResultConst((short)30158, "失败");
	public static final ResultConst FAILURE159 = new ResultConst((short)30159, "失败");
	
	public static final ResultConst FAILURE160 = new ResultConst((short)30160, "失败");
	public static final ResultConst FAILURE161 = new ResultConst((short)30161, "失败");
	public static final ResultConst FAILURE162 = new ResultConst((short)30162, "失败");
	public static final ResultConst FAILURE163 = new ResultConst((short)30163, "失败");
	public static final ResultConst FAILURE164 = new ResultConst((short)30164, "失败");
	public static final ResultConst FAILURE165 = new ResultConst((short)30165, "失败");
	public static final ResultConst FAILURE166 = new ResultConst((short)30166, "失败");
	public static final ResultConst FAILURE167 = new ResultConst((short)30167, "失败");
	public static final ResultConst FAILURE168 = new ResultConst((short)30168, "失败");
	public static final ResultConst FAILURE169 = new ResultConst((short)30169, "失败");
	public static final ResultConst FAILURE170 = new ResultConst((short)30170, "失败");
	public static final ResultConst FAILURE171 = new ResultConst((short)30171, "失败");
	public static final ResultConst FAILURE172 = new ResultConst((short)30172, "失败");
	public static final ResultConst FAILURE173 = new ResultConst((short)30173, "失败");
	public static final ResultConst FAILURE174 = new ResultConst((short)30174, "失败");
	public static final ResultConst FAILURE175 = new ResultConst((short)30175, "失败");
	/**
	 * 30176 is not assigned; FAILURE175 is followed by FAILURE177.
	 */
	public static final ResultConst FAILURE177 = new ResultConst((short)30177, "失败");
	public static final ResultConst FAILURE178 = new ResultConst((short)30178, "失败");
	public static final ResultConst FAILURE179 = new ResultConst((short)30179, "失败");
	
	public static final ResultConst FAILURE180  = new ResultConst((short)30180, "失败");
	public static final ResultConst FAILURE181  = new ResultConst((short)30181, "失败");
	public static final ResultConst FAILURE182  = new ResultConst((short)30182, "失败");
	public static final ResultConst FAILURE183  = new ResultConst((short)30183, "失败");
	public static final ResultConst FAILURE184  = new ResultConst((short)30184, "失败");
	public static final ResultConst FAILURE185  = new ResultConst((short)30185, "失败");
	public static final ResultConst FAILURE186  = new ResultConst((short)30186, "失败");
	public static final ResultConst FAILURE187  = new ResultConst((short)30187, "失败");
	public static final ResultConst FAILURE188  = new ResultConst((short)30188, "失败");
	/**
	 * 30189 is skipped between FAILURE188 and FAILURE190.
	 */
	public static final ResultConst FAILURE190 = new ResultConst((short)30190, "失败");
	public static final ResultConst FAILURE191 = new ResultConst((short)30191, "失败");
	public static final ResultConst FAILURE192 = new ResultConst((short)30192, "失败");
	public static final ResultConst FAILURE193 = new ResultConst((short)30193, "失败");
	public static final ResultConst FAILURE194 = new ResultConst((short)30194, "失败");
	public static final ResultConst FAILURE195 = new ResultConst((short)30195, "失败");
	public static final ResultConst FAILURE196 = new ResultConst((short)30196, "失败");
	public static final ResultConst FAILURE197 = new ResultConst((short)30197, "失败");
	public static final ResultConst FAILURE198 = new ResultConst((short)30198, "失败");
	public static final ResultConst FAILURE199 = new ResultConst((short)30199, "失败");
	
	public static final ResultConst FAILURE200  = new ResultConst((short)30200, "失败");
	/**
	 * 30201 is the highest id in the class and still fits in a short, whose maximum is 32767. A
	 * larger literal would wrap when cast: (short)40000 becomes -25536 and would register under
	 * that negative key.
	 */
	public static final ResultConst FAILURE201  = new ResultConst((short)30201, "失败");
	
	
	/**
	 * Assigned once in the constructor and never changed afterwards. Every predicate compares this
	 * value rather than object identity.
	 */
	private short id;
	/**
	 * Read only by compareAndGet, where the higher value wins. Four constants set it explicitly
	 * (NONE and SUCCESS to 1, SUCCESS_ABANDON to 2, BACKPACK_IS_FULL to 3); all others carry
	 * Integer.MAX_VALUE.
	 */
	private int prioroty;
	/**
	 * Returned unchanged by getDes. Several ids share identical text, so this value does not
	 * identify a result.
	 */
	private String des;
	/**
	 * Registers this object in id_result as part of construction, before prioroty is assigned.
	 * Java class initialization makes other threads that call getResultConst wait until every
	 * constant is built, so they never see a half-filled map. Because the constructor is private,
	 * only this class's field initializers create instances.
	 */
	private ResultConst(short id, String des, int prioroty) {
		this.id = id;
		this.des = des;
		id_result.put(id, this);
		this.prioroty = prioroty;
	}
	/**
	 * Delegates with Integer.MAX_VALUE, so every code built this way outranks the three success
	 * variants in compareAndGet and ties with every other code built this way.
	 */
	private ResultConst(short id, String des) {
		this(id, des, Integer.MAX_VALUE);
	}
	/**
	 * The id callers pass back to getResultConst to recover this same constant.
	 */
	public short getId() {
		return id;
	}
	public String getDes() {
		return des;
	}
	
	/**
	 * Delegates to the static check on this id. BACKPACK_IS_FULL.isSuccess() is therefore true
	 * even when mail delivery is not possible.
	 */
	public boolean isSuccess() {
		return isSuccess(id);
	}
	
	/**
	 * Stricter than isSuccess(): 503 counts only when backFullCanGet4Mail is true. Because &&
	 * short-circuits, getApproach is dereferenced only when the id is 503. SUCCESS.isSuccess(null)
	 * returns true, but BACKPACK_IS_FULL.isSuccess(null) throws a NullPointerException.
	 * BACKPACK_IS_FULL_ERROR (545) is never accepted.
	 */
	public boolean isSuccess(GetApproach getApproach) {
		return id == SUCCESS.id || id == SUCCESS_ABANDON.id || (id == BACKPACK_IS_FULL.id && getApproach.backFullCanGet4Mail());
	}
	
	/**
	 * True only for 102 and 104.
	 */
	public boolean isLockFailed() {
		return id == LOCK_ERROR.id || id == LOCK_TIMEOUT.id;
	}
	
	/**
	 * Matches 536 alone; isSuccess also accepts it.
	 */
	public boolean isSuccessAbandon() {
		return id == SUCCESS_ABANDON.id;
	}
	
	/**
	 * Returns the higher-priority result, and on a tie returns the argument.
	 * FAILURE.compareAndGet(PARAM_ERROR) returns PARAM_ERROR because MAX_VALUE > MAX_VALUE is
	 * false. A fold starting at NONE and meeting SUCCESS, then BACKPACK_IS_FULL, then EXCEPTION
	 * yields SUCCESS (1 > 1 false), then BACKPACK_IS_FULL (1 > 3 false), then EXCEPTION (3 >
	 * MAX_VALUE false). A null argument throws a NullPointerException when its prioroty is read.
	 */
	public ResultConst compareAndGet(ResultConst result) {
		return prioroty > result.prioroty ? this : result;
	}

	/**
	 * True only for 505.
	 */
	public boolean isMaterialExceedLimit() {
		return id == EXCEED_MAX_QUANTITY.getId();
	}
	/**
	 * Accepts both full-backpack codes, 503 and 545, whichever way getBackFullResultConst chose
	 * between them.
	 */
	public boolean isBackFull() {
		return id == BACKPACK_IS_FULL.getId() || id == BACKPACK_IS_FULL_ERROR.getId();
	}

	/**
	 * Narrower than isSuccess: false for 503 and 536. SUCCESS_ABANDON.isOnlySuccess() is false
	 * even though SUCCESS_ABANDON.isSuccess() is true.
	 */
	public boolean isOnlySuccess() {
		return id == SUCCESS.id;
	}

	/**
	 * True only for 506.
	 */
	public boolean isQuantityNotEnough() {
		return id == QUANTITY_NOT_ENOUGH.getId();
	}

	/**
	 * True only for 221.
	 */
	public boolean isTaskFailed() {
		return id == TASK_FAILED.getId();
	}

	/**
	 * True only for 239, which no success check accepts.
	 */
	public boolean isTaskScriptUpdate() {
		return id == TASK_SCRIPT_UPDATE.getId();
	}
}
