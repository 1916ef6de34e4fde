/*
 * Starts server-side battles after checking that the battle rule runs on the server with the
 * matching flow type. Report battles are built from the two data sources' unions, registered with
 * BattleManager, announced to single-client sources through BattleStartPlay events, run by start
 * and then passed to onBattlesEnd. Multi-report battles chain one left side against a list of
 * opponents under one shared battle id. The real-time variant hands setup to an RTBattleTrigger
 * and only announces and returns the first battle. The class is a singleton reached through
 * instance.
 */
package com.fenmelor.core.battle;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.datasource.Source4SingleClient;
import com.fenmelor.core.battle.datasource.Source4TeamClient;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.rt.RTBattleCallback;
import com.fenmelor.core.battle.rt.RTBattleTrigger;
import com.fenmelor.core.battle.rule.BattleRuleCatolog;
import com.fenmelor.core.battle.rule.BattleRuleType;
import com.fenmelor.core.battle.rule.BattleTerminal;
import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.BattleStartPlay;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BattleService {
	public  static BattleService  instance = new BattleService();
	private BattleService(){}
	
	//报告模式
	public  Battle   startSingleBattle(BattleTypeEnum type,BattleDataSource left,BattleDataSource right,boolean isLeftFirst, BattleSceneInfo sceneInfo) {
		BattleRuleType battleType = BattleRuleCatolog.instance.getBattleRuleType(type);
		if(!checkBattleType(battleType,BattleTerminal.Server,BtlFlowType.REPORT)) { return null; }
		BattleUnion leftUnion  = left.buildFieldUnion(BtlUnionPositon.LEFT);
		BattleUnion rightUnion = right.buildFieldUnion(BtlUnionPositon.RIGHT);
		int battleId  = BattleManager.instance.generateBattleId(); 		//获取为大战分配的ID
		Battle battle = BattleBuilder.instance.buildBattle(BtlFlowType.REPORT, battleType, leftUnion, rightUnion, isLeftFirst,sceneInfo,battleId,0);
		
		BattleManager.instance.onBattleCreate(battle); //记录服务器上正在进行的战斗
		 
		// Only Source4SingleClient sides are notified, with one event per client id; other source
		// types get no BattleStartPlay here.
		if(left instanceof  Source4SingleClient){
			left.getClients().forEach(_leftId->BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(_leftId,battle.getId(),type)));
		}
		if(right instanceof Source4SingleClient) {
			right.getClients().forEach(_rightId->BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(_rightId,battle.getId(),type)));
		}

		battle.start();
		BattleManager.instance.onBattlesEnd(battle);
		return battle;
	}
	/**
	 * Fights left against each opponent in order and stops after the first battle whose result is
	 * not WIN. For example, with three opponents where the second battle is lost, two battles are
	 * returned, with indices 0 and 1. Returns null on a failed rule check.
	 */
	public  List<Battle>  startMultiBattle(BattleTypeEnum type,BattleDataSource left,List<BattleDataSource> rights,boolean isLeftFirst,
			BattleSceneInfo sceneInfo, boolean recover) {
		BattleRuleType battleType = BattleRuleCatolog.instance.getBattleRuleType(type);
		if(!checkBattleType(battleType,BattleTerminal.Server,BtlFlowType.REPORT)) { return null; }
		int len = rights.size();
		List<Battle> battles= new ArrayList<>(len);
		Battle preBattle = null;
		// One id is shared by every battle in the chain, and the loop index i is passed with it to
		// mark each battle's place.
		int battleId  = BattleManager.instance.generateBattleId(); //获取为大战分配的ID
		for (int i = 0; i < len; i++) {
			BattleDataSource right = rights.get(i);
			// After the first fight the left union is rebuilt from the previous battle's record,
			// with recover passed through. The left side therefore carries over between opponents
			// instead of being rebuilt from the data source.
			BattleUnion leftUnion  = (preBattle == null)?left.buildFieldUnion(BtlUnionPositon.LEFT):(BattleBuilder.instance.buildUnionByRecord(preBattle, BtlUnionPositon.LEFT,recover));
			BattleUnion rightUnion = right.buildFieldUnion(BtlUnionPositon.RIGHT);
			Battle battle = BattleBuilder.instance.buildBattle(BtlFlowType.REPORT, battleType, leftUnion, rightUnion, isLeftFirst,sceneInfo,battleId,i);
			
			BattleManager.instance.onBattleCreate(battle);
			// Start events go out once, for the first opponent only.
			if(i==0){
				if(left instanceof  Source4SingleClient){
					left.getClients().forEach(_leftId->BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(_leftId,battle.getId(),type)));
				}
				if(right instanceof Source4SingleClient) {
					right.getClients().forEach(_rightId->BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(_rightId,battle.getId(),type)));
				}	
			}
			battle.start();
			battles.add(battle);
			preBattle = battle;
			if(!battle.getResult().getResultStatus().equals(BtlResultStatus.WIN)) break;
		}
		// Closing uses the first battle. rights must be non-empty: with an empty list, battles
		// stays empty and get(0) throws IndexOutOfBoundsException.
		BattleManager.instance.onBattlesEnd(battles.get(0));
		return battles;
	} 
	
	//互动模式-服务器端
	public  Battle   startMultiRealTimeBattle(RTBattleCallback callback,BattleTypeEnum type,BattleDataSource left,List<BattleDataSource> rights,boolean isLeftFirst,
			BattleSceneInfo sceneInfo, boolean recover, Object[] extData,int teamId) {
		BattleRuleType battleType = BattleRuleCatolog.instance.getBattleRuleType(type);
		if(!checkBattleType(battleType,BattleTerminal.Server,BtlFlowType.REALTIME)) { return null; }
		RTBattleTrigger trigger = new RTBattleTrigger(callback,battleType, left, rights, isLeftFirst , sceneInfo,recover, extData, teamId);
		Battle battle = trigger.prepareFirstBattle();
		
		if(left instanceof  Source4SingleClient){
			left.getClients().forEach(_leftId->BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(_leftId,battle.getId(),type)));
		}else if (left instanceof Source4TeamClient) {
			BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(((Source4TeamClient)left).getTeamLeader(),battle.getId(),type));
		}
		
		// Only the first opponent is announced, so rights must hold at least one entry.
		BattleDataSource right = rights.get(0);
		if(right instanceof Source4SingleClient) {
			right.getClients().forEach(_rightId->BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(_rightId,battle.getId(),type)));
		}else if (right instanceof Source4TeamClient) {
			BasicEventDispatcher.instance.dispatchEvent(new BattleStartPlay(((Source4TeamClient)right).getTeamLeader(),battle.getId(),type));
		}	
		
		return battle;
	} 
	 
	public void tryRemoveBattleStatus(User user) {
		BattleManager.instance.tryRemoveBattleStatus(user);
	}
	   
	/**
	 * Checks the terminal first, then the flow type. On the first mismatch it logs the failing
	 * enum's errorMsg at debug level and returns false.
	 */
	private boolean checkBattleType(BattleRuleType battleType,BattleTerminal terminal,BtlFlowType flowType) {
		if(!battleType.getTerminal().equals(terminal)) {
			LoggerUtil.debug(terminal.errorMsg);
			return false;
		}
		if(!flowType.equals(battleType.getFlowType())) {
			LoggerUtil.debug(flowType.errorMsg);
			return false;
		}
		return true;
	}
	
	public  List<FightableObject> buildMonstFighters(BtlUnionPositon unionPos,Map<BtlObjPosition,Integer> monstIdToPos){
		return BattleBuilder.instance.buildMonstFighters(unionPos, monstIdToPos);
	}
}
