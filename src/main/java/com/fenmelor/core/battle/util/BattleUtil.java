/*
 * Builds protocol parameter objects describing a battle and offers result checks. The four
 * builders share a shape: the result status id, a fixed TOP field position and, in most, per-union
 * statistics, plus some mix of union objects carrying fighter lists, user ids and a pet, and
 * serialized rounds. They differ in where fighters come from, fight records or the unions' current
 * fighters, and in which rounds they include: all, only valid ones, only the last, or none. The
 * win, loss and end checks read the battle's result status, and the list forms judge by the last
 * battle.
 */
package com.fenmelor.core.battle.util;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.enums.BtlFieldPosition;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleResult;
import com.fenmelor.core.battle.result.BattleRoundResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.enums.SklLimitType;
import com.fenmelor.core.battle.skill.uselimit.RoundCdLimitUnit;

import java.util.ArrayList;
import java.util.List;

public class BattleUtil {
	/**
	 * Full replay payload: fighters are rebuilt from the battle's fight records rather than read
	 * from the unions, and every round result is serialized.
	 */
	public static IParamObject battleToFieldParamObject(Battle battle) {
		BattleResult result = battle.getResult();
		IParamObject param = ParamObjectBuilderHelper.build();
		List<IParamObject> roundsParam = new ArrayList<>();
		List<IParamObject> leftFighters= new ArrayList<>();
		List<IParamObject> rightFighters = new ArrayList<>();
		IParamObject leftUnionParam = battle.getLeftUnion().toParamObject();
		IParamObject rightUnionParam = battle.getRightUnion().toParamObject();
		// The fighter lists are attached here and filled by the record loop below.
		leftUnionParam.putParamObjList("fighters", leftFighters);
		rightUnionParam.putParamObjList("fighters", rightFighters);
		// Each union's data-source clients are wrapped in a new ArrayList before being stored as
		// userIds.
		leftUnionParam.putList("userIds", new ArrayList<>(battle.getLeftUnion().getDataSource().getClients()));
		rightUnionParam.putList("userIds", new ArrayList<>(battle.getRightUnion().getDataSource().getClients()));
		
		battle.getFightRecords().forEach(fighterRecord -> {
			// Each record creates a fresh fighter object, which is then serialized.
			FightableObject fObject = fighterRecord.createFighter();
			if (fObject.getUnionPosition().equals(BtlUnionPositon.LEFT)) {
				// Pets go under the union's "pet" key instead of into the fighters list.
				if (fObject.getType().equals(BtlObjType.PET)) {
					leftUnionParam.putSerialObject("pet", fObject);
				} else {
					leftFighters.add(fObject.toParamObject());
				}
			} else if (fObject.getUnionPosition().equals(BtlUnionPositon.RIGHT)) {
				if (fObject.getType().equals(BtlObjType.PET)) {
					rightUnionParam.putSerialObject("pet", fObject);
				} else {
					rightFighters.add(fObject.toParamObject());
				}
			}
		});
		
		result.getRoundResults().forEach(roundResult -> {
			roundsParam.add(roundResult.toParamObject());
		});

		param.putInt("result", result.getResultStatus().id);
		// Every payload built here reports the TOP field position.
		param.putInt("fieldPosition", BtlFieldPosition.TOP.id);
		param.putParamObj("leftUnion", leftUnionParam);
		param.putParamObj("rightUnion", rightUnionParam);
		param.putParamObjList("rounds", roundsParam);

		param.putParamObj("leftStatistic", battle.getLeftUnion().getUnionStatistic());
		param.putParamObj("rightStatistic", battle.getRightUnion().getUnionStatistic());

		return param;
	}
	
