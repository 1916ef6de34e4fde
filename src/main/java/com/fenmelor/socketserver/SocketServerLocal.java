/*
 * Abstract holder for the server's local settings, kept as one process-wide object that other code
 * reads through instance(). Either init() installs a subclass the caller supplies, or the first
 * instance() call builds one by reflection from a fixed class name. A later init() replaces
 * whatever object is stored. Code that wants its own subclass used should therefore call init()
 * before anything reads settings. CampaignCatalog, for example, reads getExtraConfigPath() from
 * this object.
 */
package com.fenmelor.socketserver;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.socketserver.server.ServerAddress;
import com.fenmelor.socketserver.server.ServerPurpose;

import java.util.Map;
import java.util.Set;

/**
 * SocketServer本地配置
 * 子类需实现以下方法：{@link #isDebug()}、{@link #getLoginServerString()}、{@link #checkSession()}、
 * 		{@link #getExtraConfigPath()}、{@link #getMaxLogBufferSize()}、{@link #enableBehaviorLogger()}、{@link #getScheduleManagementThreadNum()}、
		{@link #getEventDispatcherThreadNum()}、{@link #getSocketServerRemoteServiceIP()}、{@link #getSocketServerRemoteServicePort()}、
		{@link #getRemoteEventDispatcherThreadNum()}、{@link #getRemoteEventDispatcherWarnSize()}、
        {@link #getLocalServerPurposes()}、{@link #getLocalServerPurposeSet()}、{@link #getLocalSlaveServer()}、{@link #getString()}、
 */
public abstract class SocketServerLocal {
	
	/**
	 * Volatile so that the unlocked first check in instance() sees a fully published object,
	 * whether init() or the lazy path stored it on another thread.
	 */
	private static volatile SocketServerLocal _instance = null;

	/**
	 * 初始化本地配置
	 */
	public static void init(SocketServerLocal instance) {
		if (instance == null) {
			throw new IllegalArgumentException("<SocketServerLocal> argument is null");
		}
		// Locks the same class monitor that instance() uses, so this assignment cannot interleave
		// with the lazy creation. getString() is called only after the new object is stored.
		synchronized (SocketServerLocal.class) {
			_instance = instance;
			LoggerUtil.info(instance.getString());
		}
	}
	
	/**
	 * Double-checked lazy lookup that returns the stored object, or creates one by reflection on
	 * first use. If loading or constructing fails, the stack trace is printed and null is
	 * returned. The field stays null in that case, so the next call tries again.
	 */
	public static SocketServerLocal instance() {
		if (_instance == null) {
			synchronized (SocketServerLocal.class) {
				if (_instance == null) {
					Throwable t = null;
					try {
						_instance = (SocketServerLocal)Class.forName("com.fenmelor.socketserver.config.MySocketServerLocal").newInstance();
					} catch (Throwable t1) {
						t = t1;
					}
					if (t != null) {
						t.printStackTrace();
					}
				}
			}
		}
		return _instance;
	}

	/** 是否调试模式 */
	public abstract boolean isDebug();
	
	/** 获取LoginServer配置信息 */
	public abstract String getLoginServerString();
	
	/** 是否检验Session */
	public abstract boolean checkSession();

	/** 获取扩展配置路径 */
	public abstract String getExtraConfigPath();
	
	/** 文件日志的缓存行数，超过该行数立即写入文件 */
	public abstract int getMaxLogBufferSize();
	
	/** 是否启用BehaviorLogger */
	public abstract boolean enableBehaviorLogger();
	
	/** 调度器线程数 */
	public abstract int getScheduleManagementThreadNum();

	/** 本地事件分派线程数 */
	public abstract int getEventDispatcherThreadNum();
	
	/** 远程服务地址 */
	public abstract String getSocketServerRemoteServiceIP();
	/** 远程服务地址 */
	public abstract int getSocketServerRemoteServicePort();
	
	/** 远程事件执行线程数 */
	public abstract int getRemoteEventDispatcherThreadNum();
	
	/** 远程事件执行派警告数 */
	public abstract int getRemoteEventDispatcherWarnSize();
	
	/** 当前服务器的功能 */
	public abstract String getLocalServerPurposes();
	
	/** 获取当前服务器拥有的ServerPurpose */
	public abstract Set<ServerPurpose> getLocalServerPurposeSet();
	
	/** 获取需要本地服务器作为客户端连接的远程服务器的信息 */
	public abstract Map<ServerPurpose, ServerAddress> getLocalSlaveServer();


	/**
	 * 配置信息
	 */
	public abstract String getString();
}
