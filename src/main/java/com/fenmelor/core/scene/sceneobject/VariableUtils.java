package com.fenmelor.core.scene.sceneobject;

/** * 
 * 功能描述: 对象variable存放的key
 */
public class VariableUtils {

	/**
	 * 战斗会保存npc的状态,当npc出现时,NPC类型对象中会保存,这里为了方便移除
	 */
	public final static String NPC_BATTLE_STATUSKEY = "13";
	
}
