/*
 * Lazily loads, by reflection, the one CommonLocal implementation from the ext package, which
 * reports a user's level given either a User or a user id.
 */
package com.fenmelor.core.local.common;

import com.fenmelor.socketserver.user.User;

public abstract class CommonLocal {
	
	private static volatile CommonLocal _instance = null;
	
	public static CommonLocal instance(){
		if(_instance == null){
			synchronized (CommonLocal.class) {
				if(_instance == null){
					try {
						_instance = (CommonLocal) Class.forName("com.fenmelor.ext.local.core.common.MyCommonLocal").newInstance();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return _instance;
	}
	
	public abstract int getUserLevel(User user);
	
	public abstract int getUserLevel(long userId);
	
}
