/*
 * Teleport point read from an XML element. It holds its id, the scene it leads to, the born area
 * in that scene and the id of the linked teleport, which getTargt looks up in the scene catalog on
 * each call.
 */
package com.fenmelor.core.scene.tansfer;

import com.fenmelor.core.scene.SceneCatolog;
import com.fenmelor.core.scene.sceneobject.user.BornAreaDefine;

import org.w3c.dom.Element;

public class Transfer {
	private int id;
	private int sceneId;
	private BornAreaDefine bornArea;
	private int targetId;

	public Transfer(Element element) {
		// Each numeric attribute must hold a decimal integer, or parseInt throws
		// NumberFormatException.
		this.id = Integer.parseInt(element.getAttribute("id"));
		this.sceneId = Integer.parseInt(element.getAttribute("connectedScene"));
		this.bornArea = new BornAreaDefine(element.getAttribute("bornArea"));
		this.targetId = Integer.parseInt(element.getAttribute("connectedTeleport"));
	}

	public int getId() {
		return id;
	}

	public int getSceneId() {
		return sceneId;
	}

	public BornAreaDefine getBornArea() {
		return bornArea;
	}

	public int getTargetId() {
		return targetId;
	}

	public Transfer getTargt() {
		return SceneCatolog.instance.getTransfer(targetId);
	}

}
