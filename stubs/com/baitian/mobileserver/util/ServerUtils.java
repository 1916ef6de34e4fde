// Stand-in for the host socket server's helpers (com.baitian.mobileserver.util); written from this
// project's callers.
package com.baitian.mobileserver.util;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public final class ServerUtils {

    private ServerUtils() {
    }

    /** The remote IP of the channel, or null if it has no IP peer. */
    public static String getIpBySocketChannel(Channel channel) {
        SocketAddress address = channel.remoteAddress();
        if (address instanceof InetSocketAddress && ((InetSocketAddress) address).getAddress() != null) {
            return ((InetSocketAddress) address).getAddress().getHostAddress();
        }
        return null;
    }
}
