package com.fenmelor.core.scene.geography;

import com.fenmelor.common.config.Define;

/**
 * Map queries in unit-cell coordinates, valid from the min to the max values inclusive.
 */
public interface IMap extends Define<String> {

	/**
	 * 获取地图类型
	 */
	MapType getMapType();
	
	/**
	 * 获取单位格所在区域ID
	 */
	byte getMapArea(int x, int z);

	/**
	 * 获取单位格X轴距离
	 */
	float getXUnitLength();

	/**
	 * 获取单位格Z轴距离
	 */
	float getZUnitLength();

	/**
	 * 获取地图总X轴单位格个数
	 */
	int getXUnitNum();

	/**
	 * 获取地图总Z轴单位格个数
	 */
	int getZUnitNum();

	/**
	 * 获取格子列数
	 */
	int getXGridNum();

	/**
	 * 获取格子行数
	 */
	int getZGridNum();

	/**
	 * 获取单位格X轴最小值
	 */
	int getUnitXMin();

	/**
	 * 获取单位格X轴最大值
	 */
	int getUnitXMax();

	/**
	 * 获取单位格Z轴最小值
	 */
	int getUnitZMin();

	/**
	 * 获取单位格Z轴最大值
	 */
	int getUnitZMax();

	/**
	 * 通过X轴单位格坐标得到相对应的X轴Grid索引
	 * 
	 * @param xUnit
	 *            x轴单位格坐标
	 * @return 点对应的格子下标
	 */
	int getXGridIndex(int xUnit);

	/**
	 * 通过Z轴单位格坐标得到相对应的Z轴Grid索引
	 * 
	 * @param zUnit
	 *            z轴单位格坐标
	 * @return 点对应的格子下标
	 */
	int getZGridIndex(int zUnit);

	/**
	 * True when both coordinates lie within the inclusive unit bounds.
	 */
	boolean insideMap(int x, int z);

	/**
	 * DefaultMap does no bounds check here; test insideMap first.
	 */
	boolean walkable(int x, int z);
}
