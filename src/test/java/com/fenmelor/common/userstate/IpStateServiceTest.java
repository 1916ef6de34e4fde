/*
 * Bans, extends, reduces and lifts speech bans by IP. It maps each test user to 127.0.12.<userId>
 * through a stub server swapped into ServerEngine. The real server object is read by reflection
 * first and put back in the finally block, so later tests in the same JVM get it again. IP rows
 * left by earlier runs are deleted before the stub is set.
 */
package com.fenmelor.common.userstate;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.servercomponent.IUser;
import com.fenmelor.TestEnv;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.socketserver.extension.ServerEngine;
import com.fenmelor.socketserver.extension.ServerWrap;
import com.fenmelor.socketserver.user.User;
import com.fenmelor.socketserver.user.UserImpl;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IpStateServiceTest {

    @Test
    void bansExtendsReducesPagesAndUnbansIps() throws Exception {
        TestEnv.db();
        Field serverField = ServerEngine.class.getDeclaredField("server");
        serverField.setAccessible(true);
        Object server = serverField.get(ServerEngine.instance);
        DbManager game = DataSource.getInstance().getGameDb();
        // Old rows under the test prefix are removed, so counts and remaining times start from
        // zero.
        game.executeCommandEx("DELETE FROM ProblemIpsNew WHERE Ip LIKE '127.0.12.%'", null);
        // the host knows each logged-in user's address
        ServerEngine.instance.setServer(new ServerWrap() {
            @Override
            public String getIpByUser(IUser user) {
                return "127.0.12." + user.getUserId();
            }
        });
        try {
            IpStateService service = IpStateService.getInstance();
            User a = new UserImpl(1, (short) 1, "ipa", "a", null, null, null);
            User b = new UserImpl(2, (short) 1, "ipb", "b", null, null, null);
            User c = new UserImpl(3, (short) 1, "ipc", "c", null, null, null);
            Date now = new Date();

            service.ban(a, StateOperate.FORBID_SPEAK_30_MINUTES, "gm", "spam", now);
            // A second 30-minute ban on the same IP adds to the first, giving 60 minutes.
            service.ban(a, StateOperate.FORBID_SPEAK_30_MINUTES, "gm", "spam again", now);
            service.ban(b, StateOperate.FORBID_SPEAK_30_MINUTES, "gm", "spam", now);
            assertEquals(60, service.queryProblemIpInfo(a, State.FORBID_SPEAK).banMinutes);

            int[] page = {0, 50, 0};
            List<String> ips = service.queryProblemUserInfos(State.FORBID_SPEAK, page).stream()
                    .map(info -> info.Ip).collect(Collectors.toList());
            assertTrue(ips.containsAll(List.of("127.0.12.1", "127.0.12.2")));
            // Holds only while every speech-banned IP fits in the one page requested.
            assertEquals(service.queryProblemIpInfosCount(State.FORBID_SPEAK), ips.size());

            // Taking 20 minutes off the 60 leaves 40. The remaining time is just under 40 minutes
            // because some time has passed since the ban.
            assertTrue(service.reduceBanMinutes(a, StateOperate.UNBAN_FORBID_SPEAK, 20, "gm", "appeal", now));
            long left = service.remainbanTimes(a, State.FORBID_SPEAK);
            assertTrue(left > 39 * 60_000L && left <= 40 * 60_000L);
            // User c's IP was never banned, so there is nothing to reduce and the call reports
            // false.
            assertFalse(service.reduceBanMinutes(c, StateOperate.UNBAN_FORBID_SPEAK, 20, "gm", "not banned", now));

            assertTrue(service.unban(b, StateOperate.UNBAN_FORBID_SPEAK, "gm", "ok", now));
            // A second unban finds no ban and returns false.
            assertFalse(service.unban(b, StateOperate.UNBAN_FORBID_SPEAK, "gm", "again", now));
            assertEquals(0, service.remainbanTimes(b, State.FORBID_SPEAK));
        } finally {
            // the server the other tests' host runs on
            serverField.set(ServerEngine.instance, server);
        }
    }
}
