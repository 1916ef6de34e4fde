/*
 * Immutable pair holding a request header and its parameter object, exactly as the constructor
 * receives them.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.request.RequestHeader;

public class HeaderAndParam {
	
	public final RequestHeader header;
	public final IParamObject param;

	public HeaderAndParam(RequestHeader rq, IParamObject param) {
		this.header = rq;
		this.param = param;
	}
	
}
