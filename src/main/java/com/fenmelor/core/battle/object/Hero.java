/*
 * A fighter identified by a hero id, and the base class for player and computer characters. Its
 * toParamObject builds the fighter payload: identity, slot, resource type, every skill grouped by
 * skill type, the current values of five model properties, and the name. Subclasses extend this
 * payload by calling super.
 */
package com.fenmelor.core.battle.object;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlObjResourceType;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.prop.BattleModel;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.skill.enums.SklType;
import com.fenmelor.core.model.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Hero extends FightableObject {
	private int heroId;// 英雄id

	/**
	 * Fixes the object type to Hero; the other constructor lets subclasses pass their own type.
	 */
	public Hero(int heroId, int id, int defineId, String name,
			int race, BtlObjResourceType resType,
			BtlObjPosition position, BtlCampPosition campPosition,
			BtlUnionPositon unionPosition, BattleModel model,
			List<Map.Entry<Integer, Integer>> idAndLevels,
			List<Map.Entry<Integer, Integer>> passSkls) {
		this(heroId, id, defineId, name, race, BtlObjType.Hero, resType, position,
				campPosition, unionPosition, model, idAndLevels, passSkls);
	}

	public Hero(int heroId, int id, int defineId, String name,
			int race, BtlObjType type,	BtlObjResourceType resType,
			BtlObjPosition position, BtlCampPosition campPosition,
			BtlUnionPositon unionPosition, BattleModel model,
			List<Map.Entry<Integer, Integer>> idAndLevels,
			List<Map.Entry<Integer, Integer>> passSkls) {
		super(id, defineId, name, race, type, resType, position, campPosition,
				unionPosition, model, idAndLevels, passSkls);
		this.heroId = heroId;
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject msg = ParamObjectBuilderHelper.build();
		List<IParamObject> skills = new ArrayList<IParamObject>();
		SkillCompnt skillCompnt = getSkillCompnt();
		// Skills are listed type by type in the enum's declaration order.
		for (SklType sklType : SklType.values()) {
			skillCompnt.getSkills(sklType).forEach(skill -> skills.add(skill.toParamObject()));
		}
		msg.putInt("id", getId());
		msg.putInt("defineId", getDefineId());
		// The position is sent by its id field but the resource type by ordinal, so reordering
		// that enum's constants changes the numbers sent.
		msg.putInt("position", getPosition().id);
		msg.putInt("resourceType", getResourceType().ordinal());
		msg.putParamObjList("skills", skills);
		BattleModel model = getModel();
		// These use getProperty, the current model value, not getBaseProperty.
		msg.putInt("thp", model.getProperty(Property.THp));
		msg.putInt("hp", model.getProperty(Property.Hp));
		msg.putInt("anger", model.getProperty(Property.Anger));
		msg.putInt("soul", model.getProperty(Property.Soul));
		msg.putInt("level", model.getProperty(Property.Level));
		msg.putString("name", getName());
		return msg;
	}


	public int getHeroId() {
		return heroId;
	}
}
