package com.fenmelor.core.battle.ai.camp;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.object.FightableObject;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Hands out this camp's fighters one position at a time, in queue order. The queue is empty until
 * reset() fills it.
 */
public class CampAiCompnt {
	private BattleCamp fieldCamp;

	private Queue<BtlObjPosition> positions;
	
	public CampAiCompnt(BattleCamp camp) {
		this.fieldCamp = camp;
		camp.getPosition_Fighter().keySet();
		this.positions = new LinkedList<BtlObjPosition>();
	}
	
	public boolean canAssignFighter() {
		return !this.positions.isEmpty();
	}
	
	public FightableObject assignFighter() {
		// Callers check canAssignFighter() first. On an empty queue poll() gives null, and that
		// null is passed on to getFighter.
		BtlObjPosition position = this.positions.poll();
		return this.fieldCamp.getFighter(position);
	}

	public FightableObject peekFighter() {
		BtlObjPosition position = this.positions.peek();
		return this.fieldCamp.getFighter(position);
	}

	public BtlObjPosition peekPosition() {
		return this.positions.peek();
	}

	public void reset() {
		this.positions.clear();
		// queue the positions with ids 1 to 6
		for (BtlObjPosition position : BtlObjPosition.values()) {
			// Bounds are inclusive, and positions are queued in enum declaration order. reset()
			// clears the queue first, so nothing from a previous round stays queued.
			if(1 <= position.id && position.id <= 6)				
				this.positions.add(position);
		}
 	}
}
