package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.reload.IConfigReloader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;
import com.fenmelor.socketserver.user.User;

import java.util.Collection;
import java.util.List;

/**
 * Application-level server view that returns this package's User. lostConnection takes a String
 * reason here, not the engine's reason type.
 */
public interface IServer {

	/**
	 * @return 对外服务提供唯一id
	 */
	public int getServerExternalId();

	/**
	 * @return 对外服务器名称
	 */
	public String getServerExternalName();
	
	/**
	 * @return 对外服务的IP地址
	 */
	public String getServerExternalIP();

	/**
	 * @return 对外服务的端口号
	 */
	public int getServerExternalPort();
	
	/**
	 * @return 服务类型
	 */
	public int getServerExternalType();

	public int getCurUserCount();

	/**
	 * Returns this package's User, while the engine interface returns IUser.
	 */
	public User getUserById(long userId);
	
	public String getIpByUser(User user);

	public List<User> getAllUsers();

	public void registerConfigReloader(String type, IConfigReloader reloader);

	/**
	 * 返回给客户端响应消息
	 *
	 * @param header
	 * @param paramObj
	 * @param recipient
	 */
	public void sendXtResponse(ResponseHeader header, IParamObject paramObj, IUser recipient);

	/**
	 * 返回给客户端响应消息
	 *
	 * @param header
	 * @param paramObj
	 * @param recipients
	 */
	public void sendXtResponse(ResponseHeader header, IParamObject paramObj, Collection<? extends IUser> recipients);

	/**
	 * 返回给客户端响应消息.
	 * 采用字节消息通讯.
	 * @param arrByteCmd 协议体
	 * @param recipient 响应对象
	 */
	public void sendByteResponse( byte[] arrByteCmd, IUser recipient );

	/**
	 * 返回给客户端响应消息.
	 * 采用字节消息通讯.
	 * @param arrByteCmd 协议体
	 * @param recipients 响应对象列表
	 */
	public void sendByteResponse( byte[] arrByteCmd, Collection<? extends IUser> recipients );

	public void lostConnection(IUser user, String reason);
}
