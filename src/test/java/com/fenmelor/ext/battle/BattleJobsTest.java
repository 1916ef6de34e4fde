package com.fenmelor.ext.battle;

import com.baitian.mobileserver.client.MobileClient;
import com.baitian.mobileserver.client.MobileClient.Frame;
import com.fenmelor.ServerHarness;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreExtension;
import com.fenmelor.core.battle.client.Client;
import com.google.protobuf.DynamicMessage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The battle types through the server and its client, against the battle NPCs of
 * conf/extra/core/battleNpc.xml in scene 1001: 601 client battle (one challenger at a time), 602 single
 * report (two Rat waves, a win), 603 single report (Ogre, a loss at the starting level, a win for the
 * strong player 1004), 604 single realtime (two Rat waves, a
 * win), 605 single realtime (Hedgehog, counters every hit, a loss), 606 team realtime, 607 team report.
 */
class BattleJobsTest {

	private static final long PLAYER = 1001, OTHER = 1002, STRONG = 1004;
	private static final int SCENE = 1001;
	private static final int WIN = 1, LOSS = 2;
	private static final byte EXT = CoreExtension.EXTENSION, BATTLE = BattleExtension.EXTENSION;
	private static final short SUCCESS = ResultConst.SUCCESS.getId();

	/** Battle NPC id to the scene NPC id of its (only) NPC. */
	private static final Map<Integer, Long> npcIds = new HashMap<>();

	@BeforeAll
	static void startServer() throws Exception {
		try (MobileClient client = enterScene(PLAYER)) {
			Frame infos = client.request(EXT, 0x13, Map.of(), ServerHarness.TIMEOUT);
			for (DynamicMessage info : list(infos.message, "btlNpcInfos")) {
				npcIds.put((Integer) field(info, "btlNpcId"), (Long) ((List<?>) field(info, "npcIds")).get(0));
			}
		}
	}

	@Test
	void clientBattleWinGainsItsDropsAndAReportBattleFollowsInTheSameLogin() throws Exception {
		try (MobileClient client = enterScene(PLAYER)) {
			assertEquals(SUCCESS, start(client, 0x10, 601).status);
			Frame end = client.request(EXT, 0x11, Map.of("npcId", npcIds.get(601), "isWin", true), ServerHarness.TIMEOUT);
			assertEquals(SUCCESS, end.status);
			assertEquals(List.of(9101), end.get("dropIds"));
			assertEquals(SUCCESS, start(client, 0x18, 602).status);
		}
	}

	@Test
	void serverReportBattleWinsWithDropsAndOnlyTheStrongPlayerBeatsTheOgre() throws Exception {
		try (MobileClient client = enterScene(PLAYER)) {
			Frame win = start(client, 0x18, 602);
			assertEquals(SUCCESS, win.status);
			List<DynamicMessage> waves = list(win.message, "battleResult");
			assertEquals(2, waves.size());
			waves.forEach(wave -> assertEquals(WIN, result(wave)));
			assertEquals(List.of(9102), win.get("dropIds"));

			Frame loss = start(client, 0x18, 603);
			assertEquals(SUCCESS, loss.status);
			assertEquals(LOSS, result(list(loss.message, "battleResult").get(0)));
			assertEquals(List.of(), loss.get("dropIds"));
		}
		try (MobileClient client = enterScene(STRONG)) {
			Frame win = start(client, 0x18, 603);
			assertEquals(SUCCESS, win.status);
			assertEquals(WIN, result(list(win.message, "battleResult").get(0)));
			assertEquals(List.of(9103), win.get("dropIds"));
		}
	}

	@Test
	void serverRealtimeBattleWinsWithDropsAndLosesToTheHedgehog() throws Exception {
		try (MobileClient client = enterScene(PLAYER)) {
			Frame start = start(client, 0x16, 604);
			assertEquals(SUCCESS, start.status);
			assertEquals(0, result((DynamicMessage) start.get("battleResult")));
			Frame end = driveRealtime(client, 0x17);
			assertEquals(Boolean.TRUE, end.get("win"));
			assertEquals(List.of(9104), end.get("dropIds"));

			assertEquals(SUCCESS, start(client, 0x16, 605).status);
			end = driveRealtime(client, 0x17);
			assertEquals(Boolean.FALSE, end.get("win"));
			assertEquals(List.of(), end.get("dropIds"));
		}
	}

	@Test
	void teamReportBattleOfOneWinsWithDropsAndReleasesItsStatus() throws Exception {
		try (MobileClient client = enterScene(PLAYER)) {
			Frame win = start(client, 0x1B, 607);
			assertEquals(SUCCESS, win.status);
			assertEquals(WIN, result(list(win.message, "battleResult").get(0)));
			assertEquals(List.of(9107), win.get("dropIds"));
			assertEquals(SUCCESS, start(client, 0x1B, 607).status);
		}
	}

