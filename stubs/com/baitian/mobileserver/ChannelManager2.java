// Stand-in for the host socket server's channel registry (com.baitian.mobileserver); written from this
// project's callers. Holds the logged-in users in a plain map keyed by user id; the network listener
// that feeds it is not part of this stand-in.
package com.baitian.mobileserver;

import com.baitian.mobileserver.logger.ServerLogger;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public final class ChannelManager2 {

    /** One logged-in user: the user object, its remote address and where its responses go. */
    private static final class UserChannel {
        final IUser user;
        final String ip;
        final BiConsumer<ResponseHeader, IParamObject> out;

        UserChannel(IUser user, String ip, BiConsumer<ResponseHeader, IParamObject> out) {
            this.user = user;
            this.ip = ip;
            this.out = out;
        }
    }

    private static final Map<Long, UserChannel> channels = new ConcurrentHashMap<>();

    private ChannelManager2() {
    }

    /** Registers a logged-in user; a second login under the same id replaces the first. */
    public static void handleLogin(IUser user, String ip, BiConsumer<ResponseHeader, IParamObject> out) {
        channels.put(user.getUserId(), new UserChannel(user, ip, out));
    }

    public static void handleLogout(long userId, ChannelLostResason reason) {
        UserChannel channel = channels.remove(userId);
        if (channel != null) {
            ServerLogger.info(String.format("user [%d] logged out: %s", userId, reason));
        }
    }

    public static int getCurUserCount() {
        return channels.size();
    }

    /** Open channels. Every channel held here belongs to a logged-in user. */
    public static int getAllCount() {
        return channels.size();
    }

    public static IUser getUser(long userId) {
        UserChannel channel = channels.get(userId);
        return channel == null ? null : channel.user;
    }

    public static String getIp(long userId) {
        UserChannel channel = channels.get(userId);
        return channel == null ? null : channel.ip;
    }

    public static List<IUser> getAllUsers() {
        List<IUser> users = new ArrayList<>(channels.size());
        for (UserChannel channel : channels.values()) {
            users.add(channel.user);
        }
        return users;
    }

    /** Hands a response to the user's channel; a user no longer registered gets nothing. */
    public static void send(IUser user, ResponseHeader header, IParamObject param) {
        UserChannel channel = channels.get(user.getUserId());
        if (channel != null) {
            channel.out.accept(header, param);
        }
    }
}
