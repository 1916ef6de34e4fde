/*
 * Rectangular spawn area on the x–z plane, parsed from text and used to pick random spawn
 * positions inside it.
 */
package com.fenmelor.core.scene.sceneobject.user;

import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.scene.geography.Position;

public class BornAreaDefine {

	private float x;

	private float z;

	private float xLength;

	private float zLength;

	/**
	 * Needs at least four '#'-separated floats: x, z, x length, z length, for example "10#20#5#8".
	 */
	public BornAreaDefine(String bornAreaStr) {
		String[] bornAreaStrs = bornAreaStr.split("#");
		this.x = Float.parseFloat(bornAreaStrs[0]);
		this.z = Float.parseFloat(bornAreaStrs[1]);
		this.xLength = Float.parseFloat(bornAreaStrs[2]);
		this.zLength = Float.parseFloat(bornAreaStrs[3]);
	}

	public Position getBornPosition() {
		// Each axis is offset by a random fraction of its length: with 0.5 for both axes,
		// "10#20#5#8" gives x 12.5 and z 24.
		float posX = x + RandomUtil.nextFloat() * xLength;
		float posZ = z + RandomUtil.nextFloat() * zLength;
		return new Position(posX, posZ);
	}
}
