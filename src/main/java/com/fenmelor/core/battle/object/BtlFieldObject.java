/*
 * Base for every object on the battle field, holding its identity (id, config id, name, type) and
 * its placement at three levels: slot position, camp and union. The owning Battle is not a
 * constructor argument; it stays null until setBattle is called, and subclasses read it through
 * getBattle when choosing skills. Id, name and all three positions have setters, so an object can
 * be renumbered or re-seated after it is built.
 */
package com.fenmelor.core.battle.object;

import com.baitian.mobileserver.protocol.ISerialObject;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.enums.BtlUnionPositon;

/**
 * 战场物体。可移动、攻击，能参与到战斗中的物体。
 * 
 */
public abstract class BtlFieldObject implements ISerialObject {

	/**
	 * Null until setBattle runs; nothing in this class sets it, so callers must attach the battle
	 * before getBattle is used.
	 */
	private transient Battle battle;// 所属战斗
	private int id;// 物体id
	private int defineId;// 物体配置id
	private String name;// 物体名称
	private BtlObjType type;// 物体类型
	private BtlObjPosition position;// 物体位置
	private BtlCampPosition campPosition;// 物体阵营站位
	private BtlUnionPositon unionPosition;// 物体联盟站位

	public BtlFieldObject(int id, int defineId, String name, BtlObjType type,
			BtlObjPosition position, BtlCampPosition campPosition,
			BtlUnionPositon unionPosition) {
		this.id = id;
		this.defineId = defineId;
		this.name = name;
		this.type = type;
		this.position = position;
		this.campPosition = campPosition;
		this.unionPosition = unionPosition;
	}

	public Battle getBattle() {
		return battle;
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public int getDefineId() {
		return defineId;
	}

	public String getName() {
		return name;
	}

	public BtlObjType getType() {
		return type;
	}

	public BtlObjPosition getPosition() {
		return position;
	}

	public BtlCampPosition getCampPosition() {
		return campPosition;
	}

	public BtlUnionPositon getUnionPosition() {
		return unionPosition;
	}

	public void setPosition(BtlObjPosition position) {
		this.position = position;
	}

	public void setCampPosition(BtlCampPosition campPosition) {
		this.campPosition = campPosition;
	}

	public void setUnionPosition(BtlUnionPositon unionPosition) {
		this.unionPosition = unionPosition;
	}

	public void setBattle(Battle battle) {
		this.battle = battle;
	}

	public void setName(String name) {
		this.name = name;
	}
}
