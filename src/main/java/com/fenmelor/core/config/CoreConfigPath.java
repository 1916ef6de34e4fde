/*
 * Builds config file paths under the core folder and exposes the extra config path held by
 * SocketServerLocal.
 */
package com.fenmelor.core.config;

import com.fenmelor.socketserver.SocketServerLocal;

public class CoreConfigPath {
	
	public static final String buildFullPath (String path,String fileName){
		return String.format(CoreConfigData.FOLDER_CORE_FORMAT, path,fileName);
	}
	
	public static String getExtraConfigPath () {
		return SocketServerLocal.instance().getExtraConfigPath();
	}
}
