/*
 * Serves the WhiteName table as XStream XML from a local HTTP server and points the white-list
 * manager at it. The test then checks account and IP lookups and the auto-open window, which
 * depends on the minutes setting and the time since the first load. Every request body is recorded
 * to check what the manager sends. The finally block removes the test entries, sets the minutes to
 * 0 and stops the server.
 */
package com.fenmelor.common.whitelist;

import com.fenmelor.TestEnv;
import com.sun.net.httpserver.HttpServer;
import com.thoughtworks.xstream.XStream;
import org.junit.jupiter.api.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WhiteNameManagerTest {

    @Test
    void checksAccountsAndIpsFromTheListServedOverHttp() throws Exception {
        TestEnv.db();
        WhiteNameDao dao = WhiteNameDao.getInstance();
        List<String> bodies = new ArrayList<>();
        // the backstage's answer: the WhiteName table as XStream XML
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/white", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] xml = new XStream().toXML(dao.loadTopups()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, xml.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(xml);
            }
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/white";
        // built once ahead, so that the first answer comes within the manager's 50 ms read timeout
        new XStream().toXML(dao.loadTopups());
        try {
            dao.updateValue(WhiteType.WhiteForAccount, "white912", true, false);
            dao.updateValue(WhiteType.WhiteForIp, "127.0.9.12", true, false);
            // A 10-minute window has not opened yet, so an address and account that are both
            // unlisted are refused.
            dao.updateAutoOpenMinutes(10);

            WhiteNameManager.initWhiteName(url, 1);
            // Loading the list posts the server id as a form body.
            assertEquals("serverId=1", bodies.get(0));
            assertTrue(WhiteNameManager.checkWhiteName(url, "127.0.0.5", "white912"));
            assertTrue(WhiteNameManager.checkWhiteName(url, "127.0.9.12", "other"));
            assertFalse(WhiteNameManager.checkWhiteName(url, "127.0.0.5", "other"));

            // checks reload the lists but the window opens a minute after the first load
            dao.updateAutoOpenMinutes(1);
            assertFalse(WhiteNameManager.checkWhiteName(url, "127.0.0.5", "other"));
            // Waits just past the one-minute window measured from the first load.
            Thread.sleep(61000);
            assertTrue(WhiteNameManager.checkWhiteName(url, "127.0.0.5", "other"));

            dao.updateAutoOpenMinutes(0);
            // With 0 minutes the unlisted address and account also pass.
            assertTrue(WhiteNameManager.checkWhiteName(url, "127.0.0.5", "other"));
        } finally {
            dao.updateValue(WhiteType.WhiteForAccount, "white912", false, true);
            dao.updateValue(WhiteType.WhiteForIp, "127.0.9.12", false, true);
            dao.updateAutoOpenMinutes(0);
            http.stop(0);
        }
    }
}
