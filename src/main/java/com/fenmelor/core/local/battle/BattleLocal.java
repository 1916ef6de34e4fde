/*
 * Gives the core module one lazily created BattleLocal, loaded by reflection from a class in the
 * ext package, which builds the battle unions and pets for a battle data source.
 */
package com.fenmelor.core.local.battle;

import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.IFighteriable;
import com.fenmelor.core.battle.object.Pet;

import java.util.Map;

public abstract class BattleLocal {
	
	private static volatile BattleLocal _instance = null;
	
	/**
	 * Double-checked locking on a volatile field creates the instance once. If loading fails, the
	 * stack trace is printed, null is returned, and the next call tries again.
	 */
	public static BattleLocal instance(){
		if(_instance == null){
			synchronized (BattleLocal.class) {
				if(_instance == null){
					try {
						_instance = (BattleLocal) Class.forName("com.fenmelor.ext.local.core.battle.MyBattleLocal").newInstance();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return _instance;
	}
	
	public abstract BattleUnion buildPlayUnion (BattleDataSource battleDataSource,long userId,BtlUnionPositon btlUnionPositon);
	
	public abstract BattleUnion buildTeamUnion (BattleDataSource battleDataSource,Map<Long,Map<BtlObjPosition, Integer>> teamPetMap,Map<BtlObjPosition, IFighteriable> fighterMap,BtlUnionPositon btlUnionPositon);
	
	public abstract Pet buildPet (BattleDataSource battleDataSource,long petId,BtlUnionPositon btlUnionPositon);
	
	
}
