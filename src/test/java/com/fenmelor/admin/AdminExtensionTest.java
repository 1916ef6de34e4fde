/*
 * Sends admin commands as raw SOAP posts over a socket and checks the answers, the log and the
 * output of spawned servers. call binds the socket to a chosen local address, so a test can act as
 * an outside caller, and returns the text of the answer's return element. The root logger handler
 * collects this JVM's log messages, which are cleared before each test. startServer launches a
 * second server process and fills clientPort, spawnAdminPort and spawnOutput for it, so one
 * spawned server runs at a time and each test stops its own in finally.
 */
package com.fenmelor.admin;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.AdminPublisher;
import com.baitian.mobileserver.MobileServer;
import com.baitian.mobileserver.client.MobileClient;
import com.baitian.mobileserver.config.ConfigData;
import com.fenmelor.ServerHarness;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreExtension;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The admin web service's jobs, each sent as an operator sends it: a SOAP call to the server's admin port. The
 * server of ServerHarness serves most of them; poweroff and the scene reload run a second server process.
 */
class AdminExtensionTest {

	private static final long USER = 1001;
	/**
	 * Raw message text of every record that reaches the root logger.
	 */
	private static final List<String> log = new CopyOnWriteArrayList<>();
	/**
	 * Keeps getMessage only, unformatted, with no level or logger name.
	 */
	private static final Handler logHandler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};
	/**
	 * Set once in startServer; the harness server may take a system-chosen port, so it is read
	 * after start.
	 */
	private static int adminPort;

	@BeforeAll
	static void startServer() throws Exception {
		ServerHarness.start();
		adminPort = AdminPublisher.getPort();
		// On the root logger, so records from any logger that passes records to its parents are
		// caught.
		Logger.getLogger("").addHandler(logHandler);
	}

	@AfterAll
	static void removeLogHandler() {
		Logger.getLogger("").removeHandler(logHandler);
	}

	@BeforeEach
	void clearLog() {
		log.clear();
	}

	@Test
	void serverStatusAnswersTheMemoryAndThreads() throws Exception {
		Map<String, String> status = status(call("127.0.0.1", adminPort, "Cmd_GetServerStatus"));
		// The memory entries must be whole numbers followed by MB.
		assertTrue(status.get("vmMax").matches("\\d+MB") && status.get("vmUsed").matches("\\d+MB"), status.toString());
		assertTrue(Integer.parseInt(status.get("s_threads")) > 0, status.toString());
	}

	@Test
	void profLogsRequestTimesWhileOn() throws Exception {
		// The request sent while profiling is on should log one line, which the trimming in
		// requestLinesWhile cuts to "prof 3/29"; the second request should log nothing.
		assertEquals(List.of("prof 3/29"), requestLinesWhile("Cmd_OpenProf", "Cmd_CloseProf", "prof "));
	}

	/** Turns a switch on, sends IF_NPC_EXIST, turns it off and sends again: only the first request may log. */
	private static List<String> requestLinesWhile(String on, String off, String prefix) throws Exception {
		try (MobileClient client = ServerHarness.login(USER)) {
			call("127.0.0.1", adminPort, on);
			// Only checks that an answer arrived; its content is not inspected.
			assertNotNull(client.request(CoreExtension.EXTENSION, CoreExtension.IF_NPC_EXIST,
					Map.of("sceneId", 1, "npcId", 42L), ServerHarness.TIMEOUT));
			call("127.0.0.1", adminPort, off);
			assertNotNull(client.request(CoreExtension.EXTENSION, CoreExtension.IF_NPC_EXIST,
					Map.of("sceneId", 1, "npcId", 42L), ServerHarness.TIMEOUT));
		}
		// Null messages are skipped; the regex keeps the first two words plus an optional " n/m".
		// So "prof 3/29" followed by any timing text becomes "prof 3/29", and the assertion does
		// not depend on timing.
		return log.stream().filter(m -> m != null && m.startsWith(prefix))
				.map(m -> m.replaceAll("^(\\S+ \\S+( \\d+/\\d+)?).*", "$1")).toList();
	}

	@Test
	void reloaderRunsEachReloadOfTheDefineAndServerKeys(@TempDir Path dir) throws Exception {
		// a server of its own: reloading all of core rebuilds the scenes and NPCs the other tests stand in
		Process server = startServer(dir, null);
		try {
			DbManager work = DbManager.getDb("work");
			// Rows left by earlier runs are deleted so they cannot satisfy the check below.
			work.executeCommandEx("DELETE FROM AZ_ExtReloadInfos WHERE ReloadKey=?", new Object[] {"define"});
			// This call is expected to leave one row per reloader name under the key define.
			call("127.0.0.1", spawnAdminPort, "Cmd_Reloader", "define", "dboutput");
			List<String> names = work.executeQuery_ObjectListEx("SELECT ReloadParam FROM AZ_ExtReloadInfos WHERE ReloadKey=?",
					new Object[] {"define"}, rs -> rs.getString(1));
			List<String> expected = List.of("all", "print", "dboutput", "campaign", "server", "dbcommonconfig", "core",
					"core#mapdefine", "core#battle", "core#scenedefine", "core#npcrefresh");
			// containsAll, so extra names in the table do not fail the test.
			assertTrue(names.containsAll(expected), names.toString());

			call("127.0.0.1", spawnAdminPort, "Cmd_Reloader", "define", "all");
			call("127.0.0.1", spawnAdminPort, "Cmd_Reloader", "server", "purpose");
			// Every expected name except "all", plus "purpose", must show a reload in the spawned
			// server's output.
			for (String name : Stream.concat(expected.stream().filter(n -> !n.equals("all")), Stream.of("purpose")).toList()) {
				// Each name needs one output line holding both the invoke marker and "success".
				assertTrue(spawnOutput.stream().anyMatch(m -> m.contains("invoke reloader[name=" + name + " ") && m.contains("success")),
						name + " not reloaded: " + spawnOutput);
			}
		} finally {
			server.destroy();
			// A bounded wait so a process that ignores destroy cannot hang the test.
			server.waitFor(30, TimeUnit.SECONDS);
		}
	}

	@Test
	void reloaderReachesTheDbAndTtReloaders() throws Exception {
		call("127.0.0.1", adminPort, "Cmd_Reloader", "db");
		call("127.0.0.1", adminPort, "Cmd_Reloader", "tt");
		// Both keys must have found a reloader: no log line may start with "no config reloader".
		assertFalse(log.stream().anyMatch(m -> m.startsWith("no config reloader")), log.toString());
	}

	@Test
	void callerOutsideTheAdminAddressesIsRefused() throws Exception {
		assertNull(call("127.0.0.2", adminPort, "Cmd_OpenProf"));
		assertNull(call("127.0.0.2", adminPort, "Cmd_GetServerStatus"));
		// The refused Cmd_OpenProf left profiling off.
		assertFalse(ConfigData.ENABLE_PROFILE.value);
		assertTrue(log.stream().anyMatch(m -> m.contains("IP=127.0.0.2")), log.toString());
	}

	@Test
	void unknownCmdAnswersNothing() throws Exception {
		assertNull(call("127.0.0.1", adminPort, "Cmd_AdminCmd"));
		assertTrue(log.contains("Admin Can not Find Method!!!"), log.toString());
	}

	@Test
	void sceneDefineReloadIsSeenByTheNextJoin(@TempDir Path dir) throws Exception {
		Path extra = dir.resolve("extra");
		// Files.walk lists the root first and each directory before its contents. The first copy
		// therefore creates "extra" itself, since relativize gives "", and every later file finds
		// its parent already made.
		try (Stream<Path> files = Files.walk(Path.of("conf/extra"))) {
			for (Path from : files.toList()) {
				Files.copy(from, extra.resolve(Path.of("conf/extra").relativize(from).toString()));
			}
		}
		Path sceneXml = extra.resolve("core/scene.xml");
		String scenes = Files.readString(sceneXml);
		// (?s) lets "." cross newlines; the lazy .*? stops at the first </scene> after scene 1001
		// opens.
		Matcher town = Pattern.compile("(?s)<scene id=\"1001\".*?</scene>").matcher(scenes);
		assertTrue(town.find());
		Process server = startServer(dir, "<ExtraConfigPath>" + extra.toAbsolutePath() + "/</ExtraConfigPath>");
		try (MobileClient client = new MobileClient("127.0.0.1", clientPort)) {
			assertEquals(MobileServer.LOGIN_OK, client.login(USER, ServerHarness.TIMEOUT).status);
			// Scene define 1003 does not exist yet, so the first join must fail with
			// SCENE_NOT_EXIST.
			Map<String, Object> join = Map.of("sceneDefineId", 1003, "x", 30f, "y", 0f, "z", 30f);
			assertEquals(ResultConst.SCENE_NOT_EXIST.getId(),
					client.request(CoreExtension.EXTENSION, CoreExtension.JOIN_SCENE, join, ServerHarness.TIMEOUT).status);

			// Appends a copy of the 1001 block before </scenes>, with every "1001" in that block,
			// not only the id, turned into "1003".
			Files.writeString(sceneXml, scenes.replace("</scenes>", town.group().replace("1001", "1003") + "</scenes>"));
			// Only the scene define reloader runs; the same logged-in connection must then see the
			// new scene.
			call("127.0.0.1", spawnAdminPort, "Cmd_Reloader", "define", "core#scenedefine");
			assertEquals(ResultConst.SUCCESS.getId(),
					client.request(CoreExtension.EXTENSION, CoreExtension.JOIN_SCENE, join, ServerHarness.TIMEOUT).status);
		} finally {
			server.destroy();
			server.waitFor(30, TimeUnit.SECONDS);
		}
	}

	@Test
	void poweroffStopsTheServer(@TempDir Path dir) throws Exception {
		Process server = startServer(dir, null);
		try {
			try {
				// The server may exit before it answers, so an IOException here is expected and
				// ignored.
				call("127.0.0.1", spawnAdminPort, "Cmd_Poweroff", "maintenance");
			} catch (IOException e) {
				// the process may end before it answers
			}
			// waitFor gives true only if the process ended within 30 seconds; it must also exit
			// with 0.
			assertTrue(server.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, server.exitValue());
		} finally {
			// Runs even if the assertions fail; it has no effect on a process that has already
			// ended.
			server.destroyForcibly();
		}
	}

	private static int clientPort;
	private static int spawnAdminPort;
	/**
	 * Every output line of the last spawned server, stderr included.
	 */
	private static final List<String> spawnOutput = new CopyOnWriteArrayList<>();

	/**
	 * A second server process from conf/server.xml (with configLine swapped for its ExtraConfigPath line when not
	 * null), on free ports, with this JVM's class path; returns once its admin web service is published.
	 */
	private static Process startServer(Path dir, String configLine) throws Exception {
		String config = Files.readString(Path.of("conf/server.xml"));
		if (configLine != null) {
			// quoteReplacement keeps "$" or "\" in the line from being read as group references.
			config = config.replaceFirst("<ExtraConfigPath>.*</ExtraConfigPath>", Matcher.quoteReplacement(configLine));
		}
		Path configFile = Files.writeString(dir.resolve("server.xml"), config);
		clientPort = freePort();
		spawnAdminPort = freePort();
		spawnOutput.clear();
		// Uses this JVM's java executable, or "java" from the path, with the same class path and
		// desc dir, so the child runs the current build.
		Process server = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"),
				"-Dmobileserver.port=" + clientPort, "-Dmobileserver.adminPort=" + spawnAdminPort,
				"-Dfenmelor.pbDescDir=" + System.getProperty("fenmelor.pbDescDir"),
				"-cp", System.getProperty("java.class.path"), "com.baitian.mobileserver.MobileServer",
				configFile.toString()).redirectErrorStream(true).start();
		// Drains the child's output as it comes, so the child is not held up by a full pipe.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) {
					spawnOutput.add(line);
				}
			} catch (IOException e) {
				// the process ended
			}
		});
		// Daemon, so a reader still blocked on the pipe cannot keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		// Polls every 100 ms for up to 60 s, until a "listening on" line appears or the process
		// dies.
		long end = System.currentTimeMillis() + 60_000;
		while (spawnOutput.stream().noneMatch(l -> l.contains("listening on")) && server.isAlive()
				&& System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// The child must still be alive and must have announced its admin web service; on failure
		// all its output becomes the message.
		assertTrue(server.isAlive() && spawnOutput.stream().anyMatch(l -> l.contains("admin web service")),
				String.join("\n", spawnOutput));
		return server;
	}

	private static int freePort() throws IOException {
		// Port 0 lets the system pick a free port; the socket is closed before the port is
		// returned.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Sends one admin command from the given local address, "cmd" followed by the arguments "0", "1"; returns the
	 * text of the answer's return element, or null when the answer has none.
	 */
	private static String call(String from, int port, String cmd, String... args) throws IOException {
		// Entries go in order: "cmd", then "0", "1" and so on. call(from, port, "Cmd_Reloader",
		// "define", "all") gives cmd=Cmd_Reloader, 0=define, 1=all.
		StringBuilder entries = new StringBuilder(entry("cmd", cmd));
		for (int i = 0; i < args.length; i++) {
			entries.append(entry(String.valueOf(i), args[i]));
		}
		byte[] body = ("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:a=\"http://admin.fenmelor.com/\">"
				+ "<S:Body><a:handleCmdRequest><arg0>" + entries + "</arg0></a:handleCmdRequest></S:Body></S:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		try (Socket socket = new Socket()) {
			// Binding before connect picks the source address the server sees, with an ephemeral
			// local port.
			socket.bind(new InetSocketAddress(InetAddress.getByName(from), 0));
			socket.connect(new InetSocketAddress("127.0.0.1", port));
			// A read timeout, so a server that never answers fails the test instead of hanging it.
			socket.setSoTimeout((int) ServerHarness.TIMEOUT);
			OutputStream out = socket.getOutputStream();
			// HTTP/1.0 makes the server close the connection after its answer, and readAllBytes
			// below returns only at that close.
			out.write(("POST /admin HTTP/1.0\r\nHost: 127.0.0.1\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: "
					+ body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(body);
			out.flush();
			String answer = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			// Takes the first return element; without DOTALL, content spanning lines does not
			// match and null is returned.
			Matcher ret = Pattern.compile("<return[^>]*>(.*?)</return>").matcher(answer);
			return ret.find() ? ret.group(1) : null;
		}
	}

	private static String entry(String key, String value) {
		return "<entry><key>" + key + "</key><value>" + value + "</value></entry>";
	}

	/** Reads the status answer, e.g. "{vmUsed=30MB, s_users=0}". */
	private static Map<String, String> status(String text) {
		assertNotNull(text);
		Map<String, String> map = new HashMap<>();
		// Braces are stripped and the text split on ", ": "{vmUsed=30MB, s_users=0}" gives
		// vmUsed→30MB and s_users→0, and the limit of 2 keeps any further "=" in the value.
		for (String pair : text.replaceAll("[{}]", "").split(", ")) {
			String[] kv = pair.split("=", 2);
			map.put(kv[0], kv[1]);
		}
		return map;
	}
}
