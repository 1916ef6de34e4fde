package com.fenmelor.core.scene.geography;

/**
 * A point in a scene. x and z lie on the ground plane, y is the height.<br>
 * Mutable: a scene object's position component hands out its live instance and moves it with
 * set, so callers that need the old value take a copy first.
 */
public class Position {
	private float x;
	private float y;
	private float z;

	/**
	 * A ground point; the height is 0.
	 */
	public Position(float x, float z) {
		this(x, 0, z);
	}

	public Position(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Position copy() {
		return new Position(x, y, z);
	}
}
