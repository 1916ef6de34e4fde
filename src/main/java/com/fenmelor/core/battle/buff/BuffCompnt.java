package com.fenmelor.core.battle.buff;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.buff.BuffChange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BUFF组件：作战物体身上的buff，以及自上次取变更以来的增删记录
 */
public class BuffCompnt {
	//buff承载者
	private FightableObject host;
	//当前buff，按添加顺序
	private List<Buff> buffs;
	//未取走的变更（buff定义id）
	private List<Integer> addBuffs;
	private List<Integer> removeBuffs;
	//额外的buff影响id，可重复
	private List<Integer> exBuffAffixes;

	public BuffCompnt(FightableObject host) {
		this.host = host;
		this.buffs = new ArrayList<>();
		this.addBuffs = new ArrayList<>();
		this.removeBuffs = new ArrayList<>();
		this.exBuffAffixes = new ArrayList<>();
	}

	/**
	 * Adds the buff and records the change. A dead host takes no buff.
	 */
	public boolean validAddBuff(Buff buff) {
		if (!host.isAlive()) {
			return false;
		}
		buffs.add(buff);
		addBuffs.add(buff.getDefineId());
		return true;
	}

	/**
	 * Removes the buff and records the change. False if the buff is not held.
	 */
	public boolean validRemoveBuff(Buff buff) {
		if (!buffs.remove(buff)) {
			return false;
		}
		removeBuffs.add(buff.getDefineId());
		return true;
	}

	/**
	 * Returns the adds and removes since the last call and forgets them; null when nothing changed.
	 */
	public BuffChange getBuffChange() {
		if (addBuffs.isEmpty() && removeBuffs.isEmpty()) {
			return null;
		}
		BuffChange buffChange = new BuffChange(host.getId(), addBuffs, removeBuffs);
		addBuffs = new ArrayList<>();
		removeBuffs = new ArrayList<>();
		return buffChange;
	}

	/**
	 * All held buffs as adds; null when none is held.
	 */
	public BuffChange getCurrentBuffs() {
		if (buffs.isEmpty()) {
			return null;
		}
		List<Integer> current = new ArrayList<>();
		buffs.forEach(buff -> current.add(buff.getDefineId()));
		return new BuffChange(host.getId(), current, new ArrayList<>());
	}

	/**
	 * Oldest first.
	 */
	public List<Buff> getBuffsByDefineId(int defineId) {
		List<Buff> result = new ArrayList<>();
		for (Buff buff : buffs) {
			if (buff.getDefineId() == defineId) {
				result.add(buff);
			}
		}
		return result;
	}

	public Collection<Buff> getBuffsBySubType(int subtype) {
		List<Buff> result = new ArrayList<>();
		for (Buff buff : buffs) {
			if (buff.getDefine().getSubtype() == subtype) {
				result.add(buff);
			}
		}
		return result;
	}

	public void addExtBuffAffix(int affixId) {
		exBuffAffixes.add(affixId);
	}

	public void addExtBuffAffix(List<Integer> affixIds) {
		exBuffAffixes.addAll(affixIds);
	}

	public Collection<Integer> getExBuffAffixes() {
		return exBuffAffixes;
	}
}
