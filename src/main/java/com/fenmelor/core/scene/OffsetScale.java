/*
 * Parses four comma-separated floats into offsetX, offsetY, scaleX and scaleY in that order.
 */
package com.fenmelor.core.scene;

public class OffsetScale {
	public final float offsetX;
	public final float offsetY;
	public final float scaleX;
	public final float scaleY;
	
	public OffsetScale(String string) {
		// Fewer than four parts throws ArrayIndexOutOfBoundsException; a non-number throws
		// NumberFormatException.
		String[] arrayS = string.split(",");
		this.offsetX = Float.parseFloat(arrayS[0]);
		this.offsetY = Float.parseFloat(arrayS[1]);
		this.scaleX = Float.parseFloat(arrayS[2]);
		this.scaleY = Float.parseFloat(arrayS[3]);
	}
}
