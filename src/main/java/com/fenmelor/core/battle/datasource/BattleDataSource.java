/*
 * Describes how to build one side of a battle. A subclass supplies the base union and the list of
 * client ids. This class stores optional overrides that buildFieldUnion applies on top of every
 * built union: property sets and additions, either for all fighters or for one position, plus
 * extra buff affix ids. Each override map or list is created only on first use, so untouched kinds
 * stay null and are skipped during the build.
 */
package com.fenmelor.core.battle.datasource;

import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.model.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

public abstract class BattleDataSource {

	/**
	 * 给战场内所有人设置属性
	 */
	private EnumMap<Property, Integer> setForAll;

	/**
	 * 累加所有人的属性
	 */
	private EnumMap<Property, Integer> addForAll;

	/**
	 * 给对应位置的战斗人员设置属性
	 */
	private EnumMap<BtlObjPosition, EnumMap<Property, Integer>> setForPos;

	/**
	 * 累加对应位置的战斗人员设置属性
	 */
	private EnumMap<BtlObjPosition, EnumMap<Property, Integer>> addForPos;

	/**
	 * 给战场所有人设置BuffAffixId
	 */
	private List<Integer> buffAffixForAll;

	/**
	 * 给指定位置的fighter设置buffid
	 */
	private EnumMap<BtlObjPosition, List<Integer>> buffAffixForPos;

	/**
	 * A later call for the same property replaces the earlier value.
	 */
	public void setProperty(Property property, int value) {
		if (setForAll == null) {
			setForAll = new EnumMap<>(Property.class);
		}
		setForAll.put(property, value);
	}

	public void setProperty(BtlObjPosition position, Property property, int value) {
		if (setForPos == null) {
			setForPos = new EnumMap<>(BtlObjPosition.class);
		}
		EnumMap<Property, Integer> mapForThat = setForPos.get(position);
		if (mapForThat == null) {
			mapForThat = new EnumMap<>(Property.class);
			setForPos.put(position, mapForThat);
		}
		mapForThat.put(property, value);
	}

	/**
	 * Repeated calls sum, so adding 5 and then 3 to the same property stores 8.
	 */
	public void addProperty(Property property, int value) {
		if (addForAll == null) {
			addForAll = new EnumMap<>(Property.class);
		}
		Integer oriValue = addForAll.get(property);
		addForAll.put(property, oriValue == null ? value : oriValue + value);
	}

	public void addProperty(BtlObjPosition position, Property property, int value) {
		if (addForPos == null) {
			addForPos = new EnumMap<>(BtlObjPosition.class);
		}
		EnumMap<Property, Integer> mapForThat = addForPos.get(position);
		if (mapForThat == null) {
			mapForThat = new EnumMap<>(Property.class);
			addForPos.put(position, mapForThat);
		}
		Integer oriValue = mapForThat.get(property);
		mapForThat.put(property, oriValue == null ? value : oriValue + value);
	}

	public void addBuffAffix(int affixId) {
		if (buffAffixForAll == null) {
			buffAffixForAll = new ArrayList<>();
		}
		buffAffixForAll.add(affixId);
	}

	/**
	 * Affix ids for a position are kept in call order and duplicates are kept.
	 */
	public void addBuffAffix(BtlObjPosition position, int affixId) {
		if (buffAffixForPos == null) {
			buffAffixForPos = new EnumMap<>(BtlObjPosition.class);
		}
		List<Integer> buffAffixIds = buffAffixForPos.get(position);
		if (buffAffixIds == null) {
			buffAffixIds = new ArrayList<>();
			buffAffixForPos.put(position, buffAffixIds);
		}
		buffAffixIds.add(affixId);
	}

	/**
	 * Overrides run in a fixed order: positional sets, then global sets, then positional
	 * additions, then global additions, then buff affixes. A global set therefore runs after any
	 * positional set of the same property. The additions run after both kinds of set. Positions
	 * with no fighter in the union are skipped without error.
	 */
	public BattleUnion buildFieldUnion(BtlUnionPositon unionPos) {
		BattleUnion union = buildFieldUnionWithoutAddition(unionPos);

		if (setForPos != null) {
			setForPos.forEach((position, propertMaps) -> {
				FightableObject fighter = union.getFighter(position);
				if (fighter != null) {
					propertMaps.forEach((property, value) -> {
						fighter.getModel().setInitValue(property, value);
					});
				}
			});
		}

		if (setForAll != null) {
			setForAll.forEach((property, value) -> {
				union.getAllFighters().forEach(fighter -> {
					fighter.getModel().setInitValue(property, value);
				});
			});
		}

		if (addForPos != null) {
			addForPos.forEach((position, propertyMaps) -> {
				FightableObject fighter = union.getFighter(position);
				if (fighter != null) {
					propertyMaps.forEach((property, value) -> {
						fighter.getModel().addInitValue(property, value);
					});
				}
			});
		}

		if (addForAll != null) {
			addForAll.forEach((property, value) -> {
				union.getAllFighters().forEach(fighter -> {
					fighter.getModel().addInitValue(property, value);
				});
			});
		}

		if (buffAffixForAll != null) {
			buffAffixForAll.forEach(affixId -> {
				union.getAllFighters().forEach(fighter -> {
					fighter.getBuffCompnt().addExtBuffAffix(affixId);
				});
			});
		}

		if (buffAffixForPos != null) {
			buffAffixForPos.forEach((position, affixIds) -> {
				FightableObject fighter = union.getFighter(position);
				if (fighter != null) {
					// The whole list for this position is passed in one call, while the global
					// affixes above are passed one id at a time.
					fighter.getBuffCompnt().addExtBuffAffix(affixIds);
				}
			});
		}

		return union;
	}

	/**
	 * 组建战场阵营
	 * @param unionPos  阵营在战场中所处的位置
	 * @return {@link BattleUnion}
	 */
	protected abstract BattleUnion buildFieldUnionWithoutAddition(BtlUnionPositon unionPos);

	/**
	 * 获取所有的客户端
	 * @return  {@link Collection}字段一般为{@link Long}
	 */
	public abstract Collection<Long> getClients();
}
