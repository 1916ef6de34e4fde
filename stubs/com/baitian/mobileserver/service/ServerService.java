// Stand-in for the host socket server's service facade (com.baitian.mobileserver.service); written from
// this project's callers. Users come from ChannelManager2's registry.
package com.baitian.mobileserver.service;

import com.baitian.mobileserver.ChannelLostResason;
import com.baitian.mobileserver.ChannelManager2;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.reload.ConfigReloaderManager;
import com.baitian.mobileserver.reload.IConfigReloader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;

import java.util.Collection;
import java.util.List;

public final class ServerService {

    private ServerService() {
    }

    /** param may be null (a header-only response). */
    public static void sendResponse(IUser recipient, ResponseHeader header, IParamObject param) {
        ChannelManager2.send(recipient, header, param);
    }

    public static void sendResponse(Collection<? extends IUser> recipients, ResponseHeader header, IParamObject param) {
        for (IUser recipient : recipients) {
            ChannelManager2.send(recipient, header, param);
        }
    }

    /** Null if the user is not logged in. */
    public static IUser getUserById(long userId) {
        return ChannelManager2.getUser(userId);
    }

    public static String getIpByUserId(long userId) {
        return ChannelManager2.getIp(userId);
    }

    public static List<IUser> getAllUser() {
        return ChannelManager2.getAllUsers();
    }

    /** isComplete: only users whose login is done; otherwise every open channel. */
    public static int getCurUserCount(boolean isComplete) {
        return isComplete ? ChannelManager2.getCurUserCount() : ChannelManager2.getAllCount();
    }

    public static void registerConfigReloader(String key, IConfigReloader reloader) {
        ConfigReloaderManager.instance.register(key, reloader);
    }

    /** Closes the user's socket and logs it out (ChannelManager2.handleLogout). */
    public static void logout(IUser user, ChannelLostResason reason) {
        ChannelManager2.handleLogout(user.getUserId(), reason);
    }
}
