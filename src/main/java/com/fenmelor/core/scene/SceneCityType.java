/*
 * Scene city categories, each carrying the numeric id used in config; getType maps an id back to
 * its constant and throws UnsupportedOperationException for an id that has none.
 */
package com.fenmelor.core.scene;

public enum SceneCityType {
	
	
	Pease(0),
	Pk(1),
	GuildBattle(2),
	
	;
	
	public final int id;
	
	SceneCityType(int id) {
		this.id = id;
	}
	
	public static SceneCityType getType(int id){
		for(SceneCityType type : values()){
			if(type.id==id)return type;
		}
		throw new UnsupportedOperationException();
	}
}
