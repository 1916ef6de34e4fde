/*
 * Reloads the core module's configuration catalogs, either all together through reload or one
 * group at a time through the annotated methods. The constructor registers the single instance
 * with FenmeLorDefineReloaders as a batch named core, once, when the class is first loaded.
 */
package com.fenmelor.core.config;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.buff.BuffCatolog;
import com.fenmelor.core.battle.object.config.MonstCatolog;
import com.fenmelor.core.battle.rule.BattleRuleCatolog;
import com.fenmelor.core.battle.select.SelectCatolog;
import com.fenmelor.core.battle.skill.SkillCatolog;
import com.fenmelor.core.scene.SceneCatolog;
import com.fenmelor.core.scene.geography.MapCatalog;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.socketserver.reload.IReloader;
import com.fenmelor.socketserver.reload.FenmeLorDefineReloaders;
import com.fenmelor.socketserver.reload.Reload;

public class CoreResourceManager implements IReloader{

	public static CoreResourceManager instance = new CoreResourceManager();
	
	private CoreResourceManager () {
		FenmeLorDefineReloaders.instance.registerAsBatch("core",this,"Core相关配置全部reload");
	} 
	
	@Override
	public void reload()
	{
		// The order is maps, battle, scenes, then NPC refresh. Each method logs and swallows its
		// own Throwable, so a failure in one group does not stop the groups after it.
		reloadMapCatalog();
		reloadBattle();
		reloadSceneDefine();
		reloadNpcCatolog();
	}
	
	@Reload(key = "mapDefine",description = "地图")
	public void reloadMapCatalog ()
	{
		try {
			MapCatalog.instance.reload();
		}catch (Throwable t) {
			LoggerUtil.error("<CoreResourceManager> reloaded error! mapDefine error!", t);
		}
	}
	
	@Reload(key = "npcRefresh",description = "NPC刷新定义")
	public void reloadNpcCatolog ()
	{
		try {
			NpcCatolog.instance.reload();
		}catch (Throwable t) {
			LoggerUtil.error("<CoreResourceManager> reloaded error! npcRefresh error!", t);
		}
	}
	
	@Reload(key = "sceneDefine",description = "场景配置")
	public void reloadSceneDefine ()
	{
		try {
			SceneCatolog.instance.reload();
		}catch (Throwable t) {
			LoggerUtil.error("<CoreResourceManager> reloaded error! sceneDefine error!", t);
		}
	}

	@Reload(key = "battle",description = "战斗相关配置")
	public void reloadBattle ()
	{
		// All five battle catalogs share one try block, so an error in one skips every catalog
		// after it. For example, a SkillCatolog failure leaves the other four unreloaded.
		try {
			SkillCatolog.instance.reload();
			SelectCatolog.instance.reload();
			BuffCatolog.instance.reload();
			MonstCatolog.instance.reload();
			BattleRuleCatolog.instance.reload();
		}catch (Throwable t) {
			LoggerUtil.error("<CoreResourceManager> reloaded error! battleDefine error!", t);
		}
	}
	
}
