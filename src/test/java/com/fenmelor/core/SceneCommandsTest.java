/*
 * Drives the scene commands of extension 3 as real clients would, against a server the harness
 * starts once for the class. Each test logs in users, joins them to the town and checks the direct
 * reply and the pushes that the other client receives. The helpers turn replies into protobuf
 * fields and id lists. awaitPush skips unrelated frames until a matching push arrives or its
 * deadline runs out. Every test closes its clients, so later tests begin with the users logged
 * out. The last test swaps the shared scene catalog and restores it from scene.xml before
 * returning.
 */
package com.fenmelor.core;

import com.baitian.mobileserver.client.MobileClient;
import com.fenmelor.ServerHarness;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.scene.SceneCatolog;
import com.google.protobuf.DynamicMessage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The scene commands of extension 3, through the server started from conf/server.xml and two or
 * three clients. Town (1001) and field (1002) use conf/extra/map/plain.map: world 0..200, grid cells
 * of 50, a pond at 80..120 that is not walkable; the town's born area is 20..60 x 20..60.
 */
class SceneCommandsTest {

	/**
	 * Request codes and the codes of pushes the server sends unasked; the PUSH_* values are
	 * awaited, and the others are sent or requested.
	 */
	private static final int EXT = 3, JOIN = 0x01, LEAVE = 0x02, MOVE = 0x03, PUSH_JOIN = 0x04, PUSH_LEAVE = 0x05,
			PUSH_MOVE = 0x06, STOP_MOVE = 0x07, PUSH_STOP = 0x08, REFRESH_NPC = 0x09, REMOVE_NPC = 0x0A,
			CHANGE_VARIABLE = 0x0B, PUSH_VARIABLE = 0x0C, NPC_MOVE = 0x0D, NPC_STOP = 0x0E, REFRESH_BTL_NPC = 0x0F,
			BTL_NPC_INFOS = 0x13, PUSH_BTL_NPC_INFOS = 0x14, IF_NPC_EXIST = 0x1D, SCENE_OBJ_INFO = 0x20;
	private static final long USER_A = 1001, USER_B = 1002, USER_C = 1003;
	private static final int TOWN = 1001, FIELD = 1002;
	/** npc.xml: the Guard (define 1) stands at 40,40 in the town; define 5 is spawned by a task. */
	private static final int GUARD = 1, TASK_NPC = 5;
	/** battleNpc.xml: 501 wolves spawned at load (140..180 x 20..60), 503 by a task, 504 and 505 (scene-global) on request. */
	private static final int WOLVES = 501, TASK_BTL_NPC = 503, ON_REQUEST = 504, GLOBAL_ON_REQUEST = 505;
	/**
	 * The wait for a push that must not come; a test that expects no push spends this whole
	 * second.
	 */
	private static final long QUIET = 1_000;

	@BeforeAll
	static void startServer() throws Exception {
		ServerHarness.start();
	}

	private static Object field(DynamicMessage m, String name) {
		return m.getField(m.getDescriptorForType().findFieldByName(name));
	}

	/**
	 * The named entry of a frame is taken to be a repeated protobuf field, returned as a list of
	 * messages.
	 */
	@SuppressWarnings("unchecked")
	private static List<DynamicMessage> objects(MobileClient.Frame frame, String name) {
		return (List<DynamicMessage>) frame.get(name);
	}

	private static List<Long> ids(List<DynamicMessage> objects) {
		List<Long> ids = new ArrayList<>();
		// Each object message is expected to carry an "id" field of type Long.
		objects.forEach(o -> ids.add((Long) field(o, "id")));
		return ids;
	}

	/** The first frame of that cmd matching the test; frames of that cmd before it are dropped. */
	private static MobileClient.Frame awaitPush(MobileClient client, int cmd, Predicate<MobileClient.Frame> test, long timeout)
			throws InterruptedException {
		// The deadline is fixed once; each await gets only the time left, at least 1 ms so it
		// never receives zero or a negative value.
		long end = System.currentTimeMillis() + timeout;
		MobileClient.Frame frame;
		// Frames that fail the test are consumed and lost, so a later awaitPush for the same cmd
		// cannot see them.
		while ((frame = client.await(EXT, cmd, Math.max(1, end - System.currentTimeMillis()))) != null) {
			if (test.test(frame)) {
				return frame;
			}
		}
		return null;
	}

