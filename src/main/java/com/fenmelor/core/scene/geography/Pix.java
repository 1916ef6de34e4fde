/*
 * A named point with an id and x, y that round-trips through text like "3-gate-10-20". The name
 * must contain no '-', because the parser splits on dashes.
 */
package com.fenmelor.core.scene.geography;

public class Pix {
	public final int id;
	public final String name;
	public final int x;
	public final int y;

	public Pix(int id, String name, int x, int y) {
		this.id = id;
		this.name = name;
		this.x = x;
		this.y = y;
	}

	public Pix(String string) {
		String[] arrayS = string.split("-");

		this.id = Integer.parseInt(arrayS[0]);
		this.name = arrayS[1];
		this.x = Integer.parseInt(arrayS[2]);
		this.y = Integer.parseInt(arrayS[3]);
	}

	@Override
	public String toString() {
		return String.format("%d-%s-%d-%d", id, name, x, y);
	}
}
