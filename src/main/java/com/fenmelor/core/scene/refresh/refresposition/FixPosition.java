/*
 * Position component that returns a new Position at its fixed x and z on every call, ignoring the
 * scene, so it never yields null.
 */
package com.fenmelor.core.scene.refresh.refresposition;

import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Position;

public class FixPosition implements PositionCmpnt {
	private float xPix;
	private float zPix;

	public FixPosition(float xPix, float zPix) {
		this.xPix = xPix;
		this.zPix = zPix;
	}

	@Override
	public Position getPosition(Scene scene) {
		return new Position(xPix, zPix);
	}

}
