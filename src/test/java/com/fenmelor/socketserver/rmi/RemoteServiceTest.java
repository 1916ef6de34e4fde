/*
 * Runs this JVM as one server through ServerHarness and records remote Bootstrap and Shutdown
 * events in queues. It then launches a second JVM from conf/server-voice.xml and waits for its
 * Bootstrap. The ordered tests then exercise the link between the two: looking the Voice server
 * up, handing it login info, expiry of unclaimed login info, a logout event that drops a Voice
 * client, and a request nobody handles. The Order annotations matter, because the last test
 * destroys the Voice process that every earlier test needs alive.
 */
package com.fenmelor.socketserver.rmi;

import com.baitian.mobileserver.MobileServer;
import com.baitian.mobileserver.client.MobileClient;
import com.fenmelor.ServerHarness;
import com.fenmelor.rmi.socketserver.RemoteEventType;
import com.fenmelor.rmi.socketserver.slave.RemoteBootstrapEvent;
import com.fenmelor.rmi.socketserver.slave.RemoteShutdownEvent;
import com.fenmelor.rmi.socketserver.slave.SlaveLoginService;
import com.fenmelor.rmi.socketserver.slave.SlaveRmoteReport;
import com.fenmelor.rmi.socketserver.slave.SlaveServerService;
import com.fenmelor.rmi.socketserver.test.RemoteRequestTest;
import com.fenmelor.rmi.socketserver.zervice.common.LoginInfo;
import com.fenmelor.rmi.socketserver.zervice.common.RemoteLoginRequest;
import com.fenmelor.rmi.socketserver.zervice.common.RemoteLogoutEvent;
import com.fenmelor.rmi.socketserver.zervice.voice.VoiceLoginInfo;
import com.fenmelor.socketserver.server.ServerDao;
import com.fenmelor.socketserver.server.ServerInfo;
import com.fenmelor.socketserver.server.ServerPurpose;
import com.fenmelor.socketserver.user.UserImpl;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The remote service between two server processes of server 1 on this machine: this JVM is the Ext server
 * (conf/server.xml, through ServerHarness), the Voice server runs in a second process from conf/server-voice.xml.
 * Its remote service port and client port are those of the as.AS_ServersDefine row (conf/sql/10-server.sql).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RemoteServiceTest {

	/**
	 * Must equal the Voice server's row in conf/sql/10-server.sql; test 1 and the logout test rely
	 * on them.
	 */
	private static final int VOICE_RMI_PORT = 9312, VOICE_CLIENT_PORT = 9311;
	/** Seeded in conf/sql/10-server.sql. */
	private static final long USER_HANDED = 1001, USER_LOGGED_OUT = 1002;

	/**
	 * Filled by the remote event listener, and read with timed polls so waits end on a deadline.
	 */
	private static final BlockingQueue<RemoteBootstrapEvent> bootstraps = new LinkedBlockingQueue<>();
	private static final BlockingQueue<RemoteShutdownEvent> shutdowns = new LinkedBlockingQueue<>();
	private static Process voice;
	/**
	 * The child's merged stdout and stderr. Failure messages name it, and the logout test searches
	 * it.
	 */
	private static File voiceLog;
	/** The Voice server finds this server through its live row and tells it of its start. */
	private static RemoteBootstrapEvent voiceBootstrap;

	@BeforeAll
	static void startBothServers() throws Exception {
		ServerHarness.start();
		MyRemoteEventDispatcher.instance.addEventListeners(new Object() {
			@ListenRemoteEvent(eventType = RemoteEventType.Bootstrap)
			void onBootstrap(RemoteBootstrapEvent e) {
				bootstraps.add(e);
			}

			@ListenRemoteEvent(eventType = RemoteEventType.Shutdown)
			void onShutdown(RemoteShutdownEvent e) {
				shutdowns.add(e);
			}
		});
		// Earlier tests' servers of the same id may have marked this server's row shut down: refresh it now.
		ServerDao.purposeHeartbeat();
		voiceLog = File.createTempFile("voice-server", ".log");
		// Prefers the Maven Surefire test classpath when present, so the child sees the same
		// classes as this JVM.
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// Launches the running JVM's own java binary with conf/server-voice.xml and passes
		// fenmelor.pbDescDir on, defaulting to target/protocol/desc/.
		voice = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dfenmelor.pbDescDir=" + System.getProperty("fenmelor.pbDescDir", "target/protocol/desc/"),
				"-Dmobileserver.adminPort=0", "-cp", classPath, MobileServer.class.getName(), "conf/server-voice.xml")
				.redirectErrorStream(true).redirectOutput(voiceLog).start();
		// At most 600 polls of 100 ms, about 60 s. The loop stops early once a Bootstrap arrives
		// or the child has exited.
		for (int i = 0; i < 600 && voiceBootstrap == null && voice.isAlive(); i++) {
			voiceBootstrap = bootstraps.poll(100, TimeUnit.MILLISECONDS);
		}
		assertNotNull(voiceBootstrap, "no Bootstrap from the Voice server; its log: " + voiceLog);
		// An earlier reload of the key server may have closed the link to the then absent Voice server.
		SlaveServerService.getInstance().reloadService(ServerPurpose.Voice);
	}

	@AfterAll
	static void stopVoiceServer() throws Exception {
		// voice is null if the launch failed, and already dead after
		// startAndStopSendBootstrapAndShutdown.
		if (voice != null && voice.isAlive()) {
			voice.destroy();
			voice.waitFor(30, TimeUnit.SECONDS);
		}
	}

	@Test
	@Order(1)
	void eachServerFindsTheOtherThroughServers4Purpose() throws Exception {
		ServerInfo voiceInfo = SlaveServerService.getInstance().getServerInfo(ServerPurpose.Voice, true);
		assertNotNull(voiceInfo);
		assertEquals(VOICE_RMI_PORT, voiceInfo.innerPort);
		// The address the Voice server announced in its Bootstrap must match the one this server
		// looks up for it.
		assertEquals(voiceInfo.innerIP + ":" + voiceInfo.innerPort, voiceBootstrap.serverInfo.remoteIp + ":" + voiceBootstrap.serverInfo.remotePort);
	}

	@Test
	@Order(2)
	void loginInfoIsHandedToTheVoiceServer() throws Exception {
		// Only the id, a short, the account and the nickname are set; the remaining three
		// arguments are null.
		UserImpl user = new UserImpl(USER_HANDED, (short) 1, "player1001", "nick1001", null, null, null);
		SlaveRmoteReport report = SlaveServerService.getInstance().onUserLogin(user, ServerPurpose.Voice, new VoiceLoginInfo(user));
		assertNotNull(report.getInfo());
		assertTrue(report.requestSuccess(), "result " + report.getReport().getResult());
	}

	@Test
	@Order(3)
	void loginInfoIsHeldUntilClaimedOrTimedOut() throws Exception {
		UserImpl claimed = new UserImpl(2001, (short) 1, "a2001", "n2001", null, null, null);
		UserImpl expiring = new UserImpl(2002, (short) 1, "a2002", "n2002", null, null, null);
		LoginInfo expiringInfo = new VoiceLoginInfo(expiring);
		// Shortens only 2002's live duration, so after the 2.5 s sleep 2002 has expired while the
		// unclaimed 2001 is still held.
		expiringInfo.setLiveDuration(300);
		assertTrue(MySSRemoteService.instance.handleRequest(new RemoteLoginRequest(2001, new VoiceLoginInfo(claimed))).isSuccess());
		assertTrue(MySSRemoteService.instance.handleRequest(new RemoteLoginRequest(2002, expiringInfo)).isSuccess());
		Thread.sleep(2500);
		assertNull(SlaveLoginService.getInstance().getLoginInfo(2002));
		// Claiming returns the info and removes it, so the lookup right after finds nothing.
		VoiceLoginInfo info = SlaveLoginService.getInstance().removeLoginInfo(2001);
		assertEquals("a2001", info.getAccount());
		assertNull(SlaveLoginService.getInstance().getLoginInfo(2001));
	}

	@Test
	@Order(4)
	void logoutEventReachesTheVoiceServer() throws Exception {
		// Connects straight to the Voice server's client port, not through ServerHarness.
		try (MobileClient client = new MobileClient("127.0.0.1", VOICE_CLIENT_PORT)) {
			MobileClient.Frame answer = client.login(USER_LOGGED_OUT, ServerHarness.TIMEOUT);
			assertNotNull(answer);
			assertEquals(MobileServer.LOGIN_OK, answer.status, answer.toString());
			// The logout event is sent from this server. The Voice server must react by closing
			// this user's connection, which awaitClosed waits for.
			SlaveServerService.getInstance().dispathEvent(ServerPurpose.Voice, new RemoteLogoutEvent(USER_LOGGED_OUT));
			assertTrue(client.awaitClosed(ServerHarness.TIMEOUT));
		}
		// The Voice server's log must contain this marker once the client connection has dropped.
		assertTrue(Files.readString(voiceLog.toPath()).contains("SLAVE_LOST_CON"));
	}

	@Test
	@Order(5)
	void requestWithNoHandlerAnswers10() throws Exception {
		// The Voice server has no handler for RemoteRequestTest, and answers with result 10.
		SlaveRmoteReport report = SlaveServerService.getInstance().handleRequest(ServerPurpose.Voice, new RemoteRequestTest());
		assertNotNull(report.getInfo());
		assertEquals(10, report.getReport().getResult());
	}

	@Test
	@Order(6)
	void startAndStopSendBootstrapAndShutdown() throws Exception {
		assertEquals(EnumSet.of(ServerPurpose.Voice), voiceBootstrap.serverInfo.purposes);
		// Destroying the child must still make it send Shutdown listing the same purposes as its
		// Bootstrap.
		voice.destroy();
		RemoteShutdownEvent shutdown = shutdowns.poll(30, TimeUnit.SECONDS);
		assertNotNull(shutdown, "no Shutdown from the Voice server; its log: " + voiceLog);
		assertEquals(EnumSet.of(ServerPurpose.Voice), shutdown.purposes);
		assertTrue(voice.waitFor(30, TimeUnit.SECONDS));
		// Once shut down, the Voice server can no longer be looked up.
		assertNull(SlaveServerService.getInstance().getServerInfo(ServerPurpose.Voice, true));
	}
}
