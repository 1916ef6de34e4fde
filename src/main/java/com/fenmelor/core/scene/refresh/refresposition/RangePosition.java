/*
 * Position component for a rectangular area. On each call it passes its x and z origin and x and z
 * lengths, with the scene, to SceneUtil.randomPosition, so repeated calls can give different
 * points.
 */
package com.fenmelor.core.scene.refresh.refresposition;

import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneUtil;
import com.fenmelor.core.scene.geography.Position;

public class RangePosition implements PositionCmpnt {
	private float xPix;
	private float zPix;
	private float xLength;
	private float zLength;

	public RangePosition(float xPix, float zPix, float xLength, float zLength) {
		this.xPix = xPix;
		this.zPix = zPix;
		this.xLength = xLength;
		this.zLength = zLength;
	}

	@Override
	public Position getPosition(Scene scene) {
		return SceneUtil.randomPosition(scene, xPix, zPix, xLength, zLength);
	}
}
