/*
 * Loads buff and affix definitions from two XML files in reload and answers lookups by id, by
 * occasion type, by passive skill id and by skill occasion plus skill id. The one instance is
 * reached through the static instance field, since the constructor is private. The tables start
 * empty, so lookups before reload return null or empty results. Buffs are loaded and swapped in
 * before affixes, so the two files are replaced one after the other, not together.
 */
package com.fenmelor.core.battle.buff;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;
import com.fenmelor.core.battle.buff.affix.occasion.AffixOccasion;
import com.fenmelor.core.battle.buff.affix.occasion.AffixOccasionType;
import com.fenmelor.core.battle.buff.affix.occasion.AffixOnPassiveSkill;
import com.fenmelor.core.battle.buff.affix.occasion.AffixOnSkill;
import com.fenmelor.core.battle.buff.affix.occasion.Occasion4Skill;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.config.CoreConfigPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Buff 及 Buff 影响配置，单例模式
 */
public class BuffCatolog {
	public static BuffCatolog instance = new BuffCatolog();

	private Map<Integer, BuffDefine> id2Buff = new HashMap<>();
	private Map<Integer, BuffAffixDefine> id2Affix = new HashMap<>();
	/**
	 * The inner maps keep affixes in the same file order as id2Affix.
	 */
	private Map<AffixOccasionType, Map<Integer, BuffAffixDefine>> occasion2Affixes = new EnumMap<>(AffixOccasionType.class);
	private Map<Integer, List<BuffAffixDefine>> passiveSkill2Affixes = new HashMap<>();
	/**
	 * Skill occasion, then skill id, then the affixes for that pair.
	 */
	private Map<Occasion4Skill, Map<Integer, List<BuffAffixDefine>>> skill2Affixes = new HashMap<>();

	private BuffCatolog() {
	}

	/**
	 * buff.xml: root › buffs › buff; buffAffix.xml: root › buffAffixes › buffAffix. Each file's tables
	 * are built locally and swapped in at the end, so a file that fails to parse keeps its old ones.
	 */
	public void reload() {
		String commonConfigPath = CoreConfigPath.getExtraConfigPath();
		String buffXml = CoreConfigPath.buildFullPath(commonConfigPath, CoreConfigData.CONFIG_FILE_BUFF);
		// A root element without a buffs child gives null here, and loadBuff then throws before
		// swapping, so the old buff table stays.
		loadBuff(XmlReader.getChildElement(XmlReader.loadCfgFile(buffXml).getDocumentElement(), "buffs"));
		String affixXml = CoreConfigPath.buildFullPath(commonConfigPath, CoreConfigData.CONFIG_FILE_BUFF_AFFIX);
		// This runs after the buff table has already been swapped, so a failure here leaves the
		// new buffs with the old affixes.
		loadBuffAffix(XmlReader.getChildElement(XmlReader.loadCfgFile(affixXml).getDocumentElement(), "buffAffixes"));
	}

	private void loadBuff(Element father) {
		Map<Integer, BuffDefine> id2Buff = new HashMap<>();
		for (Element child : XmlReader.getChildElements(father, "buff")) {
			BuffDefine define = new BuffDefine(child);
			// A duplicate id keeps only the later define.
			id2Buff.put(define.getId(), define);
		}
		this.id2Buff = id2Buff;
	}

	private void loadBuffAffix(Element father) {
		// Keeps file order for the indexes below; a repeated id keeps its first position but holds
		// the later define.
		Map<Integer, BuffAffixDefine> id2Affix = new LinkedHashMap<>();
		for (Element child : XmlReader.getChildElements(father, "buffAffix")) {
			BuffAffixDefine define = new BuffAffixDefine(child);
			id2Affix.put(define.getId(), define);
		}

		// Indexes are built from the final id map, so a duplicate id is indexed once.
		Map<AffixOccasionType, Map<Integer, BuffAffixDefine>> occasion2Affixes = new EnumMap<>(AffixOccasionType.class);
		Map<Integer, List<BuffAffixDefine>> passiveSkill2Affixes = new HashMap<>();
		Map<Occasion4Skill, Map<Integer, List<BuffAffixDefine>>> skill2Affixes = new HashMap<>();
		for (BuffAffixDefine define : id2Affix.values()) {
			AffixOccasion occasion = define.getAffixOccasion();
			// Every affix enters the occasion index; only passive-skill and skill occasions also
			// go into the two skill indexes.
			occasion2Affixes.computeIfAbsent(occasion.getAffixOccasionType(), k -> new LinkedHashMap<>()).put(define.getId(), define);
			if (occasion instanceof AffixOnPassiveSkill) {
				int skillId = ((AffixOnPassiveSkill) occasion).getSkillId();
				passiveSkill2Affixes.computeIfAbsent(skillId, k -> new ArrayList<>()).add(define);
			} else if (occasion instanceof AffixOnSkill) {
				AffixOnSkill onSkill = (AffixOnSkill) occasion;
				// Two affixes on the same skill occasion and the same skill id 101 end up in one
				// list under that pair, in file order.
				skill2Affixes.computeIfAbsent(onSkill.getSkillOccasion(), k -> new HashMap<>())
						.computeIfAbsent(onSkill.getSkillId(), k -> new ArrayList<>()).add(define);
			}
		}
		// The four tables are assigned only after every define has been parsed, so an exception
		// from a BuffAffixDefine constructor leaves all four old tables in place.
		this.id2Affix = id2Affix;
		this.occasion2Affixes = occasion2Affixes;
		this.passiveSkill2Affixes = passiveSkill2Affixes;
		this.skill2Affixes = skill2Affixes;
	}

	/**
	 * Returns null for an unknown id.
	 */
	public BuffDefine getBuffDefine(int id) {
		return id2Buff.get(id);
	}

	/**
	 * Returns null for an unknown id.
	 */
	public BuffAffixDefine getBuffAffixesById(int affixId) {
		return id2Affix.get(affixId);
	}

	/**
	 * Keyed by affix id; empty, never null, for an occasion with no affix.
	 */
	public Map<Integer, BuffAffixDefine> getBuffAffixesByOccasionType(AffixOccasionType type) {
		// For a known type the catalog's own map is returned, while the empty default is
		// unmodifiable.
		return occasion2Affixes.getOrDefault(type, Collections.emptyMap());
	}

	public Collection<BuffAffixDefine> getPassiveAffixDefines(int skillId) {
		return passiveSkill2Affixes.getOrDefault(skillId, Collections.emptyList());
	}

	public Collection<BuffAffixDefine> getSkillAffixDefines(Occasion4Skill skillOccasion, int skillId) {
		// An unknown occasion and an unknown skill id both end in an empty list.
		return skill2Affixes.getOrDefault(skillOccasion, Collections.emptyMap()).getOrDefault(skillId, Collections.emptyList());
	}
}
