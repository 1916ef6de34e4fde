/*
 * Starts the server once for the whole class and registers a listener that records each login,
 * disconnect and logout as a string such as "login 1001" in a shared list. Each test then drives a
 * client through ServerHarness and checks the user the server holds, through ServerService,
 * against those recorded events. The list is never cleared, so entries pile up across tests. Each
 * test therefore uses its own seeded user and looks for that user's exact entry.
 */
package com.fenmelor.ext;

import com.baitian.mobileserver.MobileServer;
import com.baitian.mobileserver.client.MobileClient;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.ServerHarness;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreExtension;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.BasicEventType;
import com.fenmelor.socketserver.event.ListenBasicEvent;
import com.fenmelor.socketserver.event.UserDisconnectEvent;
import com.fenmelor.socketserver.event.UserLoginEvent;
import com.fenmelor.socketserver.event.UserLogoutEvent;
import com.fenmelor.socketserver.user.User;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Login, logout and joining the client scene, through the server started from conf/server.xml and its client. */
class ServerStartupTest {

	/** Seeded in conf/sql/10-server.sql: 1001..1003 may log in, 1009 is frozen. */
	private static final long USER_LOGIN = 1001, USER_LOGOUT = 1002, USER_SCENE = 1003, USER_FROZEN = 1009;

	/**
	 * Written by the event listener and read by the test thread, so it must be a thread-safe list;
	 * waitFor polls it by exact string.
	 */
	private static final List<String> events = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void startServer() throws Exception {
		// Static @BeforeAll, so one server serves every test of the class.
		ServerHarness.start();
		// Each annotated method turns its event into "kind userId", and waitFor and the ordering
		// check match that exact text.
		BasicEventDispatcher.instance.addEventListeners(new Object() {
			@ListenBasicEvent(eventType = BasicEventType.USER_LOGIN)
			void onLogin(UserLoginEvent e) {
				events.add("login " + e.user.getUserId());
			}

			@ListenBasicEvent(eventType = BasicEventType.USER_DISCONNECT)
			void onDisconnect(UserDisconnectEvent e) {
				events.add("disconnect " + e.user.getUserId());
			}

			@ListenBasicEvent(eventType = BasicEventType.USER_LOGOUT)
			void onLogout(UserLogoutEvent e) {
				events.add("logout " + e.user.getUserId());
			}
		});
	}

	@Test
	void seededUserLogsIn() throws Exception {
		// Try-with-resources closes the client at the end, which logs the user out as
		// closingTheClientLogsTheUserOut shows.
		try (MobileClient client = ServerHarness.login(USER_LOGIN)) {
			User user = (User) ServerService.getUserById(USER_LOGIN);
			assertNotNull(user);
			assertEquals("player1001", user.getAccount());
			assertTrue(user.isLogin() && user.isConnect());
			// The login event may be recorded after login returns, so the check polls; on failure
			// the message shows every recorded event.
			assertTrue(waitFor("login " + USER_LOGIN), events.toString());
		}
	}

	@Test
	void unknownAndFrozenUsersAreRefused() throws Exception {
		// 999999 is not seeded and 1009 is seeded frozen, and both must get the same refusal.
		for (long userId : new long[] { 999999L, USER_FROZEN }) {
			try (MobileClient client = ServerHarness.connect()) {
				MobileClient.Frame answer = client.login(userId, ServerHarness.TIMEOUT);
				assertNotNull(answer);
				assertEquals(MobileServer.LOGIN_REFUSED, answer.status, answer.toString());
				// After refusing, the server closes the connection and registers no user for that
				// id.
				assertTrue(client.awaitClosed(ServerHarness.TIMEOUT));
				assertNull(ServerService.getUserById(userId));
			}
		}
	}

	@Test
	void joinClientSceneSucceeds() throws Exception {
		try (MobileClient client = ServerHarness.login(USER_SCENE)) {
			MobileClient.Frame reply = client.request(CoreExtension.EXTENSION, CoreExtension.JOIN_CLIENT_SCENE,
					Map.of(), ServerHarness.TIMEOUT);
			assertNotNull(reply);
			assertEquals(ResultConst.SUCCESS.getId(), reply.status);
		}
	}

	@Test
	void closingTheClientLogsTheUserOut() throws Exception {
		// Not in try-with-resources, because closing the client is the step under test.
		MobileClient client = ServerHarness.login(USER_LOGOUT);
		assertNotNull(ServerService.getUserById(USER_LOGOUT));
		client.close();
		assertTrue(waitFor("logout " + USER_LOGOUT), events.toString());
		// The disconnect entry must come before the logout entry for the same user.
		assertTrue(events.indexOf("disconnect " + USER_LOGOUT) < events.indexOf("logout " + USER_LOGOUT));
		assertNull(ServerService.getUserById(USER_LOGOUT));
	}

	/**
	 * Polls every 20 ms until ServerHarness.TIMEOUT passes. The final contains call still counts
	 * an event that arrived during the last sleep.
	 */
	private static boolean waitFor(String event) throws InterruptedException {
		long end = System.currentTimeMillis() + ServerHarness.TIMEOUT;
		while (!events.contains(event) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return events.contains(event);
	}
}
