/*
 * Hooks around a request, given header, parameters and user; ExtensionParent and ExtensionChild
 * implement them by returning true and doing nothing.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.request.RequestHeader;
import com.fenmelor.socketserver.user.User;

public interface IRequestFilter {
	
	public boolean beforeRequest( RequestHeader header, IParamObject paramObj, User user );
	
	public void afterRequest( RequestHeader header, IParamObject paramObj, User user );
}