	/**
	 * Validation payload: only rounds whose valid-data form is non-null are kept, and union
	 * statistics are added only once the battle has ended.
	 */
	public static IParamObject battleToFieldValidDataParamObject(Battle battle) {
		BattleResult result = battle.getResult();
		IParamObject param = ParamObjectBuilderHelper.build();
		List<IParamObject> roundsParam = new ArrayList<>();
		List<IParamObject> leftFighters= new ArrayList<>();
		List<IParamObject> rightFighters = new ArrayList<>();

		battle.getLeftUnion().getAllFighters().forEach(fighter->{
			leftFighters.add(fighter.toParamObject());
		});
		battle.getRightUnion().getAllFighters().forEach(fighter->{
			rightFighters.add(fighter.toParamObject());
		});
		//只取有效回合
		result.getRoundResults().forEach(roundResult -> {
			IParamObject roundParam = roundResult.toValidDataParamObject();
			if(roundParam != null) roundsParam.add(roundParam);
		});

		param.putInt("result", result.getResultStatus().id);
		param.putInt("fieldPosition", BtlFieldPosition.TOP.id);
		param.putParamObjList("rounds", roundsParam);
		
		// Statistics appear only when the status is no longer INBATTLE.
		if(isEnd(battle)) {
			param.putParamObj("leftStatistic", battle.getLeftUnion().getUnionStatistic());
			param.putParamObj("rightStatistic", battle.getRightUnion().getUnionStatistic());
		}
		
		return param;
	}

	/**
	 * Snapshot payload: unions carry their current fighters, pets split out as in the replay
	 * builder, and at most one round, the last, is sent.
	 */
	public static IParamObject toBackBattleParamObject(Battle battle) {
		BattleResult result = battle.getResult();
		IParamObject param = ParamObjectBuilderHelper.build();
		List<IParamObject> roundsParam = new ArrayList<>();
		IParamObject leftUnionParam = battle.getLeftUnion().toParamObject();
		IParamObject rightUnionParam = battle.getRightUnion().toParamObject();

		List<IParamObject> leftFighters= new ArrayList<>();
		List<IParamObject> rightFighters = new ArrayList<>();
		leftUnionParam.putParamObjList("fighters", leftFighters);
		rightUnionParam.putParamObjList("fighters", rightFighters);
		leftUnionParam.putList("userIds", new ArrayList<>(battle.getLeftUnion().getDataSource().getClients()));
		rightUnionParam.putList("userIds", new ArrayList<>(battle.getRightUnion().getDataSource().getClients()));
		
		battle.getLeftUnion().getAllFighters().forEach(fighter->{
			if (fighter.getType().equals(BtlObjType.PET)) {
				leftUnionParam.putSerialObject("pet", fighter);
			} else {
				leftFighters.add(fighter.toParamObject());
			}
		});

		battle.getRightUnion().getAllFighters().forEach(fighter->{
			if (fighter.getType().equals(BtlObjType.PET)) {
				rightUnionParam.putSerialObject("pet", fighter);
			} else {
				rightFighters.add(fighter.toParamObject());
			}
		});

		// With no last round, or a null back-battle form of it, rounds stays empty.
		BattleRoundResult roundResult = result.getLastRoundResult();
		IParamObject roundParam = roundResult != null ? roundResult.toBackBattleParamObject(battle) : null;
		if (roundParam != null) {
			roundsParam.add(roundParam);
		}

		param.putInt("result", result.getResultStatus().id);
		param.putInt("fieldPosition", BtlFieldPosition.TOP.id);
		param.putParamObjList("rounds", roundsParam);
		param.putParamObj("leftUnion", leftUnionParam);
		param.putParamObj("rightUnion", rightUnionParam);
		param.putParamObj("leftStatistic", battle.getLeftUnion().getUnionStatistic());
		param.putParamObj("rightStatistic", battle.getRightUnion().getUnionStatistic());

		return param;
	}
	
