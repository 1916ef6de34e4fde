/*
 * Gives the angle of vector (x, z) from the x-axis in radians, handling zero axes by hand; results
 * lie from -PI/2 up to below 3PI/2.
 */
package com.fenmelor.common.util;

public class MathUtil {
	public static double HALF_PI = Math.PI/2;
	public static double ZERO = 0.0000001;
	
	/**
	 * 根据x和z坐标所在的象限来求两点之间的角度
	 */
	public static double atan(int x, int z) {
		double angle;
		if (x == 0) {
			angle = (z > 0) ? HALF_PI : -HALF_PI;
		} else {
			if (z == 0) {
				angle = x>0 ? 0 : Math.PI;
			}else{
				// E.g. x=-1, z=1: atan(-1) = -PI/4, plus PI gives 3PI/4.
				angle = Math.atan(1.0*z/x) + ((x > 0) ? 0.0 : Math.PI);
			}
		}
		return angle;
	}
	
	public static double atan(double x,double z){
		double angle;
		if(Math.abs(x)<ZERO){
			angle = z>0 ? HALF_PI : -HALF_PI;
		}else{
			if(Math.abs(z)<ZERO){
				angle = x>0 ? 0 : Math.PI;
			}else{
				angle = Math.atan(z/x) + ((x > 0) ? 0.0 : Math.PI);
			}
		}
		return angle;
	}
}
