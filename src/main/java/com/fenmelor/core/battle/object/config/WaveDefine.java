/*
 * Reads one wave: its id and up to six monster ids from position1 to position6, resolved through
 * MonstCatolog, whose monster table must already be loaded.
 */
package com.fenmelor.core.battle.object.config;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.util.EnumUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class WaveDefine {

	public static final String PosKeyFormat = "position%d";

	private int waveId;
	private Map<BtlObjPosition, MonstDefine> pos2Monst;

	public WaveDefine(Element element) {
		this.waveId = Integer.parseInt(element.getAttribute("waveId"));

		this.pos2Monst = new HashMap<>();
		// Ids that match no loaded monster are logged and left out, so that slot stays empty and
		// getMonstByPos returns null for it.
		for (int posId = 1; posId <= 6; posId++) {
			String posKey = String.format(PosKeyFormat, posId);
			if (element.hasAttribute(posKey)) {
				int objectId = Integer.parseInt(element.getAttribute(posKey));

				MonstDefine monstDefine = MonstCatolog.instance.getMonstById(objectId);
				if (monstDefine != null) {
					this.pos2Monst.put(EnumUtil.parseToEnum(BtlObjPosition.class, posId), monstDefine);
				} else {
					LoggerUtil.warnf("wave %d can not find monst with id=%d", this.waveId, objectId);
				}
			}
		}
	}

	public int getWaveId() {
		return waveId;
	}

	public MonstDefine getMonstByPos(BtlObjPosition position) {
		return pos2Monst.get(position);
	}

	/**
	 * @return the pos2Monst
	 */
	public Map<BtlObjPosition, MonstDefine> getPos2Monst() {
		return pos2Monst;
	}

	/**
	 * Returns the map's live values view, whose order is not guaranteed to follow slot order.
	 */
	public Collection<MonstDefine> getMonsts() {
		return pos2Monst.values();
	}

}
