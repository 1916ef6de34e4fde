/*
 * Holds a map's cells as a 2D byte array read from a binary stream, and answers bounds,
 * walkability and grid-bucket queries. The constructor reads two floats, four shorts giving the
 * inclusive x and z bounds, a record count, then (x short, z short, flag int) records. Cells with
 * no record stay 0. getMapArea and walkable index the array without a bounds check, so callers
 * must check insideMap first.
 */
package com.fenmelor.core.scene.geography;

import com.fenmelor.core.CoreLocal;

import java.io.DataInput;
import java.io.IOException;

public class DefaultMap implements IMap {

	public static byte DEFAULT_MAP_AREA = 0; // 默认区域ID

	private static byte WALK_BIT = 1; // 通行标志位

	/**
	 * 每个格子由多少个单位长度
	 */
	private static int distance = CoreLocal.instance().getSceneDistance();

	private String mapName;
	private float unitXLength; // 单位格X方向的实际长度
	private float unitZLength;

	private short unitXMin; // 地图单位格X轴最小取值
	private short unitXMax;// 地图单位格X轴最大取值
	private short unitZMin; // 地图单位格Z轴最小取值
	private short unitZMax; // 地图单位格Z轴最大取值

	private int xLength; // 单位格X轴长度
	private int zLength; // 单位格Z轴长度

	private byte[][] mapGrids; // 单位格地图信息

	private short xunitPerGrid; // 格子X
	private short zunitPerGrid; // 格子Z

	private int gridXNum; // 格子列数
	private int gridZNum;// 格子行数

	public DefaultMap(String mapName, DataInput dis) throws IOException {
		this.mapName = mapName;

		this.unitXLength = dis.readFloat();
		this.unitZLength = dis.readFloat();
		unitXMin = dis.readShort();
		unitXMax = dis.readShort();
		unitZMin = dis.readShort();
		unitZMax = dis.readShort();

		// Bounds are inclusive, so a minimum of -10 and a maximum of 10 give 21 cells.
		xLength = unitXMax - unitXMin + 1;
		zLength = unitZMax - unitZMin + 1;

		mapGrids = new byte[xLength][zLength];

		int dataLength = dis.readInt();

		short x;
		short z;
		int flag;

		for (int i = 0; i < dataLength; i++) {
			x = dis.readShort();
			z = dis.readShort();
			flag = dis.readInt();
			// Only the low 8 bits of the flag are stored. A record outside the declared bounds
			// throws ArrayIndexOutOfBoundsException.
			mapGrids[x - unitXMin][z - unitZMin] = (byte) (flag & 0xFF);
		}

		xunitPerGrid = (short) distance;
		zunitPerGrid = (short) distance;

		// Ceiling division keeps a partial last bucket. For example, 21 cells with distance 8 give
		// (21 + 7) / 8 = 3 columns.
		gridXNum = (xLength + xunitPerGrid - 1) / xunitPerGrid;
		gridZNum = (zLength + zunitPerGrid - 1) / zunitPerGrid;

	}
	
	@Override
	public MapType getMapType() {
		return MapType.DEFAULT;
	}

	public byte getMapArea(int x, int z) {
		return mapGrids[x - unitXMin][z - unitZMin];
	}

	public float getXUnitLength() {
		return unitXLength;
	}

	public float getZUnitLength() {
		return unitZLength;
	}

	public int getXUnitNum() {
		return xLength;
	}

	public int getZUnitNum() {
		return zLength;
	}

	public int getXGridNum() {
		return gridXNum;
	}

	public int getZGridNum() {
		return gridZNum;
	}

	public int getUnitXMin() {
		return unitXMin;
	}

	public int getUnitXMax() {
		return unitXMax;
	}

	public int getUnitZMin() {
		return unitZMin;
	}

	public int getUnitZMax() {
		return unitZMax;
	}

	public int getXGridIndex(int x) {
		// For example, with a minimum of -10 and distance 8, x = 5 gives 15 / 8 = 1.
		return (x - unitXMin) / xunitPerGrid;
	}

	public int getZGridIndex(int z) {
		return (z - unitZMin) / zunitPerGrid;
	}

	public String getKey() {
		return mapName;
	}

	@Override
	public boolean insideMap(int x, int z) {
		if (unitXMin <= x && x <= unitXMax && unitZMin <= z
				&& z <= unitZMax) {
			return true;
		}
		return false;
	}

	@Override
	public boolean walkable(int x, int z) {
		// Only bit 0 of the flag means walkable: a flag of 3 is walkable, a flag of 2 is not.
		if ((mapGrids[x - unitXMin][z - unitZMin] & WALK_BIT) != 0) {
			return true;
		}
		return false;
	}

}
