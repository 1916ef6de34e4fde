/*
 * Provides one shared DataSource that holds the database names and returns a DbManager for each
 * database by name. The instance is created lazily with double-checked locking. The volatile field
 * ensures other threads never see a partly built object. The game and log names append
 * ConfigData.SERVER_ID.value; for example, server id 3 gives "userdb3" and "log3". That value is
 * read once in the constructor, so it must be set before the first getInstance call.
 */
package com.fenmelor.common.db;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.config.ConfigData;

public class DataSource {
	private static volatile DataSource instance;
	private String asDbName = "as";
	private String webDbName;
	private String commonDbName = "work";
	private String gameDbName;
	private String logDbName;
	
	public static final DataSource getInstance(){
		if(instance == null){
			synchronized (DataSource.class) {
				if(instance == null){
					instance = new DataSource();
				}
			}
		}
		
		return instance;
	}
	
	private DataSource(){
		webDbName = "web";
		
		//根据服务器id计算游戏数据库名
		gameDbName = String.format("%s%d", "userdb", ConfigData.SERVER_ID.value);
		logDbName = String.format("%s%d", "log", ConfigData.SERVER_ID.value);
	}
	
	/**
	 * 游戏控制数据库名
	 * @return
	 */
	public String getAsDbName(){
		return asDbName;
	}
	
	/**
	 * 游戏控制管理数据库
	 * @return
	 */
	public DbManager getAsDb(){
		// Looks up the manager again on every call instead of caching it.
		return DbManager.getDb(getAsDbName());
	}
	
	/**
	 * web数据库名
	 * @return
	 */
	public String getWebDbName(){
		return webDbName;
	}
	
	/**
	 * 公共数据库名
	 * @return
	 */
	public String getCommonDbName(){
		return commonDbName;
	}
	
	/**
	 * web数据管理数据库
	 * @return
	 */
	public DbManager getWebDb(){
		return DbManager.getDb(getWebDbName());
	}
	
	/**
	 * 公共数据库
	 * @return
	 */
	public DbManager getCommonDb(){
		return DbManager.getDb(getCommonDbName());
	}
	
	/**
	 * 游戏数据库名
	 * @return
	 */
	public String getGameDbName(){
		return gameDbName;
	}
	
	/**
	 * 游戏数据管理数据库
	 * @return
	 */
	public DbManager getGameDb(){
		return DbManager.getDb(getGameDbName());
	}
	
	/**
	 * 日志数据库名
	 * @return
	 */
	public String getLogDbName(){
		return logDbName;
	}
	
	/**
	 * 日志数据管理数据库
	 * @return
	 */
	public DbManager getLogDb(){
		return DbManager.getDb(getLogDbName());
	}
}
