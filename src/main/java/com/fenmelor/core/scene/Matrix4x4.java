/*
 * A 4x4 matrix of doubles read from a comma-separated string of 16 numbers, with a method that
 * transforms a point. Fields are named m plus row plus column, and the string fills them column by
 * column: the first four values are column 0, m00 to m30. multiplyPoint treats the position as a
 * point with w = 1 and divides x, y and z by the resulting w.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.util.StringUtil;
import com.fenmelor.core.scene.geography.Position;

public class Matrix4x4 {
	public double m00;
	public double m10;
	public double m20;
	public double m30;
	
	public double m01;
	public double m11;
	public double m21;
	public double m31;

	public double m02;
	public double m12;
	public double m22;
	public double m32;

	public double m03;
	public double m13;
	public double m23;
	public double m33;
	
	public Matrix4x4(String matrixString) {
		// A null or empty string leaves every entry at 0.0; multiplyPoint then gets 1 / 0f, which
		// is Infinity, and each component 0 * Infinity is NaN.
		if (matrixString != null && matrixString.length() > 0) {
			// Fewer than 16 values throws ArrayIndexOutOfBoundsException; values after the
			// sixteenth are ignored.
			Double[] array = StringUtil.partToDoubleArray(matrixString, ",");
			this.m00 = array[0];
			this.m10 = array[1];
			this.m20 = array[2];
			this.m30 = array[3];
			
			this.m01 = array[4];
			this.m11 = array[5];
			this.m21 = array[6];
			this.m31 = array[7];
			
			this.m02 = array[8];
			this.m12 = array[9];
			this.m22 = array[10];
			this.m32 = array[11];
			
			this.m03 = array[12];
			this.m13 = array[13];
			this.m23 = array[14];
			this.m33 = array[15];
		}
	}
	
	public Vector multiplyPoint(Position pos) {
		float x = (float) (this.m00 * pos.getX() + this.m01 * pos.getY() + this.m02 * pos.getZ() + this.m03);
		float y = (float) (this.m10 * pos.getX() + this.m11 * pos.getY() + this.m12 * pos.getZ() + this.m13);
		float z = (float) (this.m20 * pos.getX() + this.m21 * pos.getY() + this.m22 * pos.getZ() + this.m23);
		// Worked example: the identity matrix maps (2, 3, 4) to (2, 3, 4) with w = 1; the same
		// matrix with m33 = 2 gives (1, 1.5, 2).
		float num = 1.0f / (float) (this.m30 * pos.getX() + this.m31 * pos.getY() + this.m32 * pos.getZ() + this.m33);
		return new Vector(x * num, y * num, z * num);
	}
	
	/**
	 * An inner, non-static class, so each Vector is tied to the Matrix4x4 that created it.
	 */
	public class Vector{
		public final float x;
		public final float y;
		public final float z;
		
		public Vector(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}
}
