/*
 * Holds file names, folder names and numeric tuning values for the core module as public static
 * fields. They are not final, so any code can reassign them, and the paired comments give the
 * default each one starts with.
 */
package com.fenmelor.core.config;

public class CoreConfigData {
	/**
	 * Format with two %s slots, filled by CoreConfigPath.buildFullPath as base path and then file
	 * name. No separator is added before core, so the base path must end with one: "cfg/" and
	 * "npc.xml" give "cfg/core/npc.xml".
	 */
	public static String FOLDER_CORE_FORMAT = "%score/%s";

	public static String FOLDER_NAME_MAP = "map";
	
	public static String CONFIG_FILE_REFRESH = "npc.xml";
	public static String CONFIG_FILE_BATTLE_REFRESH = "battleNpc.xml";
	
	public static String CONFIG_FILE_BATTLE_RULE = "battleRule.xml";
	
	//scene数据相关
	public static String CONFIG_FILE_SCENE = "scene.xml";
	public static String CONFIG_FILE_SCENE_CONTRL = "sceneShowCtrl.xml";
	
	//战斗技能相关
	public static String CONFIG_FILE_SKILL = "skill.xml";
	public static String CONFIG_FILE_SELECT = "skillTargetSelection.xml";
	
	public static String CONFIG_FILE_BUFF = "buff.xml";
	public static String CONFIG_FILE_BUFF_AFFIX = "buffAffix.xml";
	
	//战序数据相关
	public static String CONFIG_FILE_BTL_WAVE = "battleObject.xml";
	
	//场景帧数 默认25
	public static int FRAME_PER_SECOND = 25;
	
	//场景对象调度参数 默认1000
	public static int SCENE_OBJECT_SCHEDULER_INITIAL_DELAY = 1000;
	public static int SCENE_OBJECT_SCHEDULER_DELAY = 1000;
	
	//场景调度参数 默认20
	public static int SCENE_SCHEDULER_DIVIDE_MAP_NUM = 20;
	//场景调度参数  默认5
	public static int SCENE_SCHEDULER_THREAD_NUM = 5;
	//场景调度参数  默认100
	public static long SCENE_SCHEDULER_THREAD_INTERVAL = 100L;
	//场景调度参数  默认100
	public static long SCENE_SCHEDULER_PROCESS_PERFORMANCE = 100L;
	
	//场景中可自动销毁参数 默认5000
	public static int SCENE_AUTO_REMOVE_SCHEDULER_INITIAL_DELAY = 5000;
	public static int SCENE_AUTO_REMOVE_SCHEDULER_DELAY = 5000;
	//场景中可自动销毁参数 默认60000
	public static int SCENE_AUTO_REMOVE_SCHEDULER_REMOVE_TIME_THRESHOLD = 60000;
}
