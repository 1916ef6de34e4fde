/*
 * Builds the step chain for a counter skill, keyed by flow type (REALTIME or REPORT) and skill
 * effect type (Damage or Heal). A static two-level EnumMap, filled once when the class loads,
 * holds one supplier per pair. Each build call gets a new BtlSequenceExecutor with new before,
 * execute and after steps, so no step object is shared between calls. A pair with no entry makes
 * the lookup throw NullPointerException.
 */
package com.fenmelor.core.battle.flow.skill;

import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.flow.BtlSequenceExecutor;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.skill.damage.realtime.counter.RlDmgCntAfterSkill;
import com.fenmelor.core.battle.flow.skill.damage.realtime.counter.RlDmgCntBeforeSkill;
import com.fenmelor.core.battle.flow.skill.damage.realtime.counter.RlDmgCntExecuteSkill;
import com.fenmelor.core.battle.flow.skill.damage.report.counter.RpDmgCntAfterSkill;
import com.fenmelor.core.battle.flow.skill.damage.report.counter.RpDmgCntBeforeSkill;
import com.fenmelor.core.battle.flow.skill.damage.report.counter.RpDmgCntExecuteSkill;
import com.fenmelor.core.battle.flow.skill.heal.realtime.counter.RlHealCntAfterSkill;
import com.fenmelor.core.battle.flow.skill.heal.realtime.counter.RlHealCntBeforeSkill;
import com.fenmelor.core.battle.flow.skill.heal.realtime.counter.RlHealCntExeuteSkill;
import com.fenmelor.core.battle.flow.skill.heal.report.counter.RpHealCntAfterSkill;
import com.fenmelor.core.battle.flow.skill.heal.report.counter.RpHealCntBeforeSkill;
import com.fenmelor.core.battle.flow.skill.heal.report.counter.RpHealCntExeuteSkill;
import com.fenmelor.core.battle.skill.enums.SklImplType;

import java.util.EnumMap;
import java.util.function.Supplier;

public class BtlCounterFlowBuilder {

	/**
	 * Outer key is the flow type, inner key is the skill effect type; the value creates the
	 * executor for that pair.
	 */
	private static EnumMap<BtlFlowType, EnumMap<SklImplType, Supplier<IBtlFlowExecutor>>> counterBuilderMaps = new EnumMap<>(BtlFlowType.class);
	
	static {
		// Both inner maps must exist before any entry is added, since every later put goes through
		// get on the outer map.
		counterBuilderMaps.put(BtlFlowType.REALTIME, new EnumMap<>(SklImplType.class));
		
		counterBuilderMaps.put(BtlFlowType.REPORT, new EnumMap<>(SklImplType.class));
		
		counterBuilderMaps.get(BtlFlowType.REPORT).put(SklImplType.Damage, new Supplier<IBtlFlowExecutor>() {
			@Override
			public IBtlFlowExecutor get() {
				// The steps run in the order given: before, execute, then after the counter skill.
				return new BtlSequenceExecutor(new RpDmgCntBeforeSkill(), new RpDmgCntExecuteSkill(), new RpDmgCntAfterSkill());
			}
		});
		
		counterBuilderMaps.get(BtlFlowType.REPORT).put(SklImplType.Heal, new Supplier<IBtlFlowExecutor>() {
			@Override
			public IBtlFlowExecutor get() {
				return new BtlSequenceExecutor(new RpHealCntBeforeSkill(), new RpHealCntExeuteSkill(), new RpHealCntAfterSkill());
			}
		});
		
		
		// The realtime entries mirror the report ones and differ only in the step classes they
		// use.
		counterBuilderMaps.get(BtlFlowType.REALTIME).put(SklImplType.Damage, new Supplier<IBtlFlowExecutor>() {
			@Override
			public IBtlFlowExecutor get() {
				return new BtlSequenceExecutor(new RlDmgCntBeforeSkill(), new RlDmgCntExecuteSkill(), new RlDmgCntAfterSkill());
			}
		});
		
		counterBuilderMaps.get(BtlFlowType.REALTIME).put(SklImplType.Heal, new Supplier<IBtlFlowExecutor>() {
			@Override
			public IBtlFlowExecutor get() {
				return new BtlSequenceExecutor(new RlHealCntBeforeSkill(), new RlHealCntExeuteSkill(), new RlHealCntAfterSkill());
			}
		});
	}
	
	
	
	
	/**
	 * Example: buildCounterExecutor(REPORT, Heal) returns a sequence of RpHealCntBeforeSkill,
	 * RpHealCntExeuteSkill and RpHealCntAfterSkill, newly created by that call.
	 */
	public static IBtlFlowExecutor buildCounterExecutor(BtlFlowType flowType, SklImplType effectType) {
		return counterBuilderMaps.get(flowType).get(effectType).get();
	}
}
