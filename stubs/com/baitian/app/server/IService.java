// Stand-in for the RPC layer between servers (com.baitian.app.server.IService); written from this project's
// callers: a service object told when it is bound to and unbound from an AppServer.
package com.baitian.app.server;

public interface IService {
	void onBind();

	void onUnbind();
}