	private static Predicate<MobileClient.Frame> about(long id, String field) {
		// Pushes carry ids as a list, because one push may report several objects; this matches
		// any push whose list holds the id.
		return f -> ((List<?>) f.get(field)).contains(id);
	}

	/**
	 * Fails the test unless the join succeeds, so callers always get a reply carrying objectId and
	 * the objects in view.
	 */
	private static MobileClient.Frame join(MobileClient client, int scene, float x, float z) throws Exception {
		MobileClient.Frame reply = client.request(EXT, JOIN, Map.of("sceneDefineId", scene, "x", x, "y", 0f, "z", z),
				ServerHarness.TIMEOUT);
		assertNotNull(reply);
		assertEquals(ResultConst.SUCCESS.getId(), reply.status, reply.toString());
		return reply;
	}

	private static MobileClient.Frame info(MobileClient client) throws Exception {
		return client.request(EXT, SCENE_OBJ_INFO, Map.of(), ServerHarness.TIMEOUT);
	}

	private static List<Long> refreshBattleNpc(MobileClient client, int btlNpcId) throws Exception {
		MobileClient.Frame reply = client.request(EXT, REFRESH_BTL_NPC, Map.of("btlNpcId", btlNpcId), ServerHarness.TIMEOUT);
		assertEquals(ResultConst.SUCCESS.getId(), reply.status, reply.toString());
		@SuppressWarnings("unchecked")
		List<Long> npcIds = (List<Long>) reply.get("npcIds");
		return npcIds;
	}

	private static boolean npcExists(MobileClient client, int scene, long npcId) throws Exception {
		return (Boolean) client.request(EXT, IF_NPC_EXIST, Map.of("sceneId", scene, "npcId", npcId), ServerHarness.TIMEOUT)
				.get("exist");
	}

