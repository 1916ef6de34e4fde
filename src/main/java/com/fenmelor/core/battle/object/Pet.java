/*
 * Models an owned pet in battle. Both constructors pass the parent a fixed argument of 1, type
 * PET, resource Other and position Unseat, and keep the owner's user id. While the battle is
 * running, tryUsePetSkill finds the owner's camp from the pet's union and camp positions. Only
 * when the owner's character there is on auto does it pass the current turn's last action and the
 * camp to the skill component's selectPreUseSkill. toParamObject packs the id, position, skills
 * and a few model properties into one message.
 */
package com.fenmelor.core.battle.object;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlObjResourceType;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.prop.BattleModel;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.skill.enums.SklType;
import com.fenmelor.core.model.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pet extends FightableObject {

	/**
	 * Owner's user id, used to find the owning character inside the camp, so it must match the id
	 * the camp stores characters under.
	 */
	private long userId;

	public Pet(long userId, int id, int defineId, String name, BtlCampPosition campPosition,
			BtlUnionPositon unionPosition, List<Map.Entry<Property, Integer>> propertyAndValues,
			List<Map.Entry<Integer, Integer>> idAndLevels, List<Map.Entry<Integer, Integer>> passSkls) {
		super(id, defineId, name, 1, BtlObjType.PET, BtlObjResourceType.Other, BtlObjPosition.Unseat, campPosition, unionPosition,
				propertyAndValues, idAndLevels, passSkls);
		this.userId = userId;
	}

	public Pet(long userId, int id, int defineId, String name, BtlCampPosition campPosition, BtlUnionPositon unionPosition,
			BattleModel model, List<Map.Entry<Integer, Integer>> idAndLevels, List<Map.Entry<Integer, Integer>> passSkls) {
		super(id, defineId, name, 1, BtlObjType.PET, BtlObjResourceType.Other, BtlObjPosition.Unseat, campPosition, unionPosition, model,
				idAndLevels, passSkls);
		this.userId = userId;
	}

	public long getUserId() {
		return userId;
	}

	/**
	 * Returns false if the battle is not running, if the owner is absent from the camp or if the
	 * owner is not on auto. Otherwise it returns the result of selectPreUseSkill.
	 */
	public boolean tryUsePetSkill() {
		Battle battle = this.getBattle();
		if (!battle.isStartRun()) {
			return false;
		}
		BattleRound curRound = battle.getContext().getCurRound();
		BattleTurn curTurn = curRound.getContext().getCurTurn();
		BattleAction lastAction = curTurn.getLastAction();

		// Any union position other than LEFT resolves to the right union.
		BattleUnion union = this.getUnionPosition().equals(BtlUnionPositon.LEFT) ? battle.getLeftUnion() : battle.getRightUnion();
		BattleCamp camp = union.getCamp(this.getCampPosition());

		Character host = camp.getCharacter(this.userId);
		if (host != null && host.isAuto()) {
			SkillCompnt skillCompnt = this.getSkillCompnt();
			return skillCompnt.selectPreUseSkill(lastAction, camp);
		}

		return false;
	}

	@Override
	public ActiveSkill selectSkill(BattleCamp camp) {
		return super.selectSkill(camp);
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject msg = ParamObjectBuilderHelper.build();
		List<IParamObject> skills = new ArrayList<IParamObject>();
		SkillCompnt skillCompnt = this.getSkillCompnt();
		// Skills are gathered type by type in SklType declaration order, so the list is grouped by
		// type.
		for (SklType sklType : SklType.values()) {
			skillCompnt.getSkills(sklType).forEach(skill -> skills.add(skill.toParamObject()));
		}

		msg.putInt("id", this.getId());
		msg.putInt("defineId", this.getDefineId());
		msg.putInt("position", this.getPosition().id);
		// Sent as the enum ordinal, so reordering BtlObjResourceType changes the value clients
		// receive.
		msg.putInt("resourceType", this.getResourceType().ordinal());
		msg.putParamObjList("skills", skills);

		BattleModel model = this.getModel();
		msg.putInt("thp", model.getProperty(Property.THp));
		msg.putInt("hp", model.getProperty(Property.Hp));
		msg.putInt("anger", model.getProperty(Property.Anger));
		msg.putInt("soul", model.getProperty(Property.Soul));
		msg.putInt("level", model.getProperty(Property.Level));

		return msg;
	}

}
