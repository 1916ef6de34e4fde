/*
 * Holds the monster configuration as four id-keyed tables loaded from one XML file: factor sets,
 * property sets, monster definitions and common waves. reload reads the root element and fills the
 * tables in a fixed order. The getters look up by id and return null for unknown ids.
 */
package com.fenmelor.core.battle.object.config;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.config.CoreConfigPath;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class MonstCatolog {

	/**
	 * Shared singleton whose tables start empty, so every lookup returns null until reload has
	 * run.
	 */
	public static MonstCatolog instance = new MonstCatolog();

	private Map<Integer, MonstFactory> id2MonstFactory = new HashMap<>();
	private Map<Integer, MonstPropDefine> id2MonstProp = new HashMap<>();
	private Map<Integer, MonstDefine> id2Monst = new HashMap<>();
	private Map<Integer, WaveDefine> commonMonstWave = new HashMap<>();

	private MonstCatolog() {
	}

	public void reload() {

		String commonConfigPath = CoreConfigPath.getExtraConfigPath();
		String xmlName = CoreConfigPath.buildFullPath(commonConfigPath, CoreConfigData.CONFIG_FILE_BTL_WAVE);

		Element root = XmlReader.loadCfgFile(xmlName).getDocumentElement();

		loadMonstFactory(XmlReader.getChildElement(root, "factories"));
		loadMonstProp(XmlReader.getChildElement(root, "monstProps"));
		// Monsters must be loaded before waves, because each WaveDefine resolves its monster ids
		// through this instance while it is being parsed.
		loadMonst(XmlReader.getChildElement(root, "monsts"));
		loadCommonWave(XmlReader.getChildElement(root, "commonWaves"));
	}

	private void loadMonstFactory(Element father) {

		// Built in a local map and then assigned whole, so the field never points at a partly
		// filled table; every loader follows the same pattern.
		Map<Integer, MonstFactory> id2MonstFactory = new HashMap<>();
		for (Element child : XmlReader.getChildElements(father, "factory")) {
			MonstFactory monstFactory = new MonstFactory(child);
			// A repeated id overwrites the earlier entry, so the last element with that id wins.
			id2MonstFactory.put(monstFactory.getId(), monstFactory);
		}
		this.id2MonstFactory = id2MonstFactory;
	}

	private void loadMonstProp(Element father) {

		Map<Integer, MonstPropDefine> id2MonstProp = new HashMap<>();
		for (Element child : XmlReader.getChildElements(father, "monstProp")) {
			MonstPropDefine propDefine = new MonstPropDefine(child);
			id2MonstProp.put(propDefine.getId(), propDefine);
		}
		this.id2MonstProp = id2MonstProp;
	}

	private void loadMonst(Element father) {

		Map<Integer, MonstDefine> id2Monst = new HashMap<>();
		for (Element child : XmlReader.getChildElements(father, "monst")) {
			MonstDefine monstDefine = new MonstDefine(child);
			id2Monst.put(monstDefine.getMonstId(), monstDefine);
		}
		this.id2Monst = id2Monst;
	}

	private void loadCommonWave(Element father) {

		Map<Integer, WaveDefine> commonMonstWave = new HashMap<>();
		for (Element child : XmlReader.getChildElements(father, "wave")) {
			WaveDefine waveDefine = new WaveDefine(child);
			commonMonstWave.put(waveDefine.getWaveId(), waveDefine);
		}
		this.commonMonstWave = commonMonstWave;
	}

	public MonstFactory getMonstFactory(int id) {
		return id2MonstFactory.get(id);
	}

	public MonstPropDefine getMonstPropById(int id) {
		return id2MonstProp.get(id);
	}

	public MonstDefine getMonstById(int id) {
		return id2Monst.get(id);
	}

	public WaveDefine getCommonWaveById(int id) {
		return commonMonstWave.get(id);
	}

}
