/*
 * Serializable holder for a lead character's definition id plus four appearance item ids (head,
 * wings, clothes, weapon). The definition id is fixed at construction and has only a getter. The
 * four item ids start at 0 until set, and each setter returns this so calls can be chained.
 */
package com.fenmelor.rmi.socketserver.zervice.common;

import java.io.Serializable;

public class HeroLeaderInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable; changing it makes instances serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 8391063583292570524L;

	private int defienId; // 主将角色定义id

	private int fashion4HeadDefineId;// 头部时装
	private int fashion4WindDefineId;// 翅膀时装
	private int fashion4ClotheDefineId;// 衣服时装
	private int fashion4WeponDefineId;// 武器时装

	public HeroLeaderInfo(int defienId) {
		this.defienId = defienId;
	}

	// getter setter

	public int getDefienId() {
		return defienId;
	}

	public int getFashion4HeadDefineId() {
		return fashion4HeadDefineId;
	}

	/**
	 * Returns this for chaining, e.g. new
	 * HeroLeaderInfo(id).setFashion4HeadDefineId(h).setFashion4WeponDefineId(w).
	 */
	public HeroLeaderInfo setFashion4HeadDefineId(int fashion4HeadDefineId) {
		this.fashion4HeadDefineId = fashion4HeadDefineId;
		return this;
	}

	public int getFashion4WindDefineId() {
		return fashion4WindDefineId;
	}

	public HeroLeaderInfo setFashion4WindDefineId(int fashion4WindDefineId) {
		this.fashion4WindDefineId = fashion4WindDefineId;
		return this;
	}

	public int getFashion4ClotheDefineId() {
		return fashion4ClotheDefineId;
	}

	public HeroLeaderInfo setFashion4ClotheDefineId(int fashion4ClotheDefineId) {
		this.fashion4ClotheDefineId = fashion4ClotheDefineId;
		return this;
	}

	public int getFashion4WeponDefineId() {
		return fashion4WeponDefineId;
	}

	public HeroLeaderInfo setFashion4WeponDefineId(int fashion4WeponDefineId) {
		this.fashion4WeponDefineId = fashion4WeponDefineId;
		return this;
	}

}
