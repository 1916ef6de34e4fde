/*
 * Groups the camps fighting on one side of a battle, kept both in list order and by camp position.
 * Fighter, character, pet and liveness queries scan the camps in list order and take the first
 * match. Camp choice is delegated to a UnionAiCompnt built over this union. A Statistic
 * accumulates damage and healing, which is reported alongside each fighter's own statistic.
 */
package com.fenmelor.core.battle;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ISerialObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.common.util.CommonUtil;
import com.fenmelor.core.battle.ai.union.UnionAiCompnt;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.util.Statistic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BattleUnion implements ISerialObject{ 
	private BattleDataSource dataSource;
	
	private BtlUnionPositon unionId;
	
	private List<BattleCamp>	                    listCamps;
	private Map<BtlCampPosition, BattleCamp>		position_Camp;
	
	private UnionAiCompnt unionAi;
	
	private Statistic statistic;
	
	/**
	 * Starts false and is read or written only through its accessors here.
	 */
	private boolean forceChange;
	
	public BattleUnion(BattleDataSource dataSource,BtlUnionPositon unionId,List<BattleCamp> camps) {
		this.dataSource      = dataSource;
		this.unionId         = unionId;    
		this.unionAi         = new UnionAiCompnt(this);
		listCamps    = new ArrayList<>();
		position_Camp  = new HashMap<>();
		// The list keeps every camp, but if two camps share a position the map holds only the
		// later one.
		for (BattleCamp camp : camps) {
			listCamps.add(camp);
			position_Camp.put(camp.getPosition(),camp);
		}
		this.statistic   = new Statistic();
		this.forceChange = false;
	}
 
	public BattleUnion(BattleDataSource dataSource,BtlUnionPositon unionId,BattleCamp camp) {
		this(dataSource,unionId,CommonUtil.parseToList(camp));
	}

	public void resetCampAi() {
		for(BattleCamp camp : listCamps) {
			camp.resetAi();
		}
	}
			  
	
	public FightableObject getFighter(int id) {
		for (BattleCamp onCamp : listCamps) {
			FightableObject fighter = onCamp.getFighter(id);
			if(fighter != null) return fighter;
		}
		return null; 
	}
	
	public BattleDataSource getDataSource() {
		return dataSource;
	}


	public FightableObject getFighter(BtlObjPosition position) {
		for (BattleCamp onCamp : listCamps) {
			FightableObject fighter = onCamp.getFighter(position);
			if(fighter != null) return fighter;
		}
		return null; 
	}
 
	public Collection<FightableObject> getAllFighters(){
		// With one camp, that camp's own collection is returned as is; otherwise a new list
		// combines all camps in list order.
		if (listCamps.size() == 1)	return listCamps.get(0).getAllFighters();
		Collection<FightableObject> allFighters = new ArrayList<>();
		for (BattleCamp onCamp : listCamps) {
			allFighters.addAll(onCamp.getAllFighters());
		}
		return allFighters;		
	}
  
	public Character getCharacter(long guestId) {
		for (BattleCamp camp : listCamps) {
			Character character = camp.getCharacter(guestId);
			if(character != null) return character;
		}
		return null; 
	}
	
	public Collection<Character> getAllCharacters() {
		if (listCamps.size() == 1)	return listCamps.get(0).getAllCharacters();
		Collection<Character> allChatracters = new ArrayList<>();
		for (BattleCamp onCamp : listCamps) {
			allChatracters.addAll(onCamp.getAllCharacters());
		}
		return allChatracters;		
	}
	
	public boolean canAssignCamp() {
		return unionAi.canAssignCamp();
	}
	
	public BattleCamp assignCamp() {
		return unionAi.assignCamp();
	}
 
	/**
	 * True if any camp is alive; a union with no camps counts as not alive.
	 */
	public boolean isAlive() {
		for (BattleCamp camp : listCamps) {
			if(camp.isAlive()) return true;
		}
		return false; 
	}
	
	public List<BattleCamp> getAllCamps() {
		return listCamps; 
	}
	
	public List<BattleCamp> getAliveCamps() {
		List<BattleCamp> aliveCamps = new ArrayList<>();
		for (BattleCamp camp : listCamps) {
			if(camp.isAlive()) aliveCamps.add(camp);
		}
		return aliveCamps; 
	}

	public BattleCamp getCamp(BtlCampPosition position) {
		return position_Camp.get(position);
	}

	/**
	 * Returns the TOP camp, or null when no camp holds that position.
	 */
	public BattleCamp getCamp() {
		return position_Camp.get(BtlCampPosition.TOP);
	}
	
	public  BtlUnionPositon getUnionId() {
		return unionId;
	}
	
	public List<BattleCamp> getListCamps() {
		return listCamps;
	}

	public Map<BtlCampPosition, BattleCamp> getPosition_Camp() {
		return position_Camp;
	}

	public Pet getPet() {
		for (BattleCamp camp : listCamps) {
			Pet pet = camp.getPet();
			if(pet != null) return pet;
		}
		return null;
	}
 
	/**
	 * Only the first camp in list order receives the pet; with no camps, nothing is set.
	 */
	public void setPet(Pet pet) {
		for (BattleCamp camp : listCamps) {
			camp.setPet(pet);
			return;
		}
	}

	/**
	 * Two unions match here when they hold the same side position, whatever their camps.
	 */
	public boolean eq(BattleUnion union) {
		return unionId == union.getUnionId();
	}

	@Override
	public IParamObject toParamObject() {
		return ParamObjectBuilderHelper.build();
	}
	
	public IParamObject getUnionStatistic() {
		Collection<IParamObject> ftbStatistics = new ArrayList<>();
		// Collects every fighter's statistic across all camps, then pairs the list with the
		// union-level statistic.
		getAllCamps().forEach(camp->{
			camp.getAllFighters().forEach(f->{
				ftbStatistics.add(f.getFtbStatistic());
			});
		});
		
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putSerialObject("unionStatistic", getStatistic());
		param.putParamObjList("ftbStatistics", ftbStatistics);
		return param;
	}

	public Statistic getStatistic() {
		return statistic;
	}
	
	public void statisticAttack(FightableObject atker,FightableObject boken,boolean fromCounter,boolean isCriticalHit,int dmg) {
		// Positive values count as healing and the rest are negated into damage. For example, dmg
		// 40 adds heal 40, dmg -30 adds damage 30, and 0 adds damage 0.
		if(dmg > 0){
			statistic.addHeal(dmg);
		}else {
			statistic.addDmg(-dmg);
		}
	}

	public boolean isForceChange() {
		return forceChange;
	}

	public void setForceChange(boolean forceChange) {
		this.forceChange = forceChange;
	}
}
