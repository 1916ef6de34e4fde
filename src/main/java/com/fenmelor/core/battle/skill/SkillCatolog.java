/*
 * Singleton registry of skill definitions parsed from the skill XML configuration. reload reads
 * the file, builds new active and passive maps from the "activeSkills" and "passiveSkills"
 * sections, then merges both into a combined id map. Each field is replaced with a new map instead
 * of clearing the old one. Lookups read whichever maps are current, so nothing is found before the
 * first reload.
 */
package com.fenmelor.core.battle.skill;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;
import com.fenmelor.core.battle.skill.define.PassiveSklDefine;
import com.fenmelor.core.battle.skill.define.SkillDefine;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.config.CoreConfigPath;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 技能管理类,单例模式
 *
 */
public class SkillCatolog {
    /**
     * Created eagerly with the empty maps from the constructor, so every lookup returns null until
     * reload runs.
     */
    public static SkillCatolog instance = new SkillCatolog();

    private Map<Integer, SkillDefine> skillMaps;

    private Map<Integer, ActiveSklDefine> activeSklDefineMap;
    private Map<Integer, PassiveSklDefine> passiveSkillDefineMap;

    private SkillCatolog() {
        skillMaps = new HashMap<>();
        activeSklDefineMap = new HashMap<>();
        passiveSkillDefineMap = new HashMap<>();
    }

    /**
     * 重新加载技能管理类
     */
    public void reload() {
        String commonConfigPath = CoreConfigPath.getExtraConfigPath();
        String xmlName = CoreConfigPath.buildFullPath(commonConfigPath, CoreConfigData.CONFIG_FILE_SKILL);
        Document doc = XmlReader.loadCfgFile(xmlName);
        Element root = doc.getDocumentElement();
        // Built in full as a local map and assigned at the end, so getSkillDefine keeps returning
        // from the previous map until the merge is done.
        Map<Integer, SkillDefine> skillMaps = new HashMap<>();
        loadActiveSkills(XmlReader.getChildElement(root, "activeSkills"));
        loadPassiveSkills(XmlReader.getChildElement(root, "passiveSkills"));
        activeSklDefineMap.forEach((id, define) -> {
            SkillDefine replaced = skillMaps.put(id, define);
        });

        // Passive definitions are merged after active ones, so when an active and a passive skill
        // share an id the combined map keeps the passive definition.
        passiveSkillDefineMap.forEach((id, define) -> {
            SkillDefine replaced = skillMaps.put(id, define);
        });
        this.skillMaps = skillMaps;
    }

    private void loadActiveSkills(Element header) {
        Map<Integer, ActiveSklDefine> activeSklDefineMap = new HashMap<>();
        for (Element skillElem : XmlReader.getChildElements(header, "skill")) {
            ActiveSklDefine skillDefine = new ActiveSklDefine(skillElem);
            // Keyed by the definition's own id, so a later skill element with the same id replaces
            // an earlier one.
            activeSklDefineMap.put(skillDefine.getId(), skillDefine);
        }
        this.activeSklDefineMap = activeSklDefineMap;
    }

    private void loadPassiveSkills(Element header) {
        Map<Integer, PassiveSklDefine> passiveSkillDefineMap = new HashMap<>();
        for (Element passiveEle : XmlReader.getChildElements(header, "skill")) {
            PassiveSklDefine define = new PassiveSklDefine(passiveEle);
            passiveSkillDefineMap.put(define.getId(), define);
        }
        this.passiveSkillDefineMap = passiveSkillDefineMap;
    }

    public SkillDefine getSkillDefine(int id) {
        return skillMaps.get(id);
    }

    public ActiveSklDefine getActiveSkillDefine(int id) {
        return activeSklDefineMap.get(id);
    }

    public PassiveSklDefine getPassiveSkillDefine(int id) {
        return passiveSkillDefineMap.get(id);
    }
}
