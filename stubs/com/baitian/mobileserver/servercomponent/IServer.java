// Stand-in for the host socket server's view of this server (com.baitian.mobileserver.servercomponent);
// written from this project's callers (ServerEngine and ServerWrap implement it).
package com.baitian.mobileserver.servercomponent;

import com.baitian.mobileserver.ChannelLostResason;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.reload.IConfigReloader;
import com.baitian.mobileserver.response.ResponseHeader;

import java.util.Collection;
import java.util.List;

public interface IServer {

    int getServerId();

    String getServerName();

    String getServerIP();

    String getServerInnerIP();

    int getServerPort();

    int getServerRmiPort();

    String[] getServerType();

    IUser getUserById(long userId);

    String getIpByUser(IUser user);

    List<IUser> getAllUsers();

    int getCurUserCount(boolean isComplete);

    void registerConfigReloader(String configName, IConfigReloader reloader);

    void sendXtResponse(ResponseHeader header, IParamObject paramObj, IUser recipient);

    void sendXtResponse(ResponseHeader header, IParamObject paramObj, Collection<? extends IUser> recipients);

    void sendByteResponse(byte[] arrByteCmd, IUser recipient);

    void sendByteResponse(byte[] arrByteCmd, Collection<? extends IUser> recipients);

    void lostConnection(IUser user, ChannelLostResason reason);
}
