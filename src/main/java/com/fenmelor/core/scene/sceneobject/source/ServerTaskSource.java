/*
 * Source of type ServerTask that also carries the task's user, task id and script id, all fixed at
 * construction.
 */
package com.fenmelor.core.scene.sceneobject.source;

import com.fenmelor.socketserver.user.User;

public class ServerTaskSource implements NpcSource {

	public final User taskUser;

	public final int taskId;

	public final short scriptId;

	public ServerTaskSource(User user, int taskId, short scriptId) {
		this.taskUser = user;
		this.taskId = taskId;
		this.scriptId = scriptId;
	}

	@Override
	public SourceType getSourceType() {
		return SourceType.ServerTask;
	}
}