	@Test
	void teamRealtimeBattleOfOneWinsWithDrops() throws Exception {
		try (MobileClient client = enterScene(PLAYER)) {
			Frame start = start(client, 0x19, 606);
			assertEquals(SUCCESS, start.status);
			assertEquals(606, start.get("btlNpcId"));
			Frame end = driveRealtime(client, 0x1A);
			assertEquals(Boolean.TRUE, end.get("win"));
			assertEquals(List.of(9106), end.get("dropIds"));
		}
	}

	@Test
	void realtimeBattleAnswersTheInBattleCommands() throws Exception {
		try (MobileClient client = enterScene(PLAYER); MobileClient viewer = enterScene(OTHER)) {
			assertEquals(SUCCESS, start(client, 0x16, 604).status);
			assertEquals(ResultConst.BATTLE_NOT_IN_PLAY.getId(), battle(client, 2, Map.of("skillId", 1001)).status);
			assertEquals(SUCCESS, battle(client, 5, Map.of("isAuto", false)).status);
			assertEquals(SUCCESS, battle(client, 1, Map.of()).status);
			assertNotNull(client.await(BATTLE, 0, ServerHarness.TIMEOUT));
			// pet skill 4001 costs 10 soul; the pet has none yet
			assertEquals(ResultConst.CAN_NOT_USE_SKILL.getId(), battle(client, 3, Map.of("skillId", 4001)).status);

			Frame back = battle(client, 8, Map.of());
			assertEquals(SUCCESS, back.status);
			assertEquals(3, list(back.message, "roundLimits").size());
			assertTrue(((String) back.get("extInfo")).startsWith("604#"));

			Frame view = viewer.request(BATTLE, 9, Map.of("targetId", PLAYER), ServerHarness.TIMEOUT);
			assertEquals(SUCCESS, view.status);
			assertEquals(1, list(view.message, "battles").size());
			assertEquals(SUCCESS, viewer.request(BATTLE, 10, Map.of("targetId", PLAYER), ServerHarness.TIMEOUT).status);

			Frame skip = battle(client, 7, Map.of());
			assertEquals(SUCCESS, skip.status);
			assertEquals(Boolean.TRUE, driveRealtime(client, 0x17).get("win"));
		}
	}

	@Test
	void startsAreRefusedInAnotherBattleForUnknownAndForNonBattleNpcs() throws Exception {
		try (MobileClient client = enterScene(PLAYER)) {
			assertEquals(ResultConst.NOT_EXIST_SCENE_CONFIG.getId(), start(client, 0x18, 999, 1L).status);
			// a scene NPC that is no battle NPC (the Guard of npc.xml) sent with a server battle NPC
			long guard = guardId(client);
			assertEquals(ResultConst.NOT_A_FIGHT_NPC.getId(), start(client, 0x18, 602, guard).status);

			assertEquals(SUCCESS, start(client, 0x10, 601).status);
			// an NPC id without config claims no status, so every start command leaves the battle's
			for (int cmd : new int[] { 0x10, 0x16, 0x18, 0x19, 0x1B })
				assertEquals(ResultConst.NOT_EXIST_SCENE_CONFIG.getId(), start(client, cmd, 999, 1L).status);
			assertEquals(ResultConst.IN_OTHER_BATTLE.getId(), start(client, 0x18, 602).status);
			assertEquals(ResultConst.IN_OTHER_BATTLE.getId(), start(client, 0x16, 604).status);
			// END_PLAYER_BATTLE releases a client battle the client gave up on: past the status check again
			endPlayerBattle(client);
			assertEquals(ResultConst.NOT_A_FIGHT_NPC.getId(), start(client, 0x18, 602, guard).status);
			assertEquals(SUCCESS, client.request(EXT, 0x11, Map.of("npcId", npcIds.get(601), "isWin", false),
					ServerHarness.TIMEOUT).status);
		}
	}

	/**
	 * A counter step of a realtime battle waits for the client like every step: once the client has
	 * answered it, its wait is over and its timeout must not end the step after it.
	 */
	@Test
	void answeredCounterStepDoesNotTimeOutTheNextStep() throws Exception {
		int maxTimeOut = Client.MaxTimeOut;
		Client.MaxTimeOut = 2;
		try (MobileClient client = enterScene(PLAYER)) {
			assertEquals(SUCCESS, start(client, 0x16, 605).status);
			battle(client, 1, Map.of());
			while (true) {
				Frame push = nextStep(client);
				assertNotNull(push, "no counter step");
				if (!hasCounter(push)) {
					ack(client, push);
					continue;
				}
				Thread.sleep(1500);
				ack(client, push);
				Frame next = nextStep(client);
				assertNotNull(next);
				assertEquals(0, next.cmd, next.toString());
				// held past the counter step's timeout (2 s after it began), within the next step's own
				assertNull(nextStep(client, 1000));
				ack(client, next);
				break;
			}
			driveRealtime(client, 0x17);
		} finally {
			Client.MaxTimeOut = maxTimeOut;
		}
	}

	// ---- the client's side ----

