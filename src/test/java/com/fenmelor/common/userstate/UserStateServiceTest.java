/*
 * Bans two users in the game DB, lifts one ban, and checks the Users.State value, the remaining
 * time, the problem-user queries and the change-state log. Rows for both ids are deleted from the
 * three tables first and two Users rows are inserted, so each run starts from the same data.
 */
package com.fenmelor.common.userstate;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import com.fenmelor.common.db.DataSource;
import org.junit.jupiter.api.Test;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserStateServiceTest {

    private static final long U1 = 912001, U2 = 912002;

    private static int usersState(DbManager db, long userId) {
        return db.executeScalarInt("SELECT State FROM Users WHERE UserId=?", new Object[]{userId});
    }

    @Test
    void bansUnbansAndLogsTheChanges() {
        TestEnv.db();
        DbManager db = DataSource.getInstance().getGameDb();
        for (String table : new String[]{"ProblemUsersNew", "ChangeUserState", "Users"}) {
            db.executeCommandEx("DELETE FROM " + table + " WHERE UserId IN (?,?)", new Object[]{U1, U2});
        }
        db.executeCommandEx("INSERT INTO Users(UserId,UserAccount) VALUES(?,'ban912a'),(?,'ban912b')", new Object[]{U1, U2});
        UserStateService service = UserStateService.getInstance();
        // Rounded down to whole seconds. The bans are dated 2 s and 1 s before this time and the
        // unban at it, so the log entries have a clear order.
        long now = System.currentTimeMillis() / 1000 * 1000;

        service.ban(U1, "ban912a", 1, "a", StateOperate.FORBID_SPEAK_30_MINUTES, "gm", "spam", new Date(now - 2000), HandType.ByUserId);
        service.ban(U1, "ban912a", 1, "a", StateOperate.FREEZE_FOREVER, "gm", "cheat", new Date(now - 1000), HandType.ByUserId);
        service.ban(U2, "ban912b", 3, "b", StateOperate.FREEZE_FOREVER, "gm", "cheat", new Date(now - 1000), HandType.ByAccount);
        // After a speech ban and a freeze, State reads 3. Lifting the speech ban at 580 leaves 2
        // while the freeze stays.
        assertEquals(3, usersState(db, U1));
        long left = service.remainbanTimes(U1, State.FORBID_SPEAK);
        // The 30-minute ban began 2 s before now, so a little under 30 minutes remain.
        assertTrue(left > 29 * 60_000L && left <= 30 * 60_000L);
        // Both accounts match the "ban912" filter with the freeze state. The first argument 3
        // narrows it to U2, whose ban was made with 3.
        assertEquals(2, service.queryProblemUserInfosCount(null, "ban912", null, State.FREEZE.state, null));
        assertEquals(1, service.queryProblemUserInfos(3, "ban912", null, State.FREEZE.state, null, 0, 10).size());

        assertTrue(service.unban(1, U1, "ban912a", "a", StateOperate.UNBAN_FORBID_SPEAK, "gm", "ok", new Date(now), HandType.ByUserId));
        // A second unban finds no ban and returns false. It adds no log entry, as the count of 3
        // shows.
        assertFalse(service.unban(1, U1, "ban912a", "a", StateOperate.UNBAN_FORBID_SPEAK, "gm", "again", new Date(now), HandType.ByUserId));
        assertEquals(2, usersState(db, U1));
        assertNull(service.queryProblemUserInfo(U1, State.FORBID_SPEAK));
        assertEquals(0, service.remainbanTimes(U1, State.FORBID_SPEAK));

        // U1's two bans and one unban make 3 entries. The first row of the page is the newest, the
        // unban.
        assertEquals(3, service.selectChangeStateLogCount(1, U1, null, null, null));
        ChangeUserStateLog latest = service.selectChangeStateLog(null, U1, null, null, null, 0, 10).get(0);
        assertEquals(StateOperate.UNBAN_FORBID_SPEAK.operateId, latest.operateState);
    }
}
