/*
 * Keeps two dispatch tables keyed by command byte: one for parameter-object requests and one for
 * raw byte requests. They are filled by scanning objects for @Command and @ByteCommand methods and
 * checking each method's parameter types and purpose. Companion name maps reject a second claim on
 * an id. handleCmdRequest and handleRequest then look up the command and invoke the bound method.
 */
package com.fenmelor.socketserver.extension;

import com.aobi.common.ApplicationLocal;
import com.baitian.mobileserver.buffer.IoBuffer;
import com.baitian.mobileserver.event.CmdEvent;
import com.baitian.mobileserver.extension.AbstractExtension;
import com.baitian.mobileserver.logger.ServerLogger;
import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.socketserver.config.MySocketServerLocal;
import com.fenmelor.socketserver.server.ServerPurpose;
import com.fenmelor.socketserver.user.User;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Extension 层次骨骼.
 * 监听方法.
 *  
 * 
 */
public class ExtensionSkeleton extends AbstractExtension {

	/**
	 * Records which class simple name claimed each id, so the add methods can tell a clash between
	 * classes from a repeat within one class.
	 */
	private final HashMap<Byte, String> xtReq_ObjClsName = new HashMap<Byte, String>();
	private final HashMap<Byte, String> byteReq_ObjClsName = new HashMap<Byte, String>();

	private static final Class<?>[] BYTE_REQ_LISTENER_METHOD_PARAMETER_TYPES = { byte.class,
		IoBuffer.class, User.class };

	private final HashMap<Byte, IXtReqListener> xtReqListenerMap = new HashMap<Byte, IXtReqListener>();
	private final HashMap<Byte, ByteReqListener> byteReqListenerMap = new HashMap<Byte, ByteReqListener>();

	@Override
	protected void handleCmdRequest( CmdEvent cmdevent ){
		IXtReqListener listener = xtReqListenerMap.get( cmdevent.getCmd() );
		// An unknown command is logged and dropped, and no response is sent from here.
		if( listener == null ){
			ServerLogger.errorf( "can't find cmd id [%s], from extension [%s]", cmdevent.getCmd(), cmdevent.getExtensionId() );
		}else{

			IParamObject paramObj = (IParamObject)cmdevent.getParamObj();
			
			listener.doXtReq( cmdevent.getHeader(), paramObj, (User)cmdevent.getUser());
		}
	}
	
    protected final void handleRequest( byte cmd, IoBuffer param, User user ){
    	if( ServerLogger.isDebugEnabled() ){
			ServerLogger.debugf("==> byte cmd=%d, user=%s, param=%s", cmd, user.getNickName(), Arrays.toString(param.array()));
		}
        ByteReqListener listener = byteReqListenerMap.get( cmd );
        // Unlike the parameter-object path, an unknown byte command is ignored without logging.
        if( listener != null ){
            listener.doByteReq( cmd, param, user );
        }
    }
    
