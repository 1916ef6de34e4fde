/*
 * Watches timed NPCs appear in and leave scene 1001 through the pushes a logged-in client
 * receives. The first test builds a plain NPC and a battle NPC from XML whose daily window is
 * written relative to now. It starts their refresh jobs and checks three things against fixed
 * offsets from the start: no join before the window, a join inside it, and the removal and leave
 * pushes after it. The second test spawns a battle NPC with a 2 s auto-remove and checks both the
 * removal push and the time the callback records.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.baitian.mobileserver.client.MobileClient;
import com.fenmelor.ServerHarness;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreExtension;
import com.fenmelor.core.scene.SceneService;
import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.monst.MonstCreatParam;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.google.protobuf.DynamicMessage;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The timed NPCs of core/scene on the server of conf/server.xml, seen by a client standing in scene 1001 at
 * (30, 30). The InTimeSeg defines are read from elements whose window is written relative to now and handed on
 * as NpcCatolog.afterReadDefines hands on the defines of npc.xml and battleNpc.xml; their job ticks every 10 s.
 */
class TimedNpcTest {

	private static final long USER = 1001;
	private static final int SCENE = 1001;
	/**
	 * The time format used for both ends of the refreshParams window.
	 */
	private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

	@Test
	void inTimeSegNpcsAppearInTheirWindowAndLeaveAfterIt() throws Exception {
		// the window is a daily time: keep it inside one day
		long toMidnight = LocalTime.now().until(LocalTime.MAX, ChronoUnit.MILLIS);
		if (toMidnight < 90_000) {
			Thread.sleep(toMidnight + 2_000);
		}
		try (MobileClient client = joinScene()) {
			// ticks at +10 s (before), +20 s (inside) and +30 s (after)
			LocalTime now = LocalTime.now();
			// The window runs from 14 s to 25 s after now, which places the 20 s tick inside it
			// and the 10 s and 30 s ticks outside it.
			String window = now.plusSeconds(14).format(HMS) + "-" + now.plusSeconds(25).format(HMS);
			NpcDefine npc = new NpcDefine(element("<npc id='41' name='Night Watch' sceneId='1001' position='35:35:0'"
					+ " refreshType='2' refreshParams='" + window + "'/>"));
			// The battle NPC uses the same window; the suffix appended after it is passed through
			// as it stands.
			SceneMonstDefine btlNpc = new SceneMonstDefine(element("<battleNpc id='541' normal='1' sceneId='1001'"
					+ " position='40:30:0' level='5' npcs='11:1' refreshType='2' refreshParams='" + window + "_100'"
					+ " from='2' battleLimits='1' battleType='6' removeControllers='1'>"
					+ "<battleScene scene='1' zones='1' waveIds='1' isLefts='0'/></battleNpc>"));
			long start = System.currentTimeMillis();
			npc.refreshController.afterReadDefine(null);
			btlNpc.refreshController.afterReadDefine(null);

			// No join of define 41 may arrive in the first 13 s, before the window opens.
			assertNull(awaitJoin(client, 41, start + 13_000), "joined before its window");
			Long npcId = awaitJoin(client, 41, start + 25_000);
			assertNotNull(npcId, "no join in its window");
			// Code 20 is the code awaited as PUSH_BTL_NPC_INFOS in the scene tests; its first
			// entry must be battle NPC 541 with one NPC id.
			MobileClient.Frame info = client.await(CoreExtension.EXTENSION, 20, ServerHarness.TIMEOUT);
			assertNotNull(info);
			DynamicMessage btlInfo = (DynamicMessage) ((List<?>) info.get("btlNpcInfos")).get(0);
			assertEquals(541, get(btlInfo, "btlNpcId"));
			List<?> btlNpcIds = (List<?>) get(btlInfo, "npcIds");
			assertEquals(1, btlNpcIds.size());

			Set<Object> left = new HashSet<>();
			// Code 21 must list the battle NPC's ids by 35 s after the start, which is after the
			// tick that follows the window.
			MobileClient.Frame removed = client.await(CoreExtension.EXTENSION, 21, start + 35_000 - System.currentTimeMillis());
			assertNotNull(removed, "battle npc not removed after its window");
			assertEquals(btlNpcIds, removed.get("npcIds"));
			// Leaves may come spread over several pushes, so frames are gathered until both the
			// NPC and every battle NPC id have left; each await gets only the time left to the 35
			// s mark.
			while (!left.contains(npcId) || !left.containsAll(btlNpcIds)) {
				MobileClient.Frame leave = client.await(CoreExtension.EXTENSION, 5, start + 35_000 - System.currentTimeMillis());
				assertNotNull(leave, "left: " + left);
				left.addAll((List<?>) leave.get("id"));
			}
		}
	}