	private static MobileClient enterScene(long userId) throws Exception {
		MobileClient client = ServerHarness.login(userId);
		Frame join = client.request(EXT, 0x01, Map.of("sceneDefineId", SCENE, "x", 30f, "y", 0f, "z", 30f),
				ServerHarness.TIMEOUT);
		assertEquals(SUCCESS, join.status, join.toString());
		return client;
	}

	/** The scene object id of the Guard (npc 1), from the objects of the scene the user joins again. */
	private static long guardId(MobileClient client) throws Exception {
		Frame info = client.request(EXT, 0x01, Map.of("sceneDefineId", SCENE, "x", 30f, "y", 0f, "z", 30f),
				ServerHarness.TIMEOUT);
		for (DynamicMessage object : list(info.message, "objects")) {
			if ((Integer) field(object, "defineId") == 1) {
				return (Long) field(object, "id");
			}
		}
		throw new AssertionError("no guard in " + info);
	}

	private static Frame start(MobileClient client, int cmd, int btlNpcId) throws Exception {
		return start(client, cmd, btlNpcId, npcIds.get(btlNpcId));
	}

	private static Frame start(MobileClient client, int cmd, int btlNpcId, long npcId) throws Exception {
		Frame reply = client.request(EXT, cmd, Map.of("btlNpcId", btlNpcId, "npcId", npcId), ServerHarness.TIMEOUT);
		assertNotNull(reply, "no reply to " + cmd);
		return reply;
	}

	private static Frame battle(MobileClient client, int cmd, Map<String, ?> fields) throws Exception {
		Frame reply = client.request(BATTLE, cmd, fields, ServerHarness.TIMEOUT);
		assertNotNull(reply, "no reply to 21/" + cmd);
		return reply;
	}

	private static void endPlayerBattle(MobileClient client) throws Exception {
		assertEquals(SUCCESS, battle(client, 11, Map.of()).status);
	}

	/**
	 * Plays a realtime battle as its client: READY for each wave, ACTION_END for each step, until the
	 * end push (3/endCmd).
	 */
	private static Frame driveRealtime(MobileClient client, int endCmd) throws Exception {
		battle(client, 1, Map.of());
		while (true) {
			Frame frame = nextStep(client);
			assertNotNull(frame, "battle did not end");
			if (frame.extensionId == EXT) {
				assertEquals(endCmd, frame.cmd);
				return frame;
			} else if (frame.cmd == 4) {
				client.send(BATTLE, 1, Map.of());
			} else if (result((DynamicMessage) frame.get("battleResult")) == 0) {
				ack(client, frame);
			}
		}
	}

	private static Frame nextStep(MobileClient client) throws InterruptedException {
		return nextStep(client, ServerHarness.TIMEOUT);
	}

	/** The next battle push (21/0, 21/4) or battle end push (3/0x17, 3/0x1A); null on timeout. */
	private static Frame nextStep(MobileClient client, long timeout) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		for (long left = timeout; left > 0; left = end - System.currentTimeMillis()) {
			Frame frame = client.poll(left);
			if (frame == null) {
				return null;
			}
			if ((frame.extensionId == BATTLE && (frame.cmd == 0 || frame.cmd == 4))
					|| (frame.extensionId == EXT && (frame.cmd == 0x17 || frame.cmd == 0x1A))) {
				return frame;
			}
		}
		return null;
	}

	/** ACTION_END for the step the push shows: its turn and the acting object of its last skill. */
	private static void ack(MobileClient client, Frame push) throws Exception {
		int turnId = 0, actId = 0;
		for (DynamicMessage round : list(fieldOf(push), "rounds")) {
			for (DynamicMessage turn : list(round, "turns")) {
				turnId = (Integer) field(turn, "turnId");
				for (DynamicMessage action : list(turn, "actions")) {
					for (DynamicMessage skill : list(action, "skillResults")) {
						actId = (Integer) field(skill, "actId");
					}
				}
			}
		}
		client.send(BATTLE, 6, Map.of("turnId", turnId, "actId", actId));
	}

	private static boolean hasCounter(Frame push) {
		for (DynamicMessage round : list(fieldOf(push), "rounds")) {
			for (DynamicMessage turn : list(round, "turns")) {
				for (DynamicMessage action : list(turn, "actions")) {
					for (DynamicMessage skill : list(action, "skillResults")) {
						for (DynamicMessage target : list(skill, "targetResults")) {
							if (Boolean.TRUE.equals(field(target, "isCounter"))) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	private static DynamicMessage fieldOf(Frame push) {
		return list((DynamicMessage) push.get("battleResult"), "fields").get(0);
	}

	/** The battle's result status: 0 in battle, 1 win, 2 loss. */
	private static int result(DynamicMessage battle) {
		return (Integer) field(list(battle, "fields").get(0), "result");
	}

	private static Object field(DynamicMessage message, String name) {
		return message.getField(message.getDescriptorForType().findFieldByName(name));
	}

	@SuppressWarnings("unchecked")
	private static List<DynamicMessage> list(DynamicMessage message, String name) {
		return (List<DynamicMessage>) field(message, name);
	}
}
