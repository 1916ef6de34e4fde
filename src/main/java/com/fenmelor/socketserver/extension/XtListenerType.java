/*
 * Lists the accepted signatures for @Command handlers: each constant holds an exact, ordered
 * parameter list and builds the matching listener, either plain or with an extra XtRequestSet.
 * getType returns the first constant whose list equals the method's parameter types, or null,
 * which ExtensionSkeleton reports as wrong parameter types.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.request.RequestHeader;
import com.fenmelor.socketserver.user.User;

import java.lang.reflect.Method;

/**
 * Xt请求的监听器类型.
 *  
 * 
 */
public enum XtListenerType {
	Normal("", RequestHeader.class, IParamObject.class, User.class ){
		@Override
		public IXtReqListener build( IRequestFilter reqFilter, Object instence, Method method ) {
			return new XtReqListener( reqFilter, instence, method );
		}
	},
	Agent("", RequestHeader.class, IParamObject.class, User.class, XtRequestSet.class ){
		@Override
		public IXtReqListener build( IRequestFilter reqFilter, Object instence, Method method ) {
			return new XtReqAgentListener( reqFilter, instence, method );
		}
	},
	;

	private Class<?>[] classes;
	private XtListenerType( String describe, Class<?>... classes ){
		this.classes = classes;
	}
	
	public abstract IXtReqListener build( IRequestFilter reqFilter, Object instence, Method method );
	
	public static XtListenerType getType( Method method ){
		for ( XtListenerType type : values() ) {
			// Order and exact classes matter, so a method taking a subclass of IParamObject
			// matches neither constant.
			if( ExtensionSkeleton.arrayContentsEq( type.classes, method.getParameterTypes() ) ){
				return type;
			}
		}
		return null;
	}
}
