/*
 * Binds one handler method to the object that owns it, so a byte command can be dispatched to it
 * reflectively; ExtensionSkeleton creates one per accepted @ByteCommand method and calls
 * doByteReq.
 */
package com.fenmelor.socketserver.extension;

import com.aobi.common.ApplicationLocal;
import com.baitian.mobileserver.buffer.IoBuffer;
import com.fenmelor.socketserver.user.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ByteReqListener {

	private final Object instance;
	private final Method method;

	public ByteReqListener(Object instance, Method method) {
		this.instance = instance;
		this.method = method;
	}

	public void doByteReq(byte byteCmd, IoBuffer param, User user) {
		try {
			// Any exception the handler throws arrives wrapped in InvocationTargetException and is
			// only logged, so it never reaches the caller.
			this.method.invoke(this.instance, byteCmd, param, user);
		} catch (IllegalArgumentException e) {
			ApplicationLocal.instance().error("", e);
		} catch (IllegalAccessException e) {
			ApplicationLocal.instance().error("", e);
		} catch (InvocationTargetException e) {
			ApplicationLocal.instance().error("", e);
		}
	}

}
