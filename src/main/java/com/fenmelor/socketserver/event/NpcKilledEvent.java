/*
 * NPC_KILLED event holding the killed NPC and its source. It carries no user, so the base class
 * draws its dispatcher key at random.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.scene.sceneobject.source.NpcSource;

public class NpcKilledEvent extends BasicEvent {
	public final NpcObject npcObject;
	public final NpcSource source;

	public NpcKilledEvent(NpcObject npcObject, NpcSource source) {
		this.npcObject = npcObject;
		this.source = source;
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.NPC_KILLED;
	}

}
