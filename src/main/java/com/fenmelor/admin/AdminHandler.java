/*
 * Dispatches admin commands, chosen by the "cmd" entry of a parameter map, to handlers that power
 * off the server, switch shared ConfigData flags, report memory and connection figures, or reload
 * configuration. Positional arguments travel under the keys "0" and "1". A single instance is
 * reached through the static field, and the private constructor keeps it the only one.
 */
package com.fenmelor.admin;

import com.baitian.mobileserver.ChannelManager2;
import com.baitian.mobileserver.MobileServer;
import com.baitian.mobileserver.config.ConfigData;
import com.baitian.mobileserver.reload.ConfigReloaderManager;
import com.fenmelor.common.log.LoggerUtil;

import java.util.HashMap;
import java.util.Map;

public class AdminHandler {
    /**
     * Each constant's value equals its name, and commands match by exact, case-sensitive equals.
     */
    private static final String Cmd_Poweroff           = "Cmd_Poweroff";
    private static final String Cmd_OpenProf           = "Cmd_OpenProf";
    private static final String Cmd_CloseProf          = "Cmd_CloseProf";
    private static final String Cmd_OpenMsgLenDebug    = "Cmd_OpenMsgLenDebug";
    private static final String Cmd_CloseMsgLenDebug   = "Cmd_CloseMsgLenDebug";
    private static final String Cmd_GetServerStatus    = "Cmd_GetServerStatus";
    private static final String Cmd_Reloader           = "Cmd_Reloader";
    private static final String Cmd_AdminCmd           = "Cmd_AdminCmd";

    public static final AdminHandler instance = new AdminHandler();

    private AdminHandler() {
    }

    protected Object handleCmdRequest(Map<String, String> param) {
        // A missing "cmd" gives null, which equals no constant, so it falls through to the warning
        // and a null result.
        String methodName = param.get("cmd");
        if (Cmd_Poweroff.equals(methodName)) {
            String reason = param.get("0");
            // When key "0" is absent, a default reason string is passed on.
            handlePoweroff(reason == null ? "正常关服" : reason);
            return null;
        } else if (Cmd_OpenProf.equals(methodName)) {
            handleOpenProf();
            return null;
        } else if (Cmd_CloseProf.equals(methodName)) {
            handleCloseProf();
            return null;
        } else if (Cmd_OpenMsgLenDebug.equals(methodName)) {
            handleOpenMsgLenDebug();
            return null;
        } else if (Cmd_CloseMsgLenDebug.equals(methodName)) {
            handleCloseMsgLenDebug();
            return null;
        } else if (Cmd_GetServerStatus.equals(methodName)) {
            // The only command that returns data; the other branches return null after their side
            // effect.
            return handleGetServerStatus();
        } else if (Cmd_Reloader.equals(methodName)) {
            // Both values may be null when the keys are missing and are passed on unchecked.
            String reloadType = param.get("0");
            String reloadParam = param.get("1");
            handleReloader(reloadType, reloadParam);
            return null;
        }
        // Reached for any unrecognised command name, including constants without a branch here.
        LoggerUtil.warn("Admin Can not Find Method!!!");
        return null;
    }

    private void handlePoweroff(String reason) {
        MobileServer.instance.poweroff(reason);
    }

    private void handleOpenProf() {
        profSwitch(true);
    }

    private void handleCloseProf() {
        profSwitch(false);
    }

    /**
     * Open and close both write this one shared flag, so the last command received decides the
     * state.
     */
    private void profSwitch(boolean enable) {
        ConfigData.ENABLE_PROFILE.value = enable;
    }

    private void handleOpenMsgLenDebug() {
        msgLenDebugSwitch(true);
    }

    private void handleCloseMsgLenDebug() {
        msgLenDebugSwitch(false);
    }

    private void msgLenDebugSwitch(boolean enable) {
        ConfigData.ENABLE_MSG_LENGTH_DEBUG.value = enable;
    }

    private Map<String, String> handleGetServerStatus() {
        Map<String, String> response = new HashMap<>();
        Runtime rt = Runtime.getRuntime();
        // Integer division truncates, e.g. 536870912 bytes gives "512MB".
        response.put("vmMax", String.format("%sMB", rt.maxMemory() / 1024 / 1024));
        // Used memory is the heap currently allocated minus its free part, e.g. 300 MB allocated
        // and 120.5 MB free gives "179MB" after truncation.
        response.put("vmUsed", String.format("%sMB", (rt.totalMemory() - rt.freeMemory()) / 1024 / 1024));
        response.put("s_users", String.valueOf(ChannelManager2.getCurUserCount()));
        response.put("s_sockets", String.valueOf(ChannelManager2.getAllCount()));
        // Thread.activeCount is an estimate covering only the current thread's group.
        response.put("s_threads", String.valueOf(Thread.activeCount()));
        return response;
    }

    private void handleReloader(String reloadType, String reloadParam) {
        ConfigReloaderManager.instance.reloadConfig(reloadType, reloadParam);
    }
}
