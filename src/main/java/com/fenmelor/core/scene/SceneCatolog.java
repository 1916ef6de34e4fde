/*
 * Singleton that loads scene configuration XML and keeps lookups built from it: scene defines by
 * define id, teleport transfers by transfer id, and battle scene ids by city scene id. reload
 * reads the scene file, then the scene-control file, and only after both calls
 * SceneManager.instance.init(), so that init sees the new data. Each init method fills fresh local
 * maps and assigns them to the fields at the end, so a parse error partway leaves the previous
 * maps in place. The fields start null, so reload must run before any getter.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.config.CoreConfigPath;
import com.fenmelor.core.scene.tansfer.Transfer;
import com.fenmelor.socketserver.extension.ServerEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class SceneCatolog {
	
	private SceneCatolog() {
	}

	public static SceneCatolog instance = new SceneCatolog();
	
	private Map<Integer, SceneDefine> defineId_Define;
	private Map<Integer, Transfer> transfers;
	private Map<Integer,Integer> battleSceneMaps;
	
	public void reload() throws Throwable{
		String commonConfigPath = CoreConfigPath.getExtraConfigPath();
		{
			String xmlName = CoreConfigPath.buildFullPath(commonConfigPath, CoreConfigData.CONFIG_FILE_SCENE);
			Element root = XmlReader.loadCfgFile(xmlName).getDocumentElement();
			initSceneDefine(root);
		}
		{
			String xmlName = CoreConfigPath.buildFullPath(commonConfigPath, CoreConfigData.CONFIG_FILE_SCENE_CONTRL);
			Element root = XmlReader.loadCfgFile(xmlName).getDocumentElement();
			// Only the sceneMaps child of the control file's root element is read.
			initSceneCtrl(XmlReader.getChildElement(root, "sceneMaps"));
		}
		
		SceneManager.instance.init();
		
	}
	
	public void initSceneDefine(Element father) throws Throwable{
		Map<Integer, SceneDefine> defineId_Define = new HashMap<Integer, SceneDefine>();
		Map<Integer, Transfer> transfers = new HashMap<Integer, Transfer>();

		for(Element element : XmlReader.getChildElements(father, "scene")){
			int id = Integer.parseInt(element.getAttribute("id"));
			// Keeps ids whose integer division by 1000 is 1, that is 1000 to 1999: 1005 is kept,
			// 2005 gives 2 and is skipped; a scene without a pathgraph element is skipped too,
			// since SceneDefine would leave its mapRef null.
			if(id/1000 != 1 || XmlReader.getChildElement(element, "pathgraph") == null){
				continue;
			}
			
			SceneDefine sceneDefine = new SceneDefine(element);
			// A repeated define id overwrites the earlier define.
			defineId_Define.put(sceneDefine.defineId, sceneDefine);
			
			//解析传送点
			Element transferHeader = XmlReader.getChildElement(element, "teleports");
			if(transferHeader != null){
				// Teleports from all scenes share one map keyed by transfer id, so a repeated id
				// keeps the last one read.
				for(Element transferEle : XmlReader.getChildElements(transferHeader, "teleport")){
					Transfer transfer = new Transfer(transferEle);
					transfers.put(transfer.getId(), transfer);
				}
			}
			
		}
		this.defineId_Define = defineId_Define;
		this.transfers = transfers;
		
	}
	
	public void initSceneCtrl(Element father){
		Map<Integer,Integer> battleSceneMaps = new HashMap<Integer, Integer>();
		for(Element element : XmlReader.getChildElements(father, "sceneMap")){
			int cityId = Integer.parseInt(element.getAttribute("citySceneId"));
			int battleSceneId = Integer.parseInt(element.getAttribute("battleSceneId"));
			
			// A repeated citySceneId keeps the last battleSceneId read.
			battleSceneMaps.put(cityId, battleSceneId);
		}
		this.battleSceneMaps = battleSceneMaps;
	}

	public SceneDefine getSceneDefine(int sceneDefineId) {
		return defineId_Define.get(sceneDefineId);
	}
	
	public Collection<SceneDefine> getSceneDefines(){
		// The returned view is tied to the map current at the call; after a reload it still shows
		// the old map, because the field is replaced rather than changed.
		return defineId_Define.values();
	}
	
	public Transfer getTransfer(int id){
		return transfers.get(id);
	}
	
	/**
	 * Returns Integer so that an unmapped city yields null; unboxing that into an int would throw.
	 */
	public Integer getBattleSceneIdByCityId(int cityId){
		return battleSceneMaps.get(cityId);
	}
	
	
	private static final String FENMELOR_BI = "REPLACE INTO `scene_config` (`dim_project_id`, `dim_area`, `id`, `name`, `url`) VALUES (%d, %d, %d, '%s', 'backstage/statistics/scene/%s.jpg');";
	private void pjfunbi() throws Throwable{
		StringBuilder builder = new StringBuilder();
		int project_id = 100004;
		int dim_area = ServerEngine.instance.getServerId();
		
		builder.append("\n");
		List<String> picture = new ArrayList<String>();
		for(SceneDefine define : defineId_Define.values()){
			if(define.matrix4x4 == null){
				continue;
			}
			String string = String.format(FENMELOR_BI, project_id, dim_area, define.defineId, define.chaineseName, define.defineName);
			builder.append(string).append("\n");
			
			picture.add(define.defineName + ".jpg");
		}
		
		String copy = "..\\pjfun_web\\web\\backstage\\statistics\\scene\\copy.bat";
		for(String name : picture){
			String cmd = copy + " " + name;
			Runtime.getRuntime().exec(cmd);
		}
		
		LoggerUtil.debug(builder.toString());
	}

}
