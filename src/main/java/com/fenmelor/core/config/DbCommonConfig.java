/*
 * Caches the key/value rows of the DbCommonConfig table from the common database in a map and
 * serves lookups from it. The table is read when the single instance is built and again on each
 * reload, which the constructor registers with FenmeLorDefineReloaders. Typed flags, such as the
 * skip-write-back-lock switch, are derived from the map at the end of each reload.
 */
package com.fenmelor.core.config;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.socketserver.reload.IReloader;
import com.fenmelor.socketserver.reload.FenmeLorDefineReloaders;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DbCommonConfig implements IReloader{
	
	public static final DbCommonConfig instance = new DbCommonConfig();
	
	/**
	 * <p>查询DbCommonConfig表中的所有数据
	 */
	private static final String selectConfig = 
			"SELECT " +
			" `ConfigKey`, " +
			" `ConfigValue` " +
			"FROM `DbCommonConfig`";	

	private Map<String, String> name_config =  new HashMap<>();
	private boolean isSkipWriteBackLock = false;
	
	//============= static init =============//
	private DbCommonConfig(){
		FenmeLorDefineReloaders.instance.registerAsSingle("DbCommonConfig", 
				this, "读取DbCommonConfig表的配置");
		
		this.reload();
	}
	
	/**
	 * Empty; calling it through instance only forces class initialization, which builds the
	 * instance and reads the table.
	 */
	public void init() {}
	//============= static init =============//
	

	//============= query =============//
	@Override
	public void reload() {
		// Rows go into a fresh map that replaces name_config only when it is complete. A duplicate
		// ConfigKey keeps the value of the row read last.
		Map<String, String> tmp_name_config =  new HashMap<>();
		DbManager db = DataSource.getInstance().getCommonDb();
		ArrayList<CommonConfigInfo> list = db.executeQuery_ObjectListEx(selectConfig, CommonConfigInfo.builder);
		for(CommonConfigInfo info : list){
			tmp_name_config.put(info.configKey, info.configValue);
		}
		
		this.name_config = tmp_name_config;
		//1)
		this.isSkipWriteBackLock = this.parseValueToBoolean("Socket_SkipWriteBackLock", false);
	}
	
	public String getConfigValue(String configKey) {
		String configValue = this.name_config.get(configKey);
		// A missing key, or a row whose ConfigValue is SQL NULL, yields an empty string rather
		// than null.
		return (configValue==null) ? "": configValue;
	}
	//============= query =============//
	
	
	//============= 1) 跳过写回锁 =============//
	public boolean isSkipWriteBackLock() {
		return this.isSkipWriteBackLock;
	}
	//============= 1) 跳过写回锁 =============//
	
	
	//============= 相关函数 =============//
	private boolean parseValueToBoolean(String key, boolean defaultValue) {
		String value = this.name_config.get(key);
		// Boolean.parseBoolean returns true only for "true" in any letter case, so a stored yes or
		// 1 reads as false, not as the default.
		return (value==null) ? defaultValue : Boolean.parseBoolean(value);
	}
	
	private int parseValueToInt(String key, int defaultValue) {
		String value = this.name_config.get(key);
		return (value==null) ? defaultValue : Integer.parseInt(value);
	}
	//============= 相关函数 =============//
	
	
	//============= 子类对象 =============//
	private static class CommonConfigInfo {
		
		public final String configKey;
		public final String configValue;
		
		public CommonConfigInfo(String configKey, String configValue){
			this.configKey = configKey;
			this.configValue = configValue;
			
		}

		public static final ResultObjectBuilder<CommonConfigInfo> builder =  new ResultObjectBuilder<CommonConfigInfo>() {

			@Override
			public CommonConfigInfo build(ResultSet rs) throws SQLException {
				
				return new CommonConfigInfo(
						rs.getString("ConfigKey"),
						rs.getString("ConfigValue")
					);
			}
			
		};
		
	}
}
