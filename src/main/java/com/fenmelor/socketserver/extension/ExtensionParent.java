/*
 * Root extension that registers its own annotated handlers, and those of every attached
 * ExtensionChild, in the shared command tables of ExtensionSkeleton, and it drives their
 * lifecycle. init runs onInit and then each child's init in attach order; destroy runs the
 * children first and onDestroy last. Responses go to ServerService, and byte responses are
 * unsupported unless a subclass overrides them.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.logger.ServerLogger;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.request.RequestHeader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 用来分层处理请求监听，以及拦截请求处理能力.
 *  
 * 
 */
public class ExtensionParent 
extends ExtensionSkeleton
implements IRequestFilter {
	
	/**
	 * Children are kept in attach order. They fill this object's listener maps, so a parent and a
	 * child cannot both handle the same command id.
	 */
	private final ArrayList<ExtensionChild> subExtentsions = new ArrayList<ExtensionChild>();

	public ExtensionParent() {
		// Scans the runtime class, so handlers declared in the subclass are found even though this
		// runs in the base constructor.
		addEventListeners( this, this );
	}
	
	protected final void addSubExtension( ExtensionChild subExtension ){
		this.subExtentsions.add( subExtension );
		addEventListeners( subExtension, subExtension );
	}

	protected IParamObject createResponseObj( String cmd ){
		IParamObject res = ParamObjectBuilderHelper.build();
		res.putCmd( cmd );
		return res;
	}
	
	
	protected IParamObject createResponseObj( String cmd, int resultId ){
		IParamObject res = createResponseObj( cmd );
		// Adds the result code under the key "result"; e.g. createResponseObj("login", 0) gives an
		// object with cmd "login" and result 0.
		res.putInt("result", resultId); 
		return res;
	}

	public final void init(){
		onInit();
		for (ExtensionChild subExt : subExtentsions) {
			subExt.init();
		}
	}
	
	protected void onInit(){}
	
	public final void destroy(){
		// Any Throwable is logged here, and a child that fails skips the remaining children and
		// onDestroy.
		try {
			for (ExtensionChild subExt : subExtentsions) {
				subExt.destroy();
			}
			onDestroy();
		} catch(Throwable t) {
			ServerLogger.error("extension destory error:", t);
		}
	}

	protected void onDestroy(){}

	@Override
	public boolean beforeRequest(RequestHeader header, IParamObject paramObj, User user) {
		return true;
	}

	@Override
	public void afterRequest(RequestHeader header, IParamObject paramObj, User user) {
	}
	
	protected void sendResponse( ResponseHeader header, IParamObject res, IUser recipient ){
		ServerService.sendResponse(recipient, header, res);
	}
	
	protected void sendResponse( ResponseHeader header, IParamObject res, Collection<? extends IUser> recipientList ){
		ServerService.sendResponse(recipientList, header, res);
	}
	
	protected void sendByteResponse( byte[] arrByteCmd, IUser recipient ){
		throw new UnsupportedOperationException();
	}
	
	protected void sendByteResponse( byte[] arrByteCmd, Collection<? extends IUser> recipients ){
		throw new UnsupportedOperationException();
	}
}
