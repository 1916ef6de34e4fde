/*
 * A sub-extension that attaches itself to an ExtensionParent when constructed, so its annotated
 * handler methods are registered in the parent's command tables and its responses are sent through
 * the parent. The parent's init and destroy call this object's init and destroy. By default the
 * before and after hooks let every request through.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.request.RequestHeader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;
import com.fenmelor.socketserver.user.User;

import java.util.Collection;
import java.util.List;

/**
 * 子Extension.
 *  
 * 
 */
public class ExtensionChild implements IRequestFilter {
	
	protected final ExtensionParent parentExtension;
	
	public ExtensionChild( ExtensionParent parentExtension ) {
		this.parentExtension = parentExtension;
		// Registration runs from this constructor, before any subclass constructor body has run;
		// the parent scans this object's annotated methods and uses this child as their request
		// filter.
		this.parentExtension.addSubExtension( this );
	}
	
	protected final IParamObject createResponseObj( String cmd ){
		IParamObject res = ParamObjectBuilderHelper.build();
		res.putCmd( cmd );
		return res;
	}
	

	public void init(){}
	
	public void destroy(){}

	@Override
	public boolean beforeRequest(RequestHeader header, IParamObject paramObj, User user) {
		return true;
	}

	@Override
	public void afterRequest(RequestHeader header, IParamObject paramObj, User user) {
	}
	
	public final void sendByteResponse( byte[] arrByteCmd, List<? extends IUser> recipients ){
		// Reaches ExtensionParent.sendByteResponse, which throws UnsupportedOperationException
		// unless the parent subclass overrides it.
		parentExtension.sendByteResponse(arrByteCmd, recipients);
	}

	public final void sendByteResponse( byte[] arrByteCmd, IUser recipient ){
		parentExtension.sendByteResponse(arrByteCmd, recipient);
	}
	
	public final void sendResponse( ResponseHeader header, IParamObject paramObj, Collection<? extends IUser> recipients ){
		parentExtension.sendResponse(header, paramObj, recipients);
	}

	public final void sendResponse( ResponseHeader header, IParamObject paramObj, IUser recipient ){
		parentExtension.sendResponse(header, paramObj, recipient);
	}
}
