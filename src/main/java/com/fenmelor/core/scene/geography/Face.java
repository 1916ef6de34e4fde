/*
 * The eight compass directions plus NONE, each with a unit step (dx, dz) and an angle. The
 * constructor indexes the tables by id, so ids must stay 0 to 8. getFace scans all values and
 * returns NONE for an unknown id.
 */
package com.fenmelor.core.scene.geography;

public enum Face {
	NONE(0), NORTH(1), NORTH_EAST(2), EAST(3), SOUTH_EAST(4), SOUTH(5), SOUTH_WEST(
			6), WEST(7), NORTH_WEST(8);

	/**
	 * 根据id获取到相应方向的枚举，未找到时返回NONE
	 */
	public static Face getFace(int id) {
		for (Face face : Face.values()) {
			if (face.getId() == id) {
				return face;
			}
		}
		return NONE;
	}

	/**
	 * The tables are indexed by id. For example, SOUTH_WEST (6) gives dx -1, dz -1 and an angle of
	 * 5π/4.
	 */
	private int[] dirX = { 0, 1, 1, 0, -1, -1, -1, 0, 1 };
	private int[] dirZ = { 0, 0, 1, 1, 1, 0, -1, -1, -1 };
	private double[] dirAngle = { 0, 0 * Math.PI / 4,
		     1 * Math.PI / 4, 2 * Math.PI / 4, 3 * Math.PI / 4,
		     4 * Math.PI / 4, 5 * Math.PI / 4, 6 * Math.PI / 4,
		     7 * Math.PI / 4
		 };

	private int dx;
	private int dz;
	private double angle;

	private int id;

	Face(int id) {
		this.id = id;
		this.dx = this.dirX[id];
		this.dz = this.dirZ[id];
		this.angle = dirAngle[id];
	}

	public int getId() {
		return this.id;
	}

	public int getDx() {
		return this.dx;
	}

	public int getDz() {
		return this.dz;
	}
	
	public double getAngle(){
		return this.angle;
	}
}