    @SuppressWarnings("rawtypes")
	protected void addEventListeners( IRequestFilter reqFilter, Object obj ) {
		// The runtime class's simple name labels every method found, including methods declared in
		// superclasses.
		String objClsName = obj.getClass().getSimpleName();

		// Walks from the runtime class up to Object, which is not scanned, so protected and
		// private handlers of every superclass are found; subclasses are visited first.
		for (Class c = obj.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.getDeclaringClass() != c) {
					continue;
				}

				try {
					/*
					 * 手动监听.
					 */
					findXtReqListener(reqFilter, obj, objClsName, method);

					/*
					 * 字节请求的监听
					 */
					findByteReqListener(obj, objClsName, method);
				} catch (Throwable t) {
					// Errors are caught per method, so one bad signature or duplicate id is logged
					// and the remaining methods still register.
					ApplicationLocal.instance().error("",t);
				}
			}
		}
	}

	
	private void findXtReqListener(IRequestFilter reqFilter, Object obj, String objClsName, Method method ){
		Command command = method.getAnnotation( Command.class );
		if( command == null ){
			return;
		}

		XtListenerType type = XtListenerType.getType( method );
		if( type == null ){
			throw new RuntimeException( String.format( "<%s> The method(%s)'s parameter types are wrong.", objClsName, method.getName() ) );
		}

		String purpose = command.purpose();
		// A handler registers only if its purpose is the all-purposes value or is in this server's
		// local purpose set; otherwise it is skipped silently.
		if (ServerPurpose.isAll(purpose)
				|| (ServerPurpose.setInclude(MySocketServerLocal.instance().getLocalServerPurposeSet(), purpose))) {
			
			method.setAccessible(true);

			byte xtReq = command.value();
			this.addXtReqListener( objClsName, xtReq, type.build( reqFilter, obj, method ) );
		}
	}
	
    private void findByteReqListener( Object obj, String objClsName, Method method ){
        ByteCommand byteCommand = method.getAnnotation( ByteCommand.class );
        if( byteCommand == null ){
            return;
        }

        if (!arrayContentsEq(method.getParameterTypes(), BYTE_REQ_LISTENER_METHOD_PARAMETER_TYPES)){
            throw new RuntimeException( String.format( "<%s> The method(%s)'s parameter types are wrong.", objClsName, method.getName() ) );
        }

        String purpose = byteCommand.purpose();
        if (ServerPurpose.isAll(purpose)
                || (ServerPurpose.setInclude(MySocketServerLocal.instance().getLocalServerPurposeSet(), purpose))) {

            method.setAccessible(true);

            byte byteCmd = byteCommand.value();
            this.addByteReqListener(objClsName, byteCmd, new ByteReqListener(obj, method));
        }
    }
    
    private void addXtReqListener( String newObjClsName, byte xtReq, IXtReqListener xtReqListener ){
		String oldObjClsName = this.xtReq_ObjClsName.get( xtReq );
		// An id already claimed by a different class name, compared ignoring case, fails as a
		// clash; e.g. id 5 held by "A" and then claimed by "B".
		if (oldObjClsName != null && !oldObjClsName.equalsIgnoreCase(newObjClsName)) {
			throw new RuntimeException(String.format("listen same xt req(%s) between %s and %s. ", xtReq, oldObjClsName, newObjClsName));
		}

		// The same class claiming an id again fails as a repeat, e.g. one command annotated in
		// both a subclass and its superclass; the subclass method is visited first and stays.
		if (xtReqListenerMap.containsKey(xtReq)) {
			throw new RuntimeException(String.format("repeat listen xt req(%s) at %s. ", xtReq, newObjClsName));
		}

		xtReq_ObjClsName.put(xtReq, newObjClsName);
		xtReqListenerMap.put(xtReq, xtReqListener);
    }
	
    private void addByteReqListener( String newObjClsName, byte byteCmd, ByteReqListener byteReqListener ){
        String oldObjClsName = this.byteReq_ObjClsName.get( byteCmd );
        if (oldObjClsName != null && !oldObjClsName.equalsIgnoreCase(newObjClsName)) {
            throw new RuntimeException(String.format("listen same byte req(%s) between %s and %s. ", byteCmd, oldObjClsName, newObjClsName));
        }

        if (byteReqListenerMap.containsKey(byteCmd)) {
            throw new RuntimeException(String.format("repeat listen byte req(%s) at %s. ", byteCmd, newObjClsName));
        }

        byteReq_ObjClsName.put(byteCmd, newObjClsName);
        byteReqListenerMap.put(byteCmd, byteReqListener);
    }
	
    /**
     * Treats null as an empty array and compares elements by identity, which is enough for Class
     * objects; e.g. null against {} gives true, and {byte.class} against {Byte.class} gives false.
     */
    protected static boolean arrayContentsEq(final Object[] array1, final Object[] array2) {
        if (array1 == null) {
            return array2 == null || array2.length == 0;
        }
        if (array2 == null) {
            return array1.length == 0;
        }
        if (array1.length != array2.length) {
            return false;
        }
        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }
        return true;
    }
}
