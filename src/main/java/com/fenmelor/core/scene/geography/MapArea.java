/*
 * The single area kind, DEFAULT, is marked passable through canGo.
 */
package com.fenmelor.core.scene.geography;

public enum MapArea {
	DEFAULT(true);// 默认可通行区域
	private boolean canGo;

	private MapArea(boolean canGo) {
		this.canGo = canGo;
	}

	public boolean canGo() {
		return canGo;
	}
}
