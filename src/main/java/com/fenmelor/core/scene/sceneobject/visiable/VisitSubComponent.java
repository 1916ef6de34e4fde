/*
 * Base class for rules that sit inside a VisitComponent4Combine. The satisfy and not-satisfy
 * callbacks are forwarded to that parent, so setParent must be called first, as addComponent does.
 */
package com.fenmelor.core.scene.sceneobject.visiable;

import com.fenmelor.socketserver.user.User;

public abstract class VisitSubComponent extends VisitComponent {
	protected VisitComponent4Combine parent;

	public VisitComponent4Combine getParent() {
		return parent;
	}

	public void setParent(VisitComponent4Combine parent) {
		this.parent = parent;
	}

	public void onBeSatify(User user) {
		parent.onBeSatify(user);
	}
	public void onBeNotSatify(User user) {
		parent.onBeNotSatify(user);
	}
}
