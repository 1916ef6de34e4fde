package com.fenmelor;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.MobileServer;
import com.baitian.mobileserver.client.MobileClient;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * End-to-end tests: starts the server in this JVM once, from conf/server.xml, on a free port (after
 * scripts/services.sh has loaded conf/sql), and connects clients that speak its frame. The .desc files
 * are those of the current build (Surefire sets fenmelor.pbDescDir). The server stays up until the JVM ends.
 *
 * <pre>
 * try (MobileClient client = ServerHarness.login(1001)) {
 *     MobileClient.Frame reply = client.request(3, 0x1D, Map.of("sceneId", 1001, "npcId", 42L), ServerHarness.TIMEOUT);
 *     assertEquals(false, reply.get("exist"));
 *     MobileClient.Frame push = client.await(3, 0x05, ServerHarness.TIMEOUT); // null on timeout
 * }
 * </pre>
 */
public final class ServerHarness {

	/** Milliseconds a test waits for a reply, a push or a close. */
	public static final long TIMEOUT = 10_000;

	private static boolean started;

	private ServerHarness() {
	}

	/** Starts the server unless this JVM already did; returns its port. */
	public static synchronized int start() throws Exception {
		if (!started) {
			// the battle NPC counts a server wrote back at its last stop (say, a manual run's open challenges) would
			// change what the tests see: start from the shipped NPCs
			TestEnv.db();
			DbManager.getDb("userdb1").executeCommandEx("DELETE FROM SceneBattleNpc", null);
			if (System.getProperty("mobileserver.port") == null) {
				System.setProperty("mobileserver.port", "0");
			}
			if (System.getProperty("mobileserver.adminPort") == null) {
				System.setProperty("mobileserver.adminPort", "0");
			}
			MobileServer.instance.start(new File("conf/server.xml"));
			started = true;
		}
		return MobileServer.instance.getPort();
	}

	/** A connection that has not logged in yet (see MobileClient.login). */
	public static MobileClient connect() throws Exception {
		return new MobileClient("127.0.0.1", start());
	}

	/** A connection logged in as the user; fails the test if the login is refused. */
	public static MobileClient login(long userId) throws Exception {
		MobileClient client = connect();
		MobileClient.Frame answer = client.login(userId, TIMEOUT);
		assertNotNull(answer, "no login answer for user " + userId);
		assertEquals(MobileServer.LOGIN_OK, answer.status, answer.toString());
		return client;
	}
}
