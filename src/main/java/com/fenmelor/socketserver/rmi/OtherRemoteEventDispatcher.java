/*
 * Shared queue for outgoing events to other nodes. dispatchEvent hands an event to a multi-thread
 * worker keyed by the target OtherSSRemoteService, and the worker's processor later calls that
 * service's dispatchEventFinally, which makes the remote call. start, shutdown and isRunning
 * forward to the worker.
 */
package com.fenmelor.socketserver.rmi;

import com.fenmelor.common.scheduler.IControl;
import com.fenmelor.common.scheduler.MultiThreadQueueWorker;
import com.fenmelor.rmi.socketserver.RemoteEvent;

class OtherRemoteEventDispatcher implements IControl {

    private final MultiThreadQueueWorker<OtherSSRemoteService, RemoteEvent> worker;

    public OtherRemoteEventDispatcher(int threadNum, int warnSize) {
        worker = new MultiThreadQueueWorker<>("OtherRemoteEventDispatcher", threadNum, warnSize, new RemoteEventProcessor());
    }
    
    @Override
	public void start() {
		worker.start();
	}

    @Override
	public void shutdown() {
		worker.shutdown();
	}

    @Override
	public boolean isRunning() {
		return worker.isRunning();
	}

    public void dispatchEvent(OtherSSRemoteService key, RemoteEvent value) {
        worker.accept(key, value);
    }

    /**
     * It is static and holds no state, because the target service travels as the queue key.
     */
    static private class RemoteEventProcessor implements MultiThreadQueueWorker.IProcessor<OtherSSRemoteService, RemoteEvent> {
        @Override
        public void process(OtherSSRemoteService obj, RemoteEvent remoteEvent) {
            obj.dispatchEventFinally(remoteEvent);
        }
    }
}
