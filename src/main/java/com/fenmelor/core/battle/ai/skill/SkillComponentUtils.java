/*
 * Builds the skill AI component that matches a host's BtlObjType. Character, ComputerCharacter and
 * PET hosts get their own subclasses, cast to the matching class.
 */
package com.fenmelor.core.battle.ai.skill;

import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.ComputerCharacter;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.skill.SkillCompnt;

public class SkillComponentUtils {

	public static SkillAiComponent buildSkillAiComponent(FightableObject host, SkillCompnt skillCompnt) {
		if (host.getType().equals(BtlObjType.Character)) {
			return new CharSklAiComponent((Character) host, skillCompnt);
		} else if (host.getType().equals(BtlObjType.ComputerCharacter)) {
			return new MercenarySklAiComponent((ComputerCharacter) host, skillCompnt);
		} else if (host.getType().equals(BtlObjType.PET)) {
			return new PetSklAiComponent((Pet) host, skillCompnt);
		}
		// Any other type falls back to priority-based selection with no manual queue.
		return new SkillAiComponent(host, skillCompnt);
	}
}
