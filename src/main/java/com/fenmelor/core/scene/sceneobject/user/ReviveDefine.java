/*
 * Revive settings read from an XML element: revive points from the "pos" attribute and the cost
 * string from "cost".
 */
package com.fenmelor.core.scene.sceneobject.user;

import com.fenmelor.common.util.StringUtil;
import com.fenmelor.core.scene.geography.Position;

import org.w3c.dom.Element;

public class ReviveDefine {

	private Position[] revivePoints;

	/**
	 * 复活所消耗的货币信息
	 */
	private String reviveCost;

	public ReviveDefine(Element element) {
		// Points are separated by '#' and each point's x and z by ':'; "1:2#3.5:4" gives (1,2) and
		// (3.5,4). A missing or empty attribute gives an empty array.
		String posStr = element.getAttribute("pos");
		if (StringUtil.isNullOrEmpty(posStr)) {
			revivePoints = new Position[0];
		} else {
			String[] posStrs = posStr.split("#");
			revivePoints = new Position[posStrs.length];
			for (int i = 0; i < posStrs.length; i++) {
				String[] xAndz = posStrs[i].split(":");
				revivePoints[i] = new Position(Float.parseFloat(xAndz[0]), Float.parseFloat(xAndz[1]));
			}
		}
		reviveCost = element.getAttribute("cost");
	}

	public Position[] getRevivePoints() {
		return revivePoints;
	}

	public String getReviveCost() {
		return reviveCost;
	}
}
