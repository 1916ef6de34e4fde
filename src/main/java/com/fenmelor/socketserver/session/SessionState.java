/*
 * Integer login states; SessionService.validateSession returns NORMAL_LOGIN for every account.
 */
package com.fenmelor.socketserver.session;

public class SessionState {

	public static final int UNKNOWN = -1;
	public static final int INVALID_LOGIN = 0;
	public static final int NORMAL_LOGIN = 1;
	public static final int HAS_LOGIN = 2;
	public static final int ONLINE = 3;
	
}
