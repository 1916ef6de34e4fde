/*
 * Builds the step chain for the main use of a skill, keyed by flow type and skill effect type. It
 * uses the same static EnumMap-of-suppliers scheme as the counter builder, filled once at class
 * load. Damage chains run the shared NrmlBeforeSkill, then the before, execute and after steps,
 * then counter setup, then a repeating counter loop. Heal chains run NrmlBeforeSkill and the
 * before, execute and after steps, with no counter stage. Realtime and report chains have the same
 * shape and differ only in their Rl and Rp step classes.
 */
package com.fenmelor.core.battle.flow.skill;

import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.flow.BtlLoopExecutor;
import com.fenmelor.core.battle.flow.BtlSequenceExecutor;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.skill.common.NrmlBeforeSkill;
import com.fenmelor.core.battle.flow.skill.damage.realtime.RlDmgAfterOneCounter;
import com.fenmelor.core.battle.flow.skill.damage.realtime.RlDmgAfterSkill;
import com.fenmelor.core.battle.flow.skill.damage.realtime.RlDmgBeforeOneCounter;
import com.fenmelor.core.battle.flow.skill.damage.realtime.RlDmgBeforeSkill;
import com.fenmelor.core.battle.flow.skill.damage.realtime.RlDmgExecuteOneCounter;
import com.fenmelor.core.battle.flow.skill.damage.realtime.RlDmgExecuteSkill;
import com.fenmelor.core.battle.flow.skill.damage.realtime.RlDmgInitCounter;
import com.fenmelor.core.battle.flow.skill.damage.realtime.RlDmgIsCounterEnd;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgAfterOneCounter;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgAfterSkill;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgBeforeOneCounter;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgBeforeSkill;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgExecuteOneCounter;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgExecuteSkill;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgInitCounter;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgIsCounterEnd;
import com.fenmelor.core.battle.flow.skill.heal.realtime.RlHealAfterSkill;
import com.fenmelor.core.battle.flow.skill.heal.realtime.RlHealBeforeSkill;
import com.fenmelor.core.battle.flow.skill.heal.realtime.RlHealExecuteSkill;
import com.fenmelor.core.battle.flow.skill.heal.report.RpHealAfterSkill;
import com.fenmelor.core.battle.flow.skill.heal.report.RpHealBeforeSkill;
import com.fenmelor.core.battle.flow.skill.heal.report.RpHealExecuteSkill;
import com.fenmelor.core.battle.skill.enums.SklImplType;

import java.util.EnumMap;
import java.util.function.Supplier;

public class BtlSkillFlowBuilder {
	/**
	 * Outer key is the flow type, inner key is the skill effect type; each supplier creates a
	 * whole new chain per call.
	 */
	private static EnumMap<BtlFlowType, EnumMap<SklImplType, Supplier<IBtlFlowExecutor>>> skillBuilderMaps = new EnumMap<>(BtlFlowType.class);
	
	static {
		skillBuilderMaps.put(BtlFlowType.REALTIME, new EnumMap<>(SklImplType.class));
		
		skillBuilderMaps.put(BtlFlowType.REPORT, new EnumMap<>(SklImplType.class));
		
		skillBuilderMaps.get(BtlFlowType.REPORT).put(SklImplType.Damage, new Supplier<IBtlFlowExecutor>() {

			@Override
			public IBtlFlowExecutor get() {
				// The counter is set up only after the main hit's after step. The loop is given
				// ForeverTimes, so the shown code sets no count limit. How long it repeats is left
				// to the steps it runs, of which RpDmgIsCounterEnd comes first in each pass, ahead
				// of the one-counter before, execute and after steps.
				return new BtlSequenceExecutor(
						new NrmlBeforeSkill(), 
						new RpDmgBeforeSkill(), 
						new RpDmgExecuteSkill(), 
						new RpDmgAfterSkill(), 
						new RpDmgInitCounter(), 
						new BtlLoopExecutor(BtlLoopExecutor.ForeverTimes, 
												new RpDmgIsCounterEnd(), 
												new RpDmgBeforeOneCounter(),
												new RpDmgExecuteOneCounter(), 
												new RpDmgAfterOneCounter()
						));
			}
		});
		
		// Heal has no counter setup and no loop, so a heal chain ends after RpHealAfterSkill.
		skillBuilderMaps.get(BtlFlowType.REPORT).put(SklImplType.Heal, new Supplier<IBtlFlowExecutor>() {

			@Override
			public IBtlFlowExecutor get() {
				return new BtlSequenceExecutor(
						new NrmlBeforeSkill(), 
						new RpHealBeforeSkill(), 
						new RpHealExecuteSkill(), 
						new RpHealAfterSkill() 
						);
			}
		});
		
		
		// Same order as the report damage chain, with realtime steps, and the loop again begins
		// with the counter-end check.
		skillBuilderMaps.get(BtlFlowType.REALTIME).put(SklImplType.Damage, new Supplier<IBtlFlowExecutor>() {

			@Override
			public IBtlFlowExecutor get() {
				return new BtlSequenceExecutor(
						new NrmlBeforeSkill(), 
						new RlDmgBeforeSkill(), 
						new RlDmgExecuteSkill(), 
						new RlDmgAfterSkill(), 
						new RlDmgInitCounter(), 
						new BtlLoopExecutor(BtlLoopExecutor.ForeverTimes, 
												new RlDmgIsCounterEnd(), 
												new RlDmgBeforeOneCounter(),
												new RlDmgExecuteOneCounter(), 
												new RlDmgAfterOneCounter()
						));
			}
		});
		
		// Realtime heal has the same shape as report heal.
		skillBuilderMaps.get(BtlFlowType.REALTIME).put(SklImplType.Heal, new Supplier<IBtlFlowExecutor>() {

			@Override
			public IBtlFlowExecutor get() {
				return new BtlSequenceExecutor(
						new NrmlBeforeSkill(), 
						new RlHealBeforeSkill(), 
						new RlHealExecuteSkill(), 
						new RlHealAfterSkill() 
						);
			}
		});
		
	}
	
	/**
	 * Each call returns a new chain. Example: builderSkillExecutor(REALTIME, Damage) yields
	 * NrmlBeforeSkill, RlDmgBeforeSkill, RlDmgExecuteSkill, RlDmgAfterSkill, RlDmgInitCounter and
	 * then the counter loop. An unregistered pair throws NullPointerException during the lookup.
	 */
	public static IBtlFlowExecutor builderSkillExecutor(BtlFlowType flowType, SklImplType sklImplType) {
		return skillBuilderMaps.get(flowType).get(sklImplType).get();
	}
	
	

}
