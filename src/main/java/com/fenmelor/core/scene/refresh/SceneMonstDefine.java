/*
 * Builds one scene monster definition from a single XML element, parsing every attribute once in
 * the constructor into final fields that later callers only read. The npc list, drop ids, battle
 * limits and remove controllers are '#'-separated lists whose entries use ':' to join a type or id
 * to its parameters. The refresh controller and each battle limit receive this object while it is
 * still being built, so their factories must not read fields assigned after their own call. At run
 * time the object resolves scene ids through its position, evaluates the level expression and
 * names itself after its first npc.
 */
package com.fenmelor.core.scene.refresh;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.common.util.IntegerUtil;
import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.BattleSceneInfo;
import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.core.scene.refresh.battle.BattleLimit;
import com.fenmelor.core.scene.refresh.battle.BattleLimitType;
import com.fenmelor.core.scene.refresh.refreshcontroller.RefreshController;
import com.fenmelor.core.scene.refresh.refreshcontroller.RefreshControllerType;
import com.fenmelor.core.scene.refresh.refresposition.CompositePosition;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveController;
import com.fenmelor.core.scene.refresh.removecontroller.RemoveControllerType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.w3c.dom.Element;

public class SceneMonstDefine {
	public final int id;
	public final CompositePosition position;
	public final TExprParser levelParse;
	public final boolean isSceneGlobal;
	public final int sceneCapacity;
	public final int battleCount;
	public final int[] npcIds;
	public final int[] counts;
	public final BattleSceneInfo sceneInfo;
	public final int[] dropIds;
	public final TriggerFrom from;
	public final RefreshController refreshController;
	public final BattleLimit[] battleLimits;
	public final BattleTypeEnum battleType;
	public final EnumMap<RemoveControllerType, List<RemoveController>> removeControllers;

	public SceneMonstDefine(Element element) {
		// A missing or non-numeric id makes parseInt throw, which aborts the whole definition.
		this.id = Integer.parseInt(element.getAttribute("id"));
		this.position = new CompositePosition(element.getAttribute("sceneId"), element.getAttribute("position"));
		this.levelParse = new TExprParser(element.getAttribute("level"));
		// Any non-zero value counts as true, and an absent attribute falls back to 0, meaning
		// false.
		this.isSceneGlobal = XmlReader.getAttributeInteger(element, "sceneGlobal", 0) != 0;
		this.sceneCapacity = XmlReader.getAttributeInteger(element, "sceneCapacity", 0);
		this.battleCount = XmlReader.getAttributeInteger(element, "battleCount", 0);
		{
			// Each entry is "npcId:count", so "1001:2#1002:1" gives npcIds {1001, 1002} and counts
			// {2, 1}; the two arrays stay index-aligned, and an entry without ':' throws
			// ArrayIndexOutOfBoundsException.
			String[] npcIdAndNums = element.getAttribute("npcs").split("#");
			this.npcIds = new int[npcIdAndNums.length];
			this.counts = new int[npcIdAndNums.length];
			for (int i = 0; i < npcIdAndNums.length; i++) {
				String[] idAndNum = npcIdAndNums[i].split(":");
				npcIds[i] = Integer.parseInt(idAndNum[0]);
				counts[i] = Integer.parseInt(idAndNum[1]);
			}
		}
		this.sceneInfo = new BattleSceneInfo(XmlReader.getChildElement(element, "battleScene"));
		this.dropIds = IntegerUtil.parseToIntArray(element.getAttribute("dropIds"), "#");
		// The type is resolved first because the controller factory is a method on that type.
		RefreshControllerType refreshType = RefreshControllerType.getRefreshControllerTypeById(Integer.parseInt(element.getAttribute("refreshType")));
		this.from = TriggerFrom.getTriggerFrom(Integer.parseInt(element.getAttribute("from")));
		// This runs before battleLimits, battleType and removeControllers are assigned, so the
		// controller sees those fields still unset.
		this.refreshController = refreshType.createBtlNpcController(this, element.getAttribute("refreshParams"));

		{
			// Each entry is "type:params", split at the first ':' only, so "5:101,102:1" gives
			// type 5 with params "101,102:1"; an entry with no ':' passes null params.
			String[] btlLimits = element.getAttribute("battleLimits").split("#");
			this.battleLimits = new BattleLimit[btlLimits.length];
			for (int i = 0; i < battleLimits.length; i++) {
				String[] typeAndParams = btlLimits[i].split(":", 2);
				int type = Integer.parseInt(typeAndParams[0]);
				this.battleLimits[i] = BattleLimitType.createBattleLimit(this, type, typeAndParams.length > 1 ? typeAndParams[1] : null);
			}
		}
		this.battleType = BattleTypeEnum.getTypeById(Integer.parseInt(element.getAttribute("battleType")));
		{
			String[] removeCtrlEle = element.getAttribute("removeControllers").split("#");
			// Every type is given an empty list up front, so get() on any type returns a list
			// rather than null, even when no controller of that type is configured.
			this.removeControllers = new EnumMap<RemoveControllerType, List<RemoveController>>(RemoveControllerType.class);
			for (RemoveControllerType type : RemoveControllerType.values()) {
				removeControllers.put(type, new ArrayList<RemoveController>());
			}
			for (String removeCtrl : removeCtrlEle) {
				// This split has no limit, so only the text between the first and second ':'
				// becomes the parameter and anything after it is dropped.
				String[] typeAndParam = removeCtrl.split(":");
				int type = Integer.parseInt(typeAndParam[0]);
				RemoveController controller = RemoveControllerType.createRemoveController(type, typeAndParam.length > 1 ? typeAndParam[1] : null);
				// Controllers are filed under the type they report themselves, not under the
				// parsed id.
				List<RemoveController> list = this.removeControllers.get(controller.getType());
				list.add(controller);
			}
		}
	}

	public int randomSceneId() {
		return position.randomSceneId();
	}

	public int getSceneIdIfOnly() {
		return position.getSceneIdIfOnly();
	}

	/**
	 * The level expression is evaluated with the variable Lv bound only when levelParam is
	 * non-null. The result is truncated by intValue, so an evaluated 12.7 becomes 12.
	 */
	public int getLevel(Integer levelParam) {
		TExprParams param = new TExprParams();
		if (levelParam != null) {
			param.put("Lv", levelParam);
		}
		Number result = (Number) levelParse.calculate(param);
		return result.intValue();
	}

	/**
	 * The first npc in the npcs attribute supplies the name, looked up in the npc catalog.
	 */
	public String getName() {
		return NpcCatolog.instance.getNpcDefine(this.npcIds[0]).name;
	}
}
