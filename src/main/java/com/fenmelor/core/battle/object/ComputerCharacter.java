/*
 * A player's hero that the player does not control. Unlike Character it has no auto flag, so every
 * tryUseSkill call, once the battle is running, first lets the skill component cancel a pending
 * choice and otherwise selects one. Its payload adds only the user and hero ids to the Hero
 * payload.
 */
package com.fenmelor.core.battle.object;

import com.baitian.mobileserver.protocol.IParamObject;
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
import com.fenmelor.core.battle.skill.SkillCompnt;

import java.util.List;
import java.util.Map;

/**
 * 玩家电脑战斗对象，玩家暂时不能操作，
 * 
 */
public class ComputerCharacter extends Hero implements Autoable{
	private long userId;// 玩家id

	public ComputerCharacter(long userId, int heroId, int id,
			int defineId, String name, int race, BtlObjPosition position,
			BtlCampPosition campPosition, BtlUnionPositon unionPosition,
			BattleModel model, List<Map.Entry<Integer, Integer>> idAndLevels,
			List<Map.Entry<Integer, Integer>> passSkls) {
		// The object type marks it as ComputerCharacter, while the resource type is the same as a
		// player Character's.
		super(heroId, id, defineId, name, race, BtlObjType.ComputerCharacter,
				BtlObjResourceType.Character, position, campPosition,
				unionPosition, model, idAndLevels, passSkls);
		this.userId = userId;
	}

	public long getUserId() {
		return userId;
	}

	@Override
	public boolean tryUseSkill() {
		Battle battle = getBattle();
		if (!battle.isStartRun()) {
			return false;
		}
		BattleRound curRound = battle.getContext().getCurRound();
		BattleTurn curTurn = curRound.getContext().getCurTurn();
		BattleAction lastAction = curTurn.getLastAction();
		// LEFT picks the left union; every other position picks the right one.
		BattleUnion union = getUnionPosition().equals(BtlUnionPositon.LEFT) ? battle.getLeftUnion() : battle.getRightUnion();
		BattleCamp camp = union.getCamp(getCampPosition());
		SkillCompnt skillCompnt = getSkillCompnt();
		boolean cancel = skillCompnt.cancelPreUseSkill(lastAction, camp);
		if (cancel) {
			return false;
		} else {
			// Selection runs whenever nothing was cancelled, with no player setting to turn it
			// off.
			return skillCompnt.selectPreUseSkill(lastAction, camp);
		}
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject param = super.toParamObject();
		// Sex and clothes are not sent, as this type does not hold them.
		param.putLong("userId", getUserId());
		param.putInt("heroId", getHeroId());
		return param;
	}
}
