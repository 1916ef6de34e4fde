/*
 * Abstract base for skill definitions. Each subclass calls this constructor first, and it parses
 * the required id, the name, the level-up rules and optional unlock conditions. Subclasses report
 * whether they are active or passive.
 */
package com.fenmelor.core.battle.skill.define;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.skill.enums.SklEffectType;

import org.w3c.dom.Element;

public abstract class SkillDefine {

	private int id;
	private String name;
	private SkillLevelUp skillLevelUp;
	private SkillUnlock unlock;
	
	public SkillDefine(Element eSkill){
		this.id = Integer.parseInt(eSkill.getAttribute("id"));
		this.name = eSkill.getAttribute("name");
		this.skillLevelUp = new SkillLevelUp(this.id, XmlReader.getChildElement(eSkill, "level"));
		Element eNlk = XmlReader.getChildElement(eSkill, "unlock");
		// Without an unlock child, every such skill shares the single UNLIMIT_LOCK instance.
		this.unlock = eNlk == null ? SkillUnlock.UNLIMIT_LOCK : new SkillUnlock(eNlk);
	}
	
    public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public SkillLevelUp getSkillLevelUp() {
		return skillLevelUp;
	}

	public SkillUnlock getUnlock() {
		return unlock;
	}


	public abstract SklEffectType getSklEffectType();

}
