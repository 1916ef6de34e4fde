/*
 * Parses paired scene and position strings into a weighted list of candidate scenes, each holding
 * one or more position components. randomSceneId draws a scene by weight. getPosition later finds
 * the entry for the scene it is given and picks a point from that entry's components. It falls
 * back to a random point in the whole scene when no entry matches or every attempt yields null.
 */
package com.fenmelor.core.scene.refresh.refresposition;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.util.StringUtil;
import com.fenmelor.common.util.random.IWeightRandom;
import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.common.util.random.UnequalWithoutReplacementKRandom;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneUtil;
import com.fenmelor.core.scene.geography.Position;

import java.util.ArrayList;
import java.util.List;

/** 引用不同的场景和位置 */
public class CompositePosition implements PositionCmpnt {
	private List<RandomScenePos> randomScenePosList;

	/**
	 * Scenes are split on @ as sceneId or sceneId:weight, with weight 1 by default. Positions are
	 * split on @ in the same order, and # separates alternatives for one scene. Example:
	 * "101:3@102" with "10:20:0@5:5:8:8#30:40:0" gives scene 101, weight 3, at fixed point
	 * (10,20), and scene 102, weight 1, choosing either a rectangle or (30,40).
	 */
	public CompositePosition(String sceneStr, String posStr) {
		// Empty input becomes scene 0 with a single fixed point at the origin.
		if (StringUtil.isNullOrEmpty(sceneStr)) {
			sceneStr = "0";
		}
		if (StringUtil.isNullOrEmpty(posStr)) {
			posStr = "0:0:0";
		}
		String[] arraySce = sceneStr.split("@");
		String[] arrayPos = posStr.split("@");
		// Each scene needs exactly one position group, so mismatched counts abort with both
		// strings in the message.
		if (arraySce.length != arrayPos.length) {
			throw new UnsupportedOperationException(sceneStr + "  " + posStr);
		}
		randomScenePosList = new ArrayList<>(arraySce.length);
		for (int i = 0; i < arraySce.length; i++) {
			String[] arraySce0 = arraySce[i].split(":");
			int sceneId = Integer.parseInt(arraySce0[0]);
			int weight = arraySce0.length > 1 ? Integer.parseInt(arraySce0[1]) : 1;

			String[] arrayPos0 = arrayPos[i].split("#");
			PositionCmpnt[] positionCmpnts = new PositionCmpnt[arrayPos0.length];
			for (int j = 0; j < arrayPos0.length; j++) {
				String[] singlePosStrs = arrayPos0[j].split(":");
				// 三段为固定点，否则为矩形区域
				if (singlePosStrs.length == 3) {
					float xPix = Float.parseFloat(singlePosStrs[0]);
					float zPix = Float.parseFloat(singlePosStrs[1]);
					// The third field of a fixed point is not read.
					positionCmpnts[j] = new FixPosition(xPix, zPix);
				} else {
					float xPix = Float.parseFloat(singlePosStrs[0]);
					float zPix = Float.parseFloat(singlePosStrs[1]);
					float xLength = Float.parseFloat(singlePosStrs[2]);
					float zLength = Float.parseFloat(singlePosStrs[3]);
					positionCmpnts[j] = new RangePosition(xPix, zPix, xLength, zLength);
				}
			}
			randomScenePosList.add(new RandomScenePos(sceneId, weight, positionCmpnts));
		}
	}

	/** 随机场景 */
	public int randomSceneId() {
		RandomScenePos scenePos = UnequalWithoutReplacementKRandom.randKWithoutReplacementEx(randomScenePosList, 1, true).get(0);
		return scenePos.sceneId;
	}

	/** 如果是确定的场景 */
	public int getSceneIdIfOnly() {
		// Only valid when exactly one scene is configured, so the weighted draw has a single
		// candidate.
		if (randomScenePosList.size() > 1) {
			throw new UnsupportedOperationException();
		}
		return randomSceneId();
	}

	@Override
	public Position getPosition(Scene scene) {
		RandomScenePos randomScenePos = null;
		for (RandomScenePos scenePos : randomScenePosList) {
			if (scenePos.sceneId == scene.getDefineId()) {
				randomScenePos = scenePos;
				break;
			}
		}
		if (randomScenePos == null) {
			LoggerUtil.warn("<CompositePosition> 场景的配置不存在！！！");
			return SceneUtil.randomPosition(scene);
		}
		PositionCmpnt[] positionCmpnts = randomScenePos.positionCmpnts;
		// A lone component is returned without the retry loop, so a null from it goes straight to
		// the caller.
		if (positionCmpnts.length == 1) {
			return positionCmpnts[0].getPosition(scene);
		}
		// Makes up to 10 uniform picks, and repeats are allowed. A component returning null is
		// simply retried with another pick.
		for (int i = 0; i < 10; i++) {
			int randomIndex = RandomUtil.avgRandom(0, positionCmpnts.length - 1);
			Position position = positionCmpnts[randomIndex].getPosition(scene);
			if (position != null) {
				return position;
			}
		}
		LoggerUtil.warn("<CompositePosition>配置的所有区域都随机失败了！！！");
		return SceneUtil.randomPosition(scene);
	}

	private class RandomScenePos implements IWeightRandom {
		public final int sceneId;
		public final int weight;
		public final PositionCmpnt[] positionCmpnts;

		public RandomScenePos(int sceneId, int weight, PositionCmpnt[] positionCmpnts) {
			this.sceneId = sceneId;
			this.weight = weight;
			this.positionCmpnts = positionCmpnts;
		}

		@Override
		public double getWeight() {
			return weight;
		}
	}

}
