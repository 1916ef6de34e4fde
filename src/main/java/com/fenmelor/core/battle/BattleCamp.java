/*
 * Keeps one camp's fighters under two indexes: id_Fighter holds every member, pet included, in
 * insertion order, while position_Fighter holds only non-pet fighters keyed by the position each
 * carries. Turn handling is delegated to a CampAiCompnt built over this camp; canAssignFighter,
 * peekFighter and assignFighter all ask whichever component is current, and resetAi swaps in a
 * fresh one and refills it. The pet only ever enters through setPet, which keeps at most one pet
 * in id_Fighter and never puts it in position_Fighter. The pet skill is plain state, set and read
 * by callers.
 */
package com.fenmelor.core.battle;

import com.fenmelor.core.battle.ai.camp.CampAiCompnt;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.skill.ActiveSkill;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 战斗小组：一个编组内同一位置的作战物体集合。
 * 按对象id和站位索引作战物体；宠物单独占一个槽位，不站位、不进出手队列。
 */
public class BattleCamp {
	private BtlCampPosition position;

	// 所有作战物体（含宠物），按加入顺序
	private Map<Integer, FightableObject> id_Fighter;
	// 站位上的作战物体（不含宠物）
	private Map<BtlObjPosition, FightableObject> position_Fighter;

	private Pet pet;
	// 待释放的宠物技能
	private ActiveSkill petSkill;

	// 出手队列
	private CampAiCompnt campAi;

	/**
	 * A Pet in the list goes to the pet slot. The turn queue stays empty until resetAi. The union
	 * position is not kept: every fighter carries its own.
	 */
	public BattleCamp(BtlUnionPositon unionPosition, BtlCampPosition position, List<FightableObject> fighters) {
		this.position = position;
		this.id_Fighter = new LinkedHashMap<>();
		this.position_Fighter = new EnumMap<>(BtlObjPosition.class);
		for (FightableObject fighter : fighters) {
			if (fighter instanceof Pet) {
				setPet((Pet) fighter);
			} else {
				id_Fighter.put(fighter.getId(), fighter);
				// Two non-pet fighters on the same position leave only the later one in
				// position_Fighter, though both stay in id_Fighter when their ids differ.
				position_Fighter.put(fighter.getPosition(), fighter);
			}
		}
		this.campAi = new CampAiCompnt(this);
	}

	public BtlCampPosition getPosition() {
		return position;
	}

	public FightableObject getFighter(int objId) {
		return id_Fighter.get(objId);
	}

	public FightableObject getFighter(BtlObjPosition position) {
		return position_Fighter.get(position);
	}

	public Map<BtlObjPosition, FightableObject> getPosition_Fighter() {
		return position_Fighter;
	}

	/**
	 * Includes the pet.
	 */
	public Collection<FightableObject> getAllFighters() {
		// This is the live view of the map's values, so it reflects later setPet calls.
		return id_Fighter.values();
	}

	public Collection<FightableObject> getAllFighterWithoutPet() {
		List<FightableObject> fighters = new ArrayList<>();
		for (FightableObject fighter : id_Fighter.values()) {
			// The comparison is by identity with the current pet; a pet replaced by setPet has
			// already been removed from id_Fighter.
			if (fighter != pet) {
				fighters.add(fighter);
			}
		}
		return fighters;
	}

	public Character getCharacter(long userId) {
		// Scans a fresh list from getAllCharacters and returns the first character with that
		// userId in insertion order, or null when none matches.
		for (Character character : getAllCharacters()) {
			if (character.getUserId() == userId) {
				return character;
			}
		}
		return null;
	}

	public Collection<Character> getAllCharacters() {
		List<Character> characters = new ArrayList<>();
		for (FightableObject fighter : id_Fighter.values()) {
			if (fighter instanceof Character) {
				characters.add((Character) fighter);
			}
		}
		return characters;
	}

	/**
	 * 宠物存活不算小组存活
	 */
	public boolean isAlive() {
		for (FightableObject fighter : id_Fighter.values()) {
			// A camp with no non-pet fighter returns false.
			if (fighter != pet && fighter.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 清空并重新填充出手队列
	 */
	public void resetAi() {
		// A new component discards whatever was left in the previous queue before reset fills it
		// again.
		campAi = new CampAiCompnt(this);
		campAi.reset();
	}

	public boolean canAssignFighter() {
		return campAi.canAssignFighter();
	}

	public FightableObject peekFighter() {
		return campAi.peekFighter();
	}

	public FightableObject assignFighter() {
		return campAi.assignFighter();
	}

	public Pet getPet() {
		return pet;
	}

	/**
	 * The pet joins getAllFighters; a previous pet is replaced.
	 */
	public void setPet(Pet pet) {
		if (this.pet != null) {
			// Removing the old pet by its id first keeps at most one pet in id_Fighter; if the new
			// pet has the same id, the put below adds it back.
			id_Fighter.remove(this.pet.getId());
		}
		this.pet = pet;
		// position_Fighter is not updated, so getFighter(BtlObjPosition) never returns the pet.
		id_Fighter.put(pet.getId(), pet);
	}

	public ActiveSkill getPetSkill() {
		return petSkill;
	}

	public void setPetSkill(ActiveSkill petSkill) {
		this.petSkill = petSkill;
	}
}