	//战斗跳过 返回战斗结果
	public static IParamObject toBattleSkipResult(Battle battle) {
		BattleResult result = battle.getResult();
		IParamObject param = ParamObjectBuilderHelper.build();
		IParamObject leftUnionParam = battle.getLeftUnion().toParamObject();
		IParamObject rightUnionParam = battle.getRightUnion().toParamObject();

		List<IParamObject> leftFighters= new ArrayList<>();
		List<IParamObject> rightFighters = new ArrayList<>();
		leftUnionParam.putParamObjList("fighters", leftFighters);
		rightUnionParam.putParamObjList("fighters", rightFighters);
		leftUnionParam.putList("userIds", new ArrayList<>(battle.getLeftUnion().getDataSource().getClients()));
		rightUnionParam.putList("userIds", new ArrayList<>(battle.getRightUnion().getDataSource().getClients()));
		
		 battle.getLeftUnion().getAllFighters().forEach(fighter->{
			if (fighter.getType().equals(BtlObjType.PET)) {
				leftUnionParam.putSerialObject("pet", fighter);
			} else {
				leftFighters.add(fighter.toParamObject());
			}
		});

		 battle.getRightUnion().getAllFighters().forEach(fighter->{
			if (fighter.getType().equals(BtlObjType.PET)) {
				rightUnionParam.putSerialObject("pet", fighter);
			} else {
				rightFighters.add(fighter.toParamObject());
			}
		});

		param.putInt("result", result.getResultStatus().id);
		param.putInt("fieldPosition", BtlFieldPosition.TOP.id);
		param.putParamObj("leftUnion", leftUnionParam);
		param.putParamObj("rightUnion", rightUnionParam);

		param.putParamObj("leftStatistic", battle.getLeftUnion().getUnionStatistic());
		param.putParamObj("rightStatistic", battle.getRightUnion().getUnionStatistic());

		return param;
	}
	
	/**
	 * Lists each active skill of the user's character with its remaining round cooldown; a user
	 * with no character yields an empty list.
	 */
	public static List<IParamObject> getUserRoundLimits(Battle battle, long userId) {
		List<IParamObject> paramList = new ArrayList<>();
		com.fenmelor.core.battle.object.Character character = battle.getCharacter(userId);

		if (character != null) {
			for (ActiveSkill skill : character.getSkillCompnt().getActiveSkills()) {
				IParamObject param = ParamObjectBuilderHelper.build();
				RoundCdLimitUnit roundCdLimitUnit = (RoundCdLimitUnit) skill.getLimit(SklLimitType.RoundCd);
				param.putInt("skillId", skill.getId());
				// Skills without a RoundCd limit report 0 remaining rounds.
				param.putInt("remainRound", roundCdLimitUnit == null ? 0 : roundCdLimitUnit.getRemainRound());
				paramList.add(param);
			}
		}

		return paramList;
	}

	//汇总伤害
	public static int sumDamage(List<Battle> battles) {
		int sum = 0;
		for (Battle battle : battles) {
			sum += sumDamage(battle);
		}
		return sum;
	}

	/**
	 * Only the left union's damage statistic is counted.
	 */
	public static int sumDamage(Battle battle) {
		return battle.getLeftUnion().getStatistic().getSumDmg();
	}
	
	/**
	 * Judges by the last battle only; an empty list throws IndexOutOfBoundsException from get(-1).
	 */
	public static boolean isWin(List<Battle> battles) {
		return isWin(battles.get(battles.size()-1));
	}

	/**
	 * A null battle counts as not lost.
	 */
	public static boolean isLose(Battle battle) {
		return battle != null && battle.getResult().getResultStatus().equals(BtlResultStatus.LOSS);
	}

	/**
	 * As with isWin, only the last battle decides.
	 */
	public static boolean isLose(List<Battle> battles) {
		return isLose(battles.get(battles.size()-1));
	}
	
	public static boolean isWin(Battle battle) {
		return battle != null && battle.getResult().getResultStatus().equals(BtlResultStatus.WIN);
	}
	
	/**
	 * Any status other than INBATTLE, such as WIN or LOSS, counts as ended; null counts as not
	 * ended.
	 */
	public static boolean isEnd(Battle battle) {
		return battle != null && !battle.getResult().getResultStatus().equals(BtlResultStatus.INBATTLE);
	}

}
