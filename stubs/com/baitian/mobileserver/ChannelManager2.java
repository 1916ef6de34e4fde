// Stand-in for the host socket server's channel registry (com.baitian.mobileserver); written from this
// project's callers. Counts the open sockets and holds the logged-in users by user id, each with the
// netty channel its responses go to (MobileServer's listener feeds it).
package com.baitian.mobileserver;

import com.baitian.mobileserver.logger.ServerLogger;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;
import com.baitian.mobileserver.util.ServerUtils;
import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChannelManager2 {

    /** One logged-in user: the user object and its socket. */
    private static final class UserChannel {
        final IUser user;
        final Channel channel;

        UserChannel(IUser user, Channel channel) {
            this.user = user;
            this.channel = channel;
        }
    }

    private static final Map<Long, UserChannel> channels = new ConcurrentHashMap<>();
    private static final AtomicInteger sockets = new AtomicInteger();

    private ChannelManager2() {
    }

    static void socketOpened() {
        sockets.incrementAndGet();
    }

    static void socketClosed() {
        sockets.decrementAndGet();
    }

    /** Registers a logged-in user; the caller logs out an earlier login under the same id first. */
    static void handleLogin(IUser user, Channel channel) {
        channels.put(user.getUserId(), new UserChannel(user, channel));
    }

    /** True if channel is the socket the user is logged in on. */
    static boolean isUserChannel(long userId, Channel channel) {
        UserChannel uc = channels.get(userId);
        return uc != null && uc.channel == channel;
    }

    /**
     * Drops the user, closes its socket and tells the project (IServerHook.logout); a user not
     * registered is ignored.
     */
    public static void handleLogout(long userId, ChannelLostResason reason) {
        UserChannel uc = channels.remove(userId);
        if (uc == null) {
            return;
        }
        ServerLogger.info(String.format("user [%d] logged out: %s", userId, reason));
        uc.channel.close();
        MobileServer.instance.userLoggedOut(uc.user, reason);
    }

    public static int getCurUserCount() {
        return channels.size();
    }

    /** Open sockets, logged in or not. */
    public static int getAllCount() {
        return sockets.get();
    }

    public static IUser getUser(long userId) {
        UserChannel uc = channels.get(userId);
        return uc == null ? null : uc.user;
    }

    public static String getIp(long userId) {
        UserChannel uc = channels.get(userId);
        return uc == null ? null : ServerUtils.getIpBySocketChannel(uc.channel);
    }

    public static List<IUser> getAllUsers() {
        List<IUser> users = new ArrayList<>(channels.size());
        for (UserChannel uc : channels.values()) {
            users.add(uc.user);
        }
        return users;
    }

    /** Writes a response to the user's socket; a user no longer registered gets nothing. */
    public static void send(IUser user, ResponseHeader header, IParamObject param) {
        UserChannel uc = channels.get(user.getUserId());
        if (uc != null) {
            MobileServer.instance.write(uc.channel, header, param);
        }
    }
}
