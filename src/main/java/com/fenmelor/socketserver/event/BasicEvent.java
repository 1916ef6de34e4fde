/*
 * Base for basic server events that routes each event to a dispatcher key drawn at random from
 * threadSize.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.common.event.Event;
import com.fenmelor.common.util.random.RandomUtil;

public abstract class BasicEvent implements Event<BasicEventType> {

	@Override
	public int getDispatcherKey(final int threadSize) {
		return RandomUtil.nextInt(threadSize);
	}

}
