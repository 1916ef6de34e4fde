package com.fenmelor.ext.local.core.battle;

import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleManager;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.IFighteriable;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.object.prop.BattleModel;
import com.fenmelor.core.battle.skill.HeroSkill;
import com.fenmelor.core.battle.skill.SkillCatolog;
import com.fenmelor.core.battle.skill.define.PassiveSklDefine;
import com.fenmelor.core.battle.skill.define.SkillDefine;
import com.fenmelor.core.local.battle.BattleLocal;
import com.fenmelor.core.local.common.CommonLocal;
import com.fenmelor.core.model.HeroModel;
import com.fenmelor.socketserver.user.User;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's side of a battle, built from what this program knows of the player: the level
 * (CommonLocal), a HeroModel of that level holding the properties the player's passive skills add,
 * and the skills of skill.xml that level unlocks. Every player fights with one hero, at
 * Front_Middle when alone; the pet carries the pet skills.
 */
public class MyBattleLocal extends BattleLocal {

	/** The player hero's skills, in unlock order (skill.xml holds their defines and unlock rules). */
	public static final int[] HERO_SKILLS = { 1001, 1002, 1003, 2001 };
	/** The pet's skills. */
	public static final int[] PET_SKILLS = { 4001, 2001 };
	/** Define id (client resource) of the player hero and of the pet. */
	public static final int HERO_DEFINE_ID = 1;
	public static final int PET_DEFINE_ID = 1;

	private static final int SKILL_LEVEL = 1;

	@Override
	public BattleUnion buildPlayUnion(BattleDataSource battleDataSource, long userId, BtlUnionPositon btlUnionPositon) {
		List<FightableObject> fighters = new ArrayList<>(1);
		fighters.add(buildCharacter(userId, HERO_DEFINE_ID, BtlObjPosition.Front_Middle, btlUnionPositon));
		return new BattleUnion(battleDataSource, btlUnionPositon, new BattleCamp(btlUnionPositon, BtlCampPosition.TOP, fighters));
	}

	/**
	 * teamPetMap: user id → position → hero id; ids ≤ 0 are no users and are left out. fighterMap
	 * holds the fighters that join without a user.
	 */
	@Override
	public BattleUnion buildTeamUnion(BattleDataSource battleDataSource, Map<Long, Map<BtlObjPosition, Integer>> teamPetMap,
			Map<BtlObjPosition, IFighteriable> fighterMap, BtlUnionPositon btlUnionPositon) {
		List<FightableObject> fighters = new ArrayList<>();
		teamPetMap.forEach((userId, position_Hero) -> {
			if (userId > 0) {
				position_Hero.forEach((position, heroId) -> fighters.add(buildCharacter(userId, heroId, position, btlUnionPositon)));
			}
		});
		fighterMap.forEach((position, fighter) -> fighters.add(fighter.toFightaleObject(btlUnionPositon, BtlCampPosition.TOP, position, null)));
		return new BattleUnion(battleDataSource, btlUnionPositon, new BattleCamp(btlUnionPositon, BtlCampPosition.TOP, fighters));
	}

	/**
	 * petId is the owner's user id, as the data sources pass it. Null when no pet skill is configured.
	 */
	@Override
	public Pet buildPet(BattleDataSource battleDataSource, long petId, BtlUnionPositon btlUnionPositon) {
		int level = CommonLocal.instance().getUserLevel(petId);
		List<Map.Entry<Integer, Integer>> skills = new ArrayList<>();
		List<Map.Entry<Integer, Integer>> passSkills = new ArrayList<>();
		HeroModel model = unlockSkills(PET_SKILLS, level, skills, passSkills);
		if (skills.isEmpty()) {
			return null;
		}
		return new Pet(petId, BattleManager.instance.generateObjId(), PET_DEFINE_ID, "pet", BtlCampPosition.TOP, btlUnionPositon,
				new BattleModel(model), skills, passSkills);
	}

	private Character buildCharacter(long userId, int heroId, BtlObjPosition position, BtlUnionPositon unionPosition) {
		User user = CoreLocal.instance().getUserNotNull(userId);
		int level = CommonLocal.instance().getUserLevel(userId);
		List<Map.Entry<Integer, Integer>> skills = new ArrayList<>();
		List<Map.Entry<Integer, Integer>> passSkills = new ArrayList<>();
		HeroModel model = unlockSkills(HERO_SKILLS, level, skills, passSkills);
		return new Character(userId, heroId, 0, BattleManager.instance.generateObjId(), HERO_DEFINE_ID, user.getNickName(), 0,
				position, BtlCampPosition.TOP, unionPosition, new BattleModel(model), skills, passSkills,
				Collections.emptyList());
	}

	/**
	 * Fills skills and passSkills with the skills of skillIds that the level unlocks (in order, so a
	 * prerequisite must come first) and returns the HeroModel of that level with the properties the
	 * unlocked passive skills add.
	 */
	private HeroModel unlockSkills(int[] skillIds, int level, List<Map.Entry<Integer, Integer>> skills,
			List<Map.Entry<Integer, Integer>> passSkills) {
		Map<Integer, HeroSkill> ownSkills = new HashMap<>();
		List<PassiveSklDefine> passives = new ArrayList<>();
		for (int skillId : skillIds) {
			SkillDefine define = SkillCatolog.instance.getSkillDefine(skillId);
			if (define == null || !define.getUnlock().canUnlock(level, ownSkills)) {
				continue;
			}
			ownSkills.put(skillId, new HeroSkill(SKILL_LEVEL));
			if (define instanceof PassiveSklDefine) {
				passSkills.add(new AbstractMap.SimpleEntry<>(skillId, SKILL_LEVEL));
				passives.add((PassiveSklDefine) define);
			} else {
				skills.add(new AbstractMap.SimpleEntry<>(skillId, SKILL_LEVEL));
			}
		}
		return new HeroModel(level, 0) {
			{
				for (PassiveSklDefine passive : passives) {
					passive.getSinglePropertylistAdd().forEach(prop -> prop.addProperty("skill", propertyContainer));
					passive.getArrayPropertylistAdd().forEach(prop -> prop.addProperty("skill", propertyContainer));
				}
			}
		};
	}
}
