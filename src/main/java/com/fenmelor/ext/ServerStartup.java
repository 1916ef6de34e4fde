package com.fenmelor.ext;

import com.baitian.mobileserver.ChannelLostResason;
import com.baitian.mobileserver.IServerHook;
import com.baitian.mobileserver.config.ConfigData;
import com.baitian.mobileserver.servercomponent.IUser;
import com.baitian.mobileserver.servercomponent.ServerComponent;
import com.fenmelor.base.UserAbsCharacter;
import com.fenmelor.base.UserInfo;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.scheduler.ScheduleManagement;
import com.fenmelor.common.userstate.State;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.config.DbCommonConfig;
import com.fenmelor.ext.local.core.MyCoreLocal;
import com.fenmelor.rmi.socketserver.slave.SlaveLoginService;
import com.fenmelor.socketserver.SocketServerLocal;
import com.fenmelor.socketserver.campaign.CampaignService;
import com.fenmelor.socketserver.config.MySocketServerLocal;
import com.fenmelor.socketserver.extension.ServerEngine;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.UserDisconnectEvent;
import com.fenmelor.socketserver.event.UserLoginEvent;
import com.fenmelor.socketserver.event.UserLogoutEvent;
import com.fenmelor.socketserver.extension.ServerWrap;
import com.fenmelor.socketserver.reload.ReloaderContainer;
import com.fenmelor.socketserver.rmi.MySSRemoteService;
import com.fenmelor.socketserver.rmi.OtherSSRemoteServiceProvider;
import com.fenmelor.socketserver.server.ServerConfig;
import com.fenmelor.socketserver.server.ServerSchedule;
import com.fenmelor.socketserver.session.SessionService;
import com.fenmelor.socketserver.session.SessionState;
import com.fenmelor.socketserver.storage.redis.RedisFacade;
import com.fenmelor.socketserver.storage.tt.TKtyrantFacade;
import com.fenmelor.socketserver.user.User;
import com.fenmelor.socketserver.user.UserImpl;

/**
 * The project's start code, named as hook class in conf/server.xml. The host calls start after it
 * has loaded ConfigData and the DB pools and before it builds the extensions (ExtensionParent's
 * constructor reads SocketServerLocal); shutdown runs after the extensions are destroyed.
 */
public class ServerStartup implements IServerHook {

	@Override
	public void start() throws Exception {
		ServerSchedule.instance.init();

		ServerWrap server = new ServerWrap();
		server.setName((String) ConfigData.SERVER_NAME.value);
		server.setAddress((String) ConfigData.EXT_SERVER_ADDRESS.value);
		server.setInnerAddress((String) ConfigData.EXT_SERVER_INNER_ADDRESS.value);
		server.setPort((Integer) ConfigData.EXT_SERVER_PORT.value);
		server.setRmiPort((Integer) ConfigData.EXT_RMI_PORT.value);
		if ("Voice".equals(ConfigData.LocalServerPurposes.value)) {
			// a Voice server runs on the Voice addresses of the row, with its own heartbeat row in
			// web.Servers4Purpose (keyed by ServerId and ServerName)
			server.setName(ConfigData.SERVER_NAME.value + "-Voice");
			server.setAddress(ConfigData.VOICE_SERVER_ADDRESS.value);
			server.setInnerAddress(ConfigData.VOICE_SERVER_INNER_ADDRESS.value);
			server.setPort(ConfigData.VOICE_SERVER_PORT.value);
			server.setRmiPort(ConfigData.VOICE_RMI_PORT.value);
		}
		ServerEngine.instance.setServer(server);
		ServerComponent.instance().init(ServerEngine.instance, ServerConfig.getInstance().getMaxUserCount());

		SocketServerLocal.init(new MySocketServerLocal());
		ScheduleManagement.instance.start(SocketServerLocal.instance().getScheduleManagementThreadNum());
		ReloaderContainer.instance.init();
		CampaignService.instance.init();
		RedisFacade.init();
		TKtyrantFacade.init();
		CoreLocal.init(new MyCoreLocal());
		MySSRemoteService.instance.start(this);
		SlaveLoginService.getInstance().init();
		ServerSchedule.instance.start(true);
		OtherSSRemoteServiceProvider.instance.start();
		// the host publishes the admin web service; the common config it reloads (key dbcommonconfig) loads here
		DbCommonConfig.instance.init();
		LoggerUtil.info("<ServerStartup> started");
	}

	@Override
	public void shutdown() {
		OtherSSRemoteServiceProvider.instance.shutdown();
		ServerSchedule.instance.shutdown();
		MySSRemoteService.instance.shutdown();
		TKtyrantFacade.destroy();
		RedisFacade.destroy();
		ScheduleManagement.instance.shutdown();
		LoggerUtil.info("<ServerStartup> stopped");
	}

	/**
	 * Builds the user named by the client's first frame. An unknown user, a refused session or a
	 * frozen user is refused with an exception whose message the client gets.
	 */
	@Override
	public IUser login(long userId, String ip) throws Exception {
		UserInfo info = MyUserDao.instance.getUserById(userId);
		if (info == null) {
			throw new IllegalStateException(String.format("user %d does not exist", userId));
		}
		if (SocketServerLocal.instance().checkSession()
				&& SessionService.getInstance().validateSession(info.userAccount) != SessionState.NORMAL_LOGIN) {
			throw new IllegalStateException(String.format("user %d has no valid session", userId));
		}
		if (State.FREEZE.isState((short) info.state)) {
			throw new IllegalStateException(String.format("user %d is frozen", userId));
		}
		UserAbsCharacter character = MyCharacterDao.instance.loadUserCharacter(userId);
		UserImpl user = new UserImpl(info.userId, info.platform, info.userAccount,
				character == null ? null : character.getNickName(), null, null, null);
		user.setLogin();
		BasicEventDispatcher.instance.dispatchEvent(new UserLoginEvent(user));
		LoggerUtil.infof("<ServerStartup> user %d logged in from %s", userId, ip);
		return user;
	}

	/** The user's socket is gone: it is disconnected, then logged out. */
	@Override
	public void logout(IUser iuser, ChannelLostResason reason) {
		User user = (User) iuser;
		user.setDisconnect();
		BasicEventDispatcher.instance.dispatchEvent(new UserDisconnectEvent(user));
		user.setUnLogin();
		BasicEventDispatcher.instance.dispatchEvent(new UserLogoutEvent(user));
		LoggerUtil.infof("<ServerStartup> user %d logged out (%s)", user.getUserId(), reason);
	}
}
