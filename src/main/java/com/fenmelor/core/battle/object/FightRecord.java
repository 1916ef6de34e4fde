/*
 * Stores a serializable snapshot of a fighter and rebuilds live fighters from it. The constructor
 * copies identity, placement, a cloned model and the skill lists, branching on the object type to
 * keep the owner and hero ids. createFighter branches on the same type to call the matching
 * constructor. Every rebuilt fighter gets its own clone of the stored model, so one record can be
 * replayed many times without battles changing it.
 */
package com.fenmelor.core.battle.object;

import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlObjResourceType;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.prop.BattleModel;
import com.fenmelor.core.battle.skill.SkillCompnt;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 战斗记录
 * 
 */
public class FightRecord implements Serializable {
	/**
	 * Fixed serialization version; changing it stops records written earlier from being read back.
	 */
	private static final long serialVersionUID = 4836992612566707019L;
	private long userId;
	private int heroId;
	private int sex;
	private List<Integer> clothes;
	private int id;
	private int defineId;
	private String name;
	private int race;
	private BtlObjType type;
	private BtlObjResourceType resourceType;
	private BtlObjPosition position;
	private BtlCampPosition campPosition;
	private BtlUnionPositon unionPosition;
	private BattleModel model;
	/**
	 * Skill lists are kept as returned by the skill component and handed to each rebuilt fighter
	 * as the same list objects, not copies.
	 */
	private List<Map.Entry<Integer, Integer>> idAndLevels;
	private List<Map.Entry<Integer, Integer>> passSkls;

	/**
	 * Snapshots a fighter so it can be rebuilt later. The model is cloned, so later changes to the
	 * live fighter do not reach the record. Every type keeps the ids its createFighter branch
	 * passes on; sex and clothes are filled only for the Character type.
	 */
	public FightRecord(FightableObject fightableObject) {
		this.id = fightableObject.getId();
		this.defineId = fightableObject.getDefineId();
		this.name = fightableObject.getName();
		this.race = fightableObject.getRace();
		this.type = fightableObject.getType();
		this.resourceType = fightableObject.getResourceType();
		this.position = fightableObject.getPosition();
		this.campPosition = fightableObject.getCampPosition();
		this.unionPosition = fightableObject.getUnionPosition();
		this.model = (BattleModel) fightableObject.getModel().clone();
		SkillCompnt skillCompnt = fightableObject.getSkillCompnt();
		this.idAndLevels = skillCompnt.getIdAndLevels();
		this.passSkls = skillCompnt.getPassSkls();
		// The casts rely on the type matching the runtime class; any type other than Character,
		// ComputerCharacter or PET must belong to a Hero, or the final cast throws
		// ClassCastException.
		if (type.equals(BtlObjType.Character)) {
			Character character = (Character)fightableObject;
			this.userId = character.getUserId();
			this.heroId = character.getHeroId();
			this.sex = character.getSex();
			this.clothes = character.getClothes();
		}
		else if(type.equals(BtlObjType.ComputerCharacter)){
			ComputerCharacter computerCharacter = (ComputerCharacter)fightableObject;
			this.userId = computerCharacter.getUserId();
			this.heroId = computerCharacter.getHeroId();
		}
		else if(type.equals(BtlObjType.PET)){
			Pet pet = (Pet)fightableObject;
			// A pet keeps only its owner id; heroId stays 0.
			this.userId = pet.getUserId();
		}
		else {
			this.heroId = ((Hero)fightableObject).getHeroId();
		}
	}

	/**
	 * The result has no battle attached and starts with fresh skill and buff components, empty
	 * statistics and no forbid sources, since these come from the constructors and lazy getters
	 * rather than from the record.
	 */
	public FightableObject createFighter() {
		if (type.equals(BtlObjType.Character)) {
			return new Character(userId, heroId, sex, id, defineId, name, race,
					position, campPosition, unionPosition,
					(BattleModel) model.clone(), idAndLevels, passSkls,
					clothes);
		}
		else if(type.equals(BtlObjType.ComputerCharacter)){
			return new ComputerCharacter(userId, heroId, id, defineId, name, race,
					position, campPosition, unionPosition, (BattleModel) model.clone(), 
					idAndLevels, passSkls);
		}
		else if(type.equals(BtlObjType.PET)){
			// The Pet call takes neither race nor position, so the stored values of those fields
			// are not used for pets.
			return new Pet(userId, id, defineId, name, campPosition,
					unionPosition, (BattleModel) model.clone(), idAndLevels,
					passSkls);
		}
		else {
			// The stored type is passed on, so a hero recorded under a type other than Hero is
			// rebuilt with that type.
			return new Hero(heroId, id, defineId, name,
					race, type, resourceType, position, campPosition, unionPosition,
					(BattleModel) model.clone(), idAndLevels, passSkls);
		}
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getId() {
		return id;
	}

	public int getDefineId() {
		return defineId;
	}

	public BtlObjType getType() {
		return type;
	}

	public BtlObjResourceType getResourceType() {
		return resourceType;
	}

	public BtlObjPosition getPosition() {
		return position;
	}

	public BtlCampPosition getCampPosition() {
		return campPosition;
	}

	public BtlUnionPositon getUnionPosition() {
		return unionPosition;
	}

	public BattleModel getModel() {
		return model;
	}

	public List<Map.Entry<Integer, Integer>> getIdAndLevels() {
		return idAndLevels;
	}

	public List<Map.Entry<Integer, Integer>> getPassSkls() {
		return passSkls;
	}

}
