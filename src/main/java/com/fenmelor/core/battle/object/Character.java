/*
 * A player hero that can pick its own skills while its auto flag is on. tryUseSkill finds the
 * fighter's camp from the running battle's current turn and asks its skill component to cancel any
 * pending choice. Only if nothing was cancelled and auto is on does the component then select one.
 * The payload extends the Hero payload with user, hero, sex and clothes data.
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

public class Character extends Hero implements Autoable {
	private long userId;// 玩家id
	private int sex;// 性别
	private List<Integer> clothes;// 服饰模型列表
	private boolean auto;// 是否自动战斗

	public Character(long userId, int heroId, int sex, int id, int defineId,
			String name, int race, BtlObjPosition position,
			BtlCampPosition campPosition, BtlUnionPositon unionPosition,
			BattleModel model, List<Map.Entry<Integer, Integer>> idAndLevels,
			List<Map.Entry<Integer, Integer>> passSkls, List<Integer> clothes) {
		super(heroId, id, defineId, name, race, BtlObjType.Character,
				BtlObjResourceType.Character, position, campPosition,
				unionPosition, model, idAndLevels, passSkls);
		this.userId = userId;
		this.sex = sex;
		this.clothes = clothes;
		// Auto is on from creation, so the character chooses its own skills until setAuto(false)
		// is called.
		auto = true;
	}

	public long getUserId() {
		return userId;
	}

	public int getSex() {
		return sex;
	}

	public List<Integer> getClothes() {
		return clothes;
	}

	public boolean isAuto() {
		return auto;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	@Override
	public boolean tryUseSkill() {
		Battle battle = getBattle();
		// Before the battle is running there is no current round or turn to read, so nothing is
		// selected.
		if (!battle.isStartRun()) {
			return false;
		}
		BattleRound curRound = battle.getContext().getCurRound();
		BattleTurn curTurn = curRound.getContext().getCurTurn();
		BattleAction lastAction = curTurn.getLastAction();
		// Any union position other than LEFT maps to the right union.
		BattleUnion union = getUnionPosition().equals(BtlUnionPositon.LEFT) ? battle
				.getLeftUnion() : battle.getRightUnion();
		BattleCamp camp = union.getCamp(getCampPosition());
		SkillCompnt skillCompnt = getSkillCompnt();
		// Cancellation is tried even when auto is off; a true result ends the attempt with false
		// and no new selection.
		boolean cancel = skillCompnt.cancelPreUseSkill(lastAction, camp);
		if (!cancel && isAuto()) {
			return skillCompnt.selectPreUseSkill(lastAction, camp);
		} else {
			return false;
		}
	}

	/**
	 * Reports false before the battle runs; otherwise the skill component decides.
	 */
	public boolean hasReadySelectSkill() {
		Battle battle = getBattle();
		if (!battle.isStartRun()) {
			return false;
		}
		SkillCompnt skillCompnt = getSkillCompnt();
		return skillCompnt.hasReadySelectSkill();
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject param = super.toParamObject();
		param.putLong("userId", getUserId());
		param.putInt("heroId", getHeroId());
		param.putInt("sex", sex);
		param.putList("clothes", getClothes());
		return param;
	}
}