	@Test
	void battleNpcWithAutoRemoveLeavesOnTime() throws Exception {
		try (MobileClient client = joinScene()) {
			AtomicLong removedAt = new AtomicLong();
			MonstCreatParam param = new MonstCreatParam(504);
			param.setSceneId(SCENE);
			param.setPosition(40f, 40f);
			// The NPC is to be removed 2000 ms after creation, and the callback records when that
			// happens.
			param.setAutoRemove(2_000, () -> removedAt.set(System.currentTimeMillis()));
			long start = System.currentTimeMillis();
			MonstObject monst = SceneService.instance.createBattleNpc(param);
			List<Long> npcIds = new ArrayList<>(monst.getNpcIdSet());
			assertEquals(2, npcIds.size());

			MobileClient.Frame removed = client.await(CoreExtension.EXTENSION, 21, ServerHarness.TIMEOUT);
			assertNotNull(removed);
			assertEquals(new HashSet<>(npcIds), new HashSet<>((List<?>) removed.get("npcIds")));
			// The callback must not run before 2 s have passed since just before creation.
			assertTrue(removedAt.get() - start >= 2_000, "removed after " + (removedAt.get() - start) + " ms");
			Set<Object> left = new HashSet<>();
			while (!left.containsAll(npcIds)) {
				MobileClient.Frame leave = client.await(CoreExtension.EXTENSION, 5, ServerHarness.TIMEOUT);
				assertNotNull(leave, "left: " + left);
				left.addAll((List<?>) leave.get("id"));
			}
		}
	}

	/** Logs in and stands at (30, 30) of scene 1001. */
	private static MobileClient joinScene() throws Exception {
		MobileClient client = ServerHarness.login(USER);
		MobileClient.Frame joined = client.request(CoreExtension.EXTENSION, CoreExtension.JOIN_SCENE,
				Map.of("sceneDefineId", SCENE, "x", 30f, "y", 0f, "z", 30f), ServerHarness.TIMEOUT);
		assertNotNull(joined);
		assertEquals(ResultConst.SUCCESS.getId(), joined.status);
		return client;
	}

	/** The object id of the first join push before the deadline that holds an NPC of this define; null if none. */
	private static Long awaitJoin(MobileClient client, int defineId, long deadline) throws InterruptedException {
		// Each await gets only the time left before the deadline. A join push holding other
		// defines is skipped, and null is returned when an await times out or the deadline passes.
		for (long left; (left = deadline - System.currentTimeMillis()) > 0; ) {
			MobileClient.Frame join = client.await(CoreExtension.EXTENSION, 4, left);
			if (join == null) {
				return null;
			}
			for (Object object : (List<?>) join.get("objects")) {
				// The define id is compared as an Integer because the protobuf field comes back
				// boxed.
				if (Integer.valueOf(defineId).equals(get((DynamicMessage) object, "defineId"))) {
					return (Long) get((DynamicMessage) object, "id");
				}
			}
		}
		return null;
	}

	private static Object get(DynamicMessage message, String field) {
		return message.getField(message.getDescriptorForType().findFieldByName(field));
	}

	private static Element element(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}
}