	@Test
	void joinSceneEachSeesTheOther() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A); MobileClient b = ServerHarness.login(USER_B)) {
			MobileClient.Frame joinA = join(a, TOWN, 30, 30);
			long idA = (Long) joinA.get("objectId");
			// The Guard stands at 40,40, inside the view of a user at 30,30.
			assertTrue(objects(joinA, "objects").stream().anyMatch(o -> (Integer) field(o, "defineId") == GUARD));

			MobileClient.Frame joinB = join(b, TOWN, 40, 35);
			long idB = (Long) joinB.get("objectId");
			// B sees A in its join reply, while A learns of B only from a PUSH_JOIN.
			assertTrue(ids(objects(joinB, "objects")).contains(idA), joinB.toString());
			assertNotNull(awaitPush(a, PUSH_JOIN, f -> ids(objects(f, "objects")).contains(idB), ServerHarness.TIMEOUT));
		}
	}

	@Test
	void moveAndStopMoveArePushedToTheOther() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A); MobileClient b = ServerHarness.login(USER_B)) {
			join(a, TOWN, 30, 30);
			long idB = (Long) join(b, TOWN, 40, 35).get("objectId");

			b.send(EXT, MOVE, Map.of("sceneId", TOWN, "x", 45f, "y", 0f, "z", 40f));
			MobileClient.Frame move = awaitPush(a, PUSH_MOVE, about(idB, "id"), ServerHarness.TIMEOUT);
			assertNotNull(move);
			// Moves are pushed as lists of coordinates, so a single move arrives as a one-element
			// list.
			assertEquals(List.of(45f), move.get("x"));
			// B's own info shows that the server stored the new position, not only that it
			// forwarded it.
			assertEquals(45f, (Float) info(b).get("x"));

			b.send(EXT, STOP_MOVE, Map.of());
			assertNotNull(awaitPush(a, PUSH_STOP, about(idB, "id"), ServerHarness.TIMEOUT));
		}
	}

	@Test
	void leaveSceneIsPushedToTheOther() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A); MobileClient b = ServerHarness.login(USER_B)) {
			join(a, TOWN, 30, 30);
			long idB = (Long) join(b, TOWN, 40, 35).get("objectId");

			assertEquals(ResultConst.SUCCESS.getId(), b.request(EXT, LEAVE, Map.of(), ServerHarness.TIMEOUT).status);
			assertNotNull(awaitPush(a, PUSH_LEAVE, about(idB, "id"), ServerHarness.TIMEOUT));
			// After leaving, B gets NOT_IN_SCENE on a request that needs a scene.
			assertEquals(ResultConst.NOT_IN_SCENE.getId(), info(b).status);
		}
	}

	@Test
	void changeVariableIsPushedToTheOther() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A); MobileClient b = ServerHarness.login(USER_B)) {
			join(a, TOWN, 30, 30);
			long idB = (Long) join(b, TOWN, 40, 35).get("objectId");

			MobileClient.Frame reply = b.request(EXT, CHANGE_VARIABLE, Map.of("key", "mood", "value", "happy"),
					ServerHarness.TIMEOUT);
			assertEquals(ResultConst.SUCCESS.getId(), reply.status);
			assertEquals("mood", reply.get("key"));
			// Unlike the move and leave pushes, the variable push carries a single id rather than
			// a list.
			MobileClient.Frame push = awaitPush(a, PUSH_VARIABLE, f -> idB == (Long) f.get("id"), ServerHarness.TIMEOUT);
			assertNotNull(push);
			assertEquals(List.of("mood"), push.get("keys"));
			assertEquals(List.of("happy"), push.get("values"));
		}
	}

	@Test
	void sceneObjInfoGivesThePositionAndTheView() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A)) {
			long idA = (Long) join(a, TOWN, 30, 30).get("objectId");

			MobileClient.Frame info = info(a);
			assertEquals(ResultConst.SUCCESS.getId(), info.status);
			assertEquals(idA, info.get("objectId"));
			assertEquals(TOWN, info.get("sceneDefineId"));
			assertEquals(30f, info.get("x"));
			assertEquals(30f, info.get("z"));
			assertTrue(objects(info, "objects").stream().anyMatch(o -> (Integer) field(o, "defineId") == GUARD));
		}
	}

	@Test
	void ifNpcExistFindsASpawnedNpc() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A)) {
			// The Guard's object id comes from the join reply; get() fails the test if the Guard
			// is not in view.
			long guard = objects(join(a, TOWN, 30, 30), "objects").stream()
					.filter(o -> (Integer) field(o, "defineId") == GUARD).map(o -> (Long) field(o, "id")).findFirst().get();

			assertTrue(npcExists(a, TOWN, guard));
			// The same id is unknown in the field scene, so existence is checked per scene.
			assertFalse(npcExists(a, FIELD, guard));
		}
	}

	@Test
	void refreshBattleNpcSpawnsItsNpcsForTheViewers() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A); MobileClient b = ServerHarness.login(USER_B)) {
			// Both users stand near 40..50 x 150, so both see the NPCs that A's request spawns.
			join(a, TOWN, 40, 150);
			join(b, TOWN, 50, 150);

			List<Long> npcIds = refreshBattleNpc(a, ON_REQUEST);
			assertEquals(2, npcIds.size());
			Set<Long> joined = new HashSet<>();
			MobileClient.Frame push;
			// A spawn may be split over several PUSH_JOIN frames, so frames are gathered until
			// every id is seen or an await returns null.
			while (!joined.containsAll(npcIds) && (push = b.await(EXT, PUSH_JOIN, ServerHarness.TIMEOUT)) != null) {
				joined.addAll(ids(objects(push, "objects")));
			}
			assertTrue(joined.containsAll(npcIds), joined.toString());
			assertTrue(npcExists(b, TOWN, npcIds.get(0)));
			// The battle-NPC info push must list the same ids in the same order as A's reply.
			assertNotNull(awaitPush(b, PUSH_BTL_NPC_INFOS,
					f -> objects(f, "btlNpcInfos").stream().anyMatch(i -> field(i, "npcIds").equals(npcIds)), ServerHarness.TIMEOUT));
			// no task in progress: the task's battle NPC is not spawned
			assertEquals(ResultConst.BTLNPC_REFRESH_CONDITION.getId(),
					b.request(EXT, REFRESH_BTL_NPC, Map.of("btlNpcId", TASK_BTL_NPC), ServerHarness.TIMEOUT).status);
		}
	}

	@Test
	void battleNpcInfosListsTheBattleNpcsInView() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A)) {
			// Before any join, the info request is refused with NOT_IN_SCENE.
			assertEquals(ResultConst.NOT_IN_SCENE.getId(), a.request(EXT, BTL_NPC_INFOS, Map.of(), ServerHarness.TIMEOUT).status);
			// 160,40 lies inside the wolves' spawn area of 140..180 x 20..60, so they are in view.
			join(a, TOWN, 160, 40);

			MobileClient.Frame reply = a.request(EXT, BTL_NPC_INFOS, Map.of(), ServerHarness.TIMEOUT);
			assertEquals(ResultConst.SUCCESS.getId(), reply.status);
			DynamicMessage wolves = objects(reply, "btlNpcInfos").stream().filter(i -> (Integer) field(i, "btlNpcId") == WOLVES)
					.findFirst().orElse(null);
			assertNotNull(wolves, reply.toString());
			assertEquals(2, ((List<?>) field(wolves, "npcIds")).size());
			assertEquals(5, field(wolves, "level"));
		}
	}

	@Test
	void npcMoveStopAndRemoveOnAnOwnNpc() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A); MobileClient b = ServerHarness.login(USER_B)) {
			join(a, TOWN, 40, 150);
			join(b, TOWN, 50, 150);
			long npcId = refreshBattleNpc(a, ON_REQUEST).get(0);

			// B did not spawn the NPC, so B's stop is refused with CONTEXT_NOT_EXIST while A's
			// stop later succeeds.
			assertEquals(ResultConst.CONTEXT_NOT_EXIST.getId(), b.request(EXT, NPC_STOP, Map.of("npcId", npcId),
					ServerHarness.TIMEOUT).status);
			// 100,100 lies in the pond at 80..120, which is not walkable, so the move is refused.
			assertEquals(ResultConst.AXIS_NOT_VALIT.getId(), a.request(EXT, NPC_MOVE,
					Map.of("npcId", npcId, "sceneId", TOWN, "x", 100f, "y", 0f, "z", 100f), ServerHarness.TIMEOUT).status);
			// 55,155 is walkable, so the move is accepted and then pushed to B.
			assertEquals(ResultConst.SUCCESS.getId(), a.request(EXT, NPC_MOVE,
					Map.of("npcId", npcId, "sceneId", TOWN, "x", 55f, "y", 0f, "z", 155f), ServerHarness.TIMEOUT).status);
			MobileClient.Frame move = awaitPush(b, PUSH_MOVE, about(npcId, "id"), ServerHarness.TIMEOUT);
			assertNotNull(move);
			assertEquals(List.of(55f), move.get("x"));

			assertEquals(ResultConst.SUCCESS.getId(), a.request(EXT, NPC_STOP, Map.of("npcId", npcId), ServerHarness.TIMEOUT).status);
			assertNotNull(awaitPush(b, PUSH_STOP, about(npcId, "id"), ServerHarness.TIMEOUT));

			assertEquals(ResultConst.SUCCESS.getId(), a.request(EXT, REMOVE_NPC, Map.of("npcId", npcId), ServerHarness.TIMEOUT).status);
			// Removing an NPC reaches viewers as a leave push with its id.
			assertNotNull(awaitPush(b, PUSH_LEAVE, about(npcId, "id"), ServerHarness.TIMEOUT));
			assertFalse(npcExists(b, TOWN, npcId));
		}
	}

	@Test
	void aTaskInProgressRefreshesItsNpcAndBattleNpc() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A); MobileClient b = ServerHarness.login(USER_B)) {
			join(a, TOWN, 40, 45);
			join(b, TOWN, 40, 45);
			// Both users send the same request; only the sender's task state decides whether the
			// NPC spawns.
			Map<String, Object> refresh = Map.of("defineId", TASK_NPC, "taskId", 1, "scriptId", 1);

			MobileClient.Frame reply = a.request(EXT, REFRESH_NPC, refresh, ServerHarness.TIMEOUT);
			assertEquals(ResultConst.SUCCESS.getId(), reply.status, reply.toString());
			long npcId = (Long) reply.get("npcId");
			assertTrue(npcExists(a, TOWN, npcId));
			assertFalse(refreshBattleNpc(a, TASK_BTL_NPC).isEmpty());

			// 1002 has no task in progress
			reply = b.request(EXT, REFRESH_NPC, refresh, ServerHarness.TIMEOUT);
			assertEquals(ResultConst.FAILURE148.getId(), reply.status);
			// On a refused refresh, the reply still carries npcId, set to 0.
			assertEquals(0L, reply.get("npcId"));
		}
	}

	@Test
	void unknownSceneOffMapAndOtherSceneAreRefused() throws Exception {
		try (MobileClient a = ServerHarness.login(USER_A); MobileClient b = ServerHarness.login(USER_B)) {
			// 1999 is expected to be absent from the loaded scene.xml; the last test defines it
			// only for the span of its own try block.
			assertEquals(ResultConst.SCENE_NOT_EXIST.getId(), a.request(EXT, JOIN,
					Map.of("sceneDefineId", 1999, "x", 30f, "y", 0f, "z", 30f), ServerHarness.TIMEOUT).status);
			join(a, TOWN, 30, 30);
			long idB = (Long) join(b, TOWN, 40, 35).get("objectId");

			// x 500 lies outside the world's 0..200, and the second move names the field scene
			// although B is in the town.
			b.send(EXT, MOVE, Map.of("sceneId", TOWN, "x", 500f, "y", 0f, "z", 35f));
			b.send(EXT, MOVE, Map.of("sceneId", FIELD, "x", 45f, "y", 0f, "z", 35f));
			// Neither move may be pushed, and B must stay where it joined: x 40 in the town.
			assertNull(awaitPush(a, PUSH_MOVE, about(idB, "id"), QUIET));
			MobileClient.Frame info = info(b);
			assertEquals(40f, info.get("x"));
			assertEquals(TOWN, info.get("sceneDefineId"));
		}
	}

	/** Slip: the reply told the requested position although the server put the user in the born area. */
	@Test
	void joinAtAnUnwalkablePointRepliesWhereTheUserWasPut() throws Exception {
		try (MobileClient c = ServerHarness.login(USER_C)) {
			// 100,100 is in the pond, so the server places the user in the born area, and both the
			// reply and the info must show that placement.
			MobileClient.Frame reply = join(c, TOWN, 100, 100);
			float x = (Float) reply.get("x"), z = (Float) reply.get("z");
			assertTrue(x >= 20 && x <= 60 && z >= 20 && z <= 60, reply.toString());
			MobileClient.Frame info = info(c);
			assertEquals(x, info.get("x"));
			assertEquals(z, info.get("z"));
		}
	}

	/** Slip: a moved scene-global NPC stayed indexed in its first cell and was seen there after removal. */
	@Test
	void aMovedSceneGlobalNpcLeavesNothingBehind() throws Exception {
		long npcId;
		try (MobileClient a = ServerHarness.login(USER_A)) {
			// With grid cells of 50, 160,160 is cell (3,3) and the move target 30,170 is cell
			// (0,3), so the NPC changes cell before it is removed.
			join(a, TOWN, 160, 160);
			npcId = refreshBattleNpc(a, GLOBAL_ON_REQUEST).get(0);
			assertEquals(ResultConst.SUCCESS.getId(), a.request(EXT, NPC_MOVE,
					Map.of("npcId", npcId, "sceneId", TOWN, "x", 30f, "y", 0f, "z", 170f), ServerHarness.TIMEOUT).status);
			assertEquals(ResultConst.SUCCESS.getId(), a.request(EXT, REMOVE_NPC, Map.of("npcId", npcId), ServerHarness.TIMEOUT).status);
		}
		// A fresh join at the spawn point must not list the removed NPC in its objects.
		try (MobileClient b = ServerHarness.login(USER_B)) {
			assertFalse(ids(objects(join(b, TOWN, 160, 160), "objects")).contains(npcId));
		}
	}

	/** Slip: one scene whose map file is missing made the whole scene file fail to load. */
	@Test
	void aMissingMapLeavesTheOtherScenesLoaded() throws Throwable {
		String xml = "<scenes>"
				+ "<scene id='1998' name='lost' cn='Lost' cityType='0' fightType='0'><pathgraph res='no-such.map'/><revive pos='' cost=''/></scene>"
				+ "<scene id='1999' name='town2' cn='Town2' cityType='0' fightType='0'><pathgraph res='plain.map'/><revive pos='' cost=''/></scene>"
				+ "</scenes>";
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		try {
			// initSceneDefine replaces the scenes of the shared catalog that the running server
			// uses, so the finally block reloads the configured scene.xml.
			SceneCatolog.instance.initSceneDefine(root);
			assertNotNull(SceneCatolog.instance.getSceneDefine(1999));
			// The scene with the missing map stays defined, but its map reference holds no data.
			assertNull(SceneCatolog.instance.getSceneDefine(1998).mapRef.getData());
		} finally {
			SceneCatolog.instance.initSceneDefine(XmlReader.loadCfgFile("conf/extra/core/scene.xml").getDocumentElement());
		}
	}
}
