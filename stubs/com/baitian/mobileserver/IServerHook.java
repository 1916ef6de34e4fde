// Stand-in for the host socket server's link to the project it runs (com.baitian.mobileserver); this
// interface is the stand-in host's own, written from what the project's start code needs. The host
// config names the implementing class (<Hook class="..."/>); MobileServer creates it with its
// no-argument constructor and calls start after the config and DB pools are loaded and before the
// extensions are built, login for the first frame of each connection, logout when a logged-in
// connection closes, and shutdown after the extensions are destroyed.
package com.baitian.mobileserver;

import com.baitian.mobileserver.servercomponent.IUser;

public interface IServerHook {

    void start() throws Exception;

    /** Builds the logged-in user; throws LoginRefusedException (or any exception) to refuse. */
    IUser login(long userId, String ip) throws Exception;

    /** The user's connection is gone; the host has already dropped it from ChannelManager2. */
    void logout(IUser user, ChannelLostResason reason);

    void shutdown();
}
