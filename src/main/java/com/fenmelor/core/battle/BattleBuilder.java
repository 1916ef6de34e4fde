/*
 * Single shared factory for battles and their unions. buildBattle wraps the Battle constructor,
 * and buildTeamUnion hands off to BattleLocal. buildUnionByRecord rebuilds one side of a previous
 * battle from its fight records, either fresh or carrying over Hp and Soul. buildMonstUnion and
 * buildMonstFighters create monsters from wave definitions or from catalog ids.
 */
package com.fenmelor.core.battle;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.FightRecord;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.IFighteriable;
import com.fenmelor.core.battle.object.config.MonstCatolog;
import com.fenmelor.core.battle.object.config.MonstDefine;
import com.fenmelor.core.battle.object.config.WaveDefine;
import com.fenmelor.core.battle.object.prop.BattleModel;
import com.fenmelor.core.battle.rule.BattleRuleType;
import com.fenmelor.core.local.battle.BattleLocal;
import com.fenmelor.core.model.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 战斗构造器
 */
public class BattleBuilder {

	/**
	 * Created eagerly and reached only through this field, since the constructor is private.
	 */
	public static final BattleBuilder instance = new BattleBuilder();
	
	private BattleBuilder() {
	}
	
	/**
	 * 构造战斗对象
	 * @param btlFlowType
	 * @param battleRuleType
	 * @param leftUnion
	 * @param rightUnion
	 * @param isLeftFirst
	 * @return
	 */
	public Battle buildBattle(BtlFlowType btlFlowType, BattleRuleType battleRuleType, BattleUnion leftUnion,
							BattleUnion rightUnion, boolean isLeftFirst, BattleSceneInfo sceneInfo, int battleId, int battleIndex) {
		return new Battle(battleId, battleRuleType, btlFlowType, leftUnion, rightUnion, isLeftFirst, sceneInfo, battleIndex);
	}
	
	/**
	 * 通过没有锁定位置的玩家和队员的占位，分配出占有的位置，构建报名阵容T，以及进入战报的阵容
	 * @param dataSource -- dataSource
	 * @param team -- 召唤人物
	 * @param summonedRoles -- 包括人物和宠物
	 * @param unionPosition
	 * @return
	 */
	public BattleUnion buildTeamUnion(BattleDataSource dataSource, Map<Long, Map<BtlObjPosition, Integer>> team,
			Map<BtlObjPosition, IFighteriable> summonedRoles, BtlUnionPositon unionPosition) 
	{
		return BattleLocal.instance().buildTeamUnion(dataSource, team, summonedRoles, unionPosition);
	}
	
	/**
	 * 构造战斗编组
	 * @param preBattle -- 上场战斗
	 * @param unionPisition -- 阵位信息
	 * @param recover -- 恢复战斗信息
	 * @return
	 */
	public BattleUnion buildUnionByRecord(Battle preBattle, BtlUnionPositon unionPisition, boolean recover)
	{
		// The records cover both unions of the previous battle; a record is kept only if its id is
		// found as a fighter in the chosen side.
		Collection<FightRecord> records = preBattle.getFightRecords();
		BattleUnion preUnion;
		if (unionPisition == BtlUnionPositon.LEFT) {
			preUnion = preBattle.getLeftUnion();
		} else {
			preUnion = preBattle.getRightUnion();
		}
		List<FightableObject> fighters = new ArrayList<>();
		records.forEach(f -> {
			FightableObject preFighter = preUnion.getFighter(f.getId());
			if (preFighter == null) {
				return;
			}
			// Every rebuilt fighter gets a new object id from BattleManager, so ids from the
			// previous battle are never reused.
			FightableObject curFighter = f.createFighter();
			curFighter.setId(BattleManager.instance.generateObjId());
			// With recover true the fighter is used as the record creates it; otherwise Hp and
			// Soul carry over from the previous fighter.
			if(!recover){
				curFighter = setToPreStatus(curFighter, preFighter);
			}
			fighters.add(curFighter);
		});
		// Every rebuilt fighter goes into a single TOP camp, and the new union reuses the previous
		// union's data source.
		BattleCamp camp = new BattleCamp(unionPisition, BtlCampPosition.TOP, fighters);
		return new BattleUnion(preUnion.getDataSource(), unionPisition, camp);
	}
	
	/**
	 * 恢复成上场战斗的状态
	 * @param fighter
	 * @return
	 */
	private FightableObject setToPreStatus(FightableObject fighter, FightableObject preSatus)
	{
		BattleModel model = fighter.getModel();
		// Hp and Soul are copied as initial values from the previous fighter. Other properties
		// come from the record, and setDead is called afterwards only when the carried Hp is not
		// above zero.
		model.setInitValue(Property.Hp, preSatus.getProperty(Property.Hp));
		model.setInitValue(Property.Soul, preSatus.getProperty(Property.Soul));
		if (preSatus.getProperty(Property.Hp) <= 0) {
			fighter.setDead();
		}
		return fighter;
	}
	
	/**
	 * 从波次构建战斗编组
	 * @param dataSource -- 数据源
	 * @param waveDefine -- 波次怪物信息
	 * @param unionPosition -- 编组位置
	 * @param params -- 表达式参数
	 * @return - 编组
	 */
	public BattleUnion buildMonstUnion(BattleDataSource dataSource, WaveDefine waveDefine,
		 BtlUnionPositon unionPosition, TExprParams params)
	{
		// All wave monsters share the TOP camp, and params is passed on to each monster's
		// conversion.
		BtlCampPosition campPos = BtlCampPosition.TOP;
		List<FightableObject> fighters = new ArrayList<>();
		// One fighter per position entry, in the map's iteration order.
		for (Map.Entry<BtlObjPosition, MonstDefine> entry  : waveDefine.getPos2Monst().entrySet()) {
			fighters.add(entry.getValue().toFightaleObject(unionPosition, campPos, 
					entry.getKey(), params));
		}
		BattleCamp fieldCamp = new BattleCamp(unionPosition, campPos, fighters);
		return new BattleUnion(dataSource, unionPosition, fieldCamp);
	}
	
	/**
	 * 构造怪物FightableObjs
	 * @param unionPos -- 编组位置
	 * @param monstIdToPos -- 位置对应的怪物id
	 * @return
	 */
	public List<FightableObject> buildMonstFighters(BtlUnionPositon unionPos, 
			Map<BtlObjPosition, Integer> monstIdToPos)
	{
		BtlCampPosition campPos = BtlCampPosition.TOP;
		List<FightableObject> fighters = new ArrayList<>();
		// Unlike buildMonstUnion, this passes null params. An id missing from MonstCatolog is
		// logged and skipped, so three entries with one unknown id give two fighters.
		for (Map.Entry<BtlObjPosition, Integer> PosAndId : monstIdToPos.entrySet()) {
			MonstDefine monstDefine = MonstCatolog.instance.getMonstById(PosAndId.getValue());
			if (monstDefine == null) {
				LoggerUtil.warn(String.format("Can not find monstDefine, id=%d",
						PosAndId.getValue()));
				continue;
			}
			BtlObjPosition pos = PosAndId.getKey();
			fighters.add(monstDefine.toFightaleObject(unionPos, campPos, pos, null));
		}
		return fighters;
	}
	
}
