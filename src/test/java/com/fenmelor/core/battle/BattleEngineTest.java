/*
 * Exercises battle rules directly on the started server's loaded configuration, mostly through
 * report-flow battles built from monster waves. Some tests build a Battle, change its fighters and
 * start it or check it. Others use BattleService to run whole battles, then search the record tree
 * of the result for counter-attack entries. The Probabilistic test needs no battle at all and
 * checks only the two boundary rates.
 */
package com.fenmelor.core.battle;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.ServerHarness;
import com.fenmelor.core.battle.datasource.Source4Monst;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.rule.BattleRuleCatolog;
import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.core.battle.skill.HealSkill;
import com.fenmelor.core.battle.util.Probabilistic;
import com.fenmelor.core.model.Property;
import com.fenmelor.socketserver.protocol.pb.ProtoBufferObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Rules of the battle engine the battle jobs rest on, run on the configuration of conf/extra/core
 * as the started server loaded it. Waves: 1 Wolf and Toad, 2 Wolf King, 3 Hedgehog (always counters
 * and crits).
 */
class BattleEngineTest {

	@BeforeAll
	static void startServer() throws Exception {
		ServerHarness.start();
	}

	/**
	 * Builds, without starting, a server-side single report battle in battle scene 1: the left
	 * wave against the right wave, each taken from Source4Monst with second argument 1.
	 */
	private static Battle buildReportBattle(int leftWave, int rightWave) {
		return BattleBuilder.instance.buildBattle(BtlFlowType.REPORT,
				BattleRuleCatolog.instance.getBattleRuleType(BattleTypeEnum.MONST_SERVER_SINGLE_REPORT),
				new Source4Monst(leftWave, 1).buildFieldUnion(BtlUnionPositon.LEFT),
				new Source4Monst(rightWave, 1).buildFieldUnion(BtlUnionPositon.RIGHT), true, new BattleSceneInfo(1),
				BattleManager.instance.generateBattleId(), 0);
	}

	@Test
	void exactlyLethalDamageKills() {
		Battle battle = buildReportBattle(1, 2);
		AtomicInteger deaths = new AtomicInteger();
		// Counts AfterDead events, so the test can check that a death fires exactly once.
		battle.getDispatcher().addEventListener(BattleEventType.AfterDead, e -> deaths.incrementAndGet());
		FightableObject wolfKing = battle.getRightUnion().getAllFighters().iterator().next();

		// Damage equal to the current hp must bring hp to exactly 0 and count as a death.
		wolfKing.changeProperty(Property.Hp, -wolfKing.getProperty(Property.Hp), PropertyChangeSource.SkillDmg);

		assertEquals(0, wolfKing.getProperty(Property.Hp));
		assertEquals(1, deaths.get());
	}

	@Test
	void bothSidesAliveAtTheRoundCapIsADraw() {
		Battle battle = buildReportBattle(4, 4);
		// Raising every fighter's current and maximum hp to a million keeps both sides alive until
		// the round cap.
		List.of(battle.getLeftUnion(), battle.getRightUnion()).forEach(union -> union.getAllFighters().forEach(f -> {
			f.getModel().setInitValue(Property.THp, 1000000);
			f.getModel().setInitValue(Property.Hp, 1000000);
		}));

		assertEquals(BtlResultStatus.DRAW, battle.start().getResultStatus());
		// The draw must come from reaching the cap, so the round counter ends at getMaxRound.
		assertEquals(battle.getMaxRound(), battle.getContext().getRoundNum());
	}

	@Test
	void millisecondCooldownSkillIsUsable() {
		Battle battle = buildReportBattle(1, 2);
		FightableObject wolfKing = battle.getRightUnion().getAllFighters().iterator().next();

		// skill 1002 (Mend) has a cd of type 1, milliseconds
		assertTrue(new HealSkill(1002, 1).canUse(wolfKing, battle.getRightUnion().getCamp()));
	}

	@Test
	void zeroRateNeverHappensAndFullRateAlways() {
		// Each rate is drawn 2000 times, so one wrong outcome at either boundary would fail the
		// test.
		for (int i = 0; i < 2000; i++) {
			assertFalse(new Probabilistic(0).decide());
			assertTrue(new Probabilistic(100).decide());
		}
	}

	@Test
	void counterStrikeRollsTheCountererCrit() {
		// Wolf King (crit 0) attacks the Hedgehog, which counters every hit with crit rate 100.
		List<Battle> battles = BattleService.instance.startMultiBattle(BattleTypeEnum.MONST_SERVER_SINGLE_REPORT,
				new Source4Monst(2, 1), List.of(new Source4Monst(3, 1)), true, new BattleSceneInfo(1), true);

		// the Wolf King counters too (rate 10, crit 0): keep the Hedgehog's counters, those that hit the Wolf King
		Set<Integer> wolfKing = new HashSet<>();
		// The left union is the Wolf King's side, so a target id in this set marks a hit on the
		// Wolf King.
		battles.get(0).getLeftUnion().getAllFighters().forEach(f -> wolfKing.add(f.getId()));
		List<IParamObject> targets = new ArrayList<>();
		// Only the first battle of the returned list is searched for counter entries.
		collect(battles.get(0).toParamObject(), "targetResults", targets);
		List<IParamObject> counters = targets.stream()
				.filter(t -> t.getBool("isCounter") && wolfKing.contains(t.getInt("targetId"))).toList();
		assertFalse(counters.isEmpty());
		counters.forEach(t -> assertTrue(t.getBool("isCritical"), t.toString()));
	}

	/** Every element of every list under key, anywhere below param. */
	private static void collect(Object node, String key, List<IParamObject> out) {
		if (node instanceof ProtoBufferObject param) {
			for (String k : param.getKeys()) {
				Object value = param.get(k);
				if (k.equals(key) && value instanceof Collection<?> list) {
					list.forEach(e -> out.add((IParamObject) e));
				}
				collect(value, key, out);
			}
		} else if (node instanceof Collection<?> list) {
			list.forEach(e -> collect(e, key, out));
		}
	}
}
