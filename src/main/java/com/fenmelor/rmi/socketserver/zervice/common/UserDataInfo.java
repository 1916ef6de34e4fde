package com.fenmelor.rmi.socketserver.zervice.common;

import java.io.Serializable;

/**
 * A user's data sent to other servers, in RemoteUserDataInfoEvent and VoiceLoginInfo. It is
 * serialized for the remote call; nothing fills or reads it yet, so it has no fields.
 */
public class UserDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
