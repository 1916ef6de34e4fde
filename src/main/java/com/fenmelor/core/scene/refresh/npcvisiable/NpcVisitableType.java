/*
 * Config-driven factory for visibility rules: each constant builds its own component from an NPC
 * and a param string.
 */
package com.fenmelor.core.scene.refresh.npcvisiable;

import com.fenmelor.core.scene.sceneobject.monst.NpcObject;

/** 
 * 多人场景可见类型

 */
public enum NpcVisitableType {
	
	DEFAULT{
		@Override
		public NpcVisitableComponent buildVisitableComponent(NpcObject npcObject, String param) {
			return new NpcVisitable4Default(npcObject, param);
		}
	},
	TEAM{
		@Override
		public NpcVisitableComponent buildVisitableComponent(NpcObject npcObject, String param) {
			return new NpcVisitable4Team(npcObject, param);
		}
	},
	Task{
		@Override
		public NpcVisitableComponent buildVisitableComponent(NpcObject npcObject, String param) {
			return new NpcVisitable4Task(npcObject, param);
		}
	},
	;
	
	public abstract NpcVisitableComponent buildVisitableComponent(NpcObject npcObject, String param);
	
	/**
	 * Maps a config number to a type by declaration position: 0 is DEFAULT, 1 is TEAM and 2 is
	 * Task, while any other number, such as 5 or -1, falls back to DEFAULT; reordering the
	 * constants changes what stored numbers mean.
	 */
	public static NpcVisitableType getVisiableType(int ordinal){
		for (NpcVisitableType type : NpcVisitableType.values()) {
			if (type.ordinal() == ordinal) {
				return type;
			}
		}
		return DEFAULT;
	}
	
}
