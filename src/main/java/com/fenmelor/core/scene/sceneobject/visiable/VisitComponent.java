/*
 * Base class for visibility rules. Each component keeps its own list of host scene objects and
 * answers, for a given observer, whether those hosts may be seen, by returning a ResultConst whose
 * success flag decides.
 */
package com.fenmelor.core.scene.sceneobject.visiable;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

import java.util.ArrayList;
import java.util.List;

public abstract class VisitComponent implements IObjectComponent {
	private List<SceneObject> hosts = new ArrayList<SceneObject>();

	public List<SceneObject> getHosts() {
		return hosts;
	}

	public void addHost(SceneObject host) {
		hosts.add(host);
	}

	/**
	 * Each element is added to this component's own list, so later changes to the source list are
	 * not reflected here.
	 */
	public void addHosts(List<SceneObject> hosts) {
		for (SceneObject host : hosts) {
			this.addHost(host);
		}
	}

	public abstract ResultConst isVisiable(SceneObserver observer);
}
