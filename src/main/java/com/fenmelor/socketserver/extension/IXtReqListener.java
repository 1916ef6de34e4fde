/*
 * Callback for one parameter-object command; ExtensionSkeleton.handleCmdRequest finds it by
 * command id and calls doXtReq.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.request.RequestHeader;
import com.fenmelor.socketserver.user.User;

public interface IXtReqListener {

	public void doXtReq( RequestHeader header, IParamObject paramObj, User user );
	
}
