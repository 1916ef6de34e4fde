/*
 * Applies ban, reduce and unban operations to the IP of a connected user and records each
 * successful change in the IP change log. Each operation resolves the user's IP through
 * ServerEngine, checks that the StateOperate fits the action, changes ProblemIpsNew through
 * IpStateDao, then logs the operation id. Queries return the stored ban for a state, its remaining
 * time and paged listings. One shared instance holds the DAO.
 */
package com.fenmelor.common.userstate;

import com.fenmelor.socketserver.extension.ServerEngine;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Date;

public class IpStateService {
    private static IpStateService instance = new IpStateService();

    public static IpStateService getInstance() {
        return instance;
    }

    private IpStateService() {
    }

    private final IpStateDao dao = new IpStateDao();

    /**
     * Only ban operations are accepted. The upsert extends an active ban rather than restarting
     * it, and the call returns true once both writes have run.
     */
    public boolean ban(User user, StateOperate op, String operator, String cause, Date opDate) {
        if (!op.isBan) {
            throw new IllegalArgumentException("Can't ban user as op=" + op);
        }
        String Ip = ServerEngine.instance.getIpByUser(user);
        int minute = op.banMinute;
        dao.insertOrUpdateProblemIpsNew(Ip, op.state.state, opDate, minute, operator, cause);
        dao.insertChangeState(Ip, op.operateId, opDate, operator, cause);
        return true;
    }

    public boolean reduceBanMinutes(User user, StateOperate op, int reducedMinutes, String operator, String cause, Date opDate) {
        // Only unban operations tied to a specific state may shorten a ban; NORMAL and every ban
        // operation are rejected.
        if (op.isBan || op == StateOperate.NORMAL) {
            throw new IllegalArgumentException("Can't reduce ban hours as op=" + op);
        }
        if (reducedMinutes <= 0) {
            throw new IllegalArgumentException("Can't reduce negative hours or zero. reducedMinutes=" + reducedMinutes);
        }
        String Ip = ServerEngine.instance.getIpByUser(user);
        ProblemIpInfo problemIpInfo = dao.selectProblemIpNew(Ip, op.state.state);
        if (null == problemIpInfo) {
            return false;
        }
        // The reduction amount is appended to the cause so the log row records it.
        cause = String.format("%s（减%d分钟）", cause, reducedMinutes);

        // If more whole minutes remain than are removed, the end time is pulled in; otherwise the
        // row is deleted. Example: 10.2 minutes left and 15 removed deletes the ban.
        if (problemIpInfo.isRemainbanMinutes(reducedMinutes)) {
            dao.updateProblemIpsNew(Ip, op.state.state, reducedMinutes);
        } else {
            dao.deleteProblemIpsNew(Ip, op.state.state);
        }
        dao.insertChangeState(Ip, op.operateId, opDate, operator, cause);
        return true;
    }

    public boolean unban(User user, StateOperate op, String operator, String cause, Date opDate) {
        if (op.isBan) {
            throw new IllegalArgumentException("Can't unban user as op=" + op);
        }
        String Ip = ServerEngine.instance.getIpByUser(user);
        boolean deleteResult;
        // NORMAL clears every state row for the IP, while other unban operations remove only their
        // own state. Nothing is logged when no row was deleted.
        if (op == StateOperate.NORMAL) {
            deleteResult = dao.deleteProblemIpsNew_All(Ip);
        } else {
            deleteResult = dao.deleteProblemIpsNew(Ip, op.state.state);
        }
        if (!deleteResult) {
            return false;
        }
        dao.insertChangeState(Ip, op.operateId, opDate, operator, cause);
        return true;
    }

    public ProblemIpInfo queryProblemIpInfo(User user, State state) {
        // NORMAL has no stored row, so this returns null without a query, which remainbanTimes
        // turns into 0.
        if (state == State.NORMAL) {
            return null;
        }
        String Ip = ServerEngine.instance.getIpByUser(user);
        return dao.selectProblemIpNew(Ip, state.state);
    }

    public long remainbanTimes(User user, State state) {
        ProblemIpInfo problemIpInfo = queryProblemIpInfo(user, state);
        return null == problemIpInfo ? 0 : problemIpInfo.remainbanTimes();
    }

    public int queryProblemIpInfosCount(State state) {
        return dao.selectProblemIpsNew_Count(state.state);

    }

    public ArrayList<ProblemIpInfo> queryProblemUserInfos(State state, int[] pageParams) {
        // pageParams holds page index, page size and an output slot for the page count. The page
        // count and any corrected index are written back into the array.
        if (pageParams.length != 3 || pageParams[1] <= 0) {
            throw new IllegalArgumentException("pageParams is wrong! because pageParams.length != 3 || pageParams[1] <= 0");
        }
        int pageIndex = pageParams[0], pageSize = pageParams[1];
        int totalCount = dao.selectProblemIpsNew_Count(state.state);
        // Rounds up: 25 rows at 10 per page gives 3 pages, and 0 rows gives 0 pages.
        int pageCount = (totalCount + pageSize - 1) / pageSize;
        pageParams[2] = pageCount;
        // An out-of-range index moves to the last page, so index 5 with 3 pages becomes 2. With no
        // pages it becomes 0.
        if (pageIndex < 0 || pageIndex >= pageCount) {
            pageIndex = Math.max(0, pageCount - 1);
            pageParams[0] = pageIndex;
        }
        // the DAO multiplies the page index by the page size itself
        return dao.selectProblemIpsNew_AsPage(state.state, pageIndex, pageSize);
    }
}
