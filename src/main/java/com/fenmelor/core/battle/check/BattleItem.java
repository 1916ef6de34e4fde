/*
 * Collects one combatant's battle-relevant property values, plus extra strings, and renders them
 * as a string for BattleItems to hash. Each constructor starts from zero for every checked
 * property and then overwrites the values it finds in a monster define or a property model.
 * loadString appends the values in the TreeMap's key order and then the extra strings in the order
 * they were added, so equal data always gives the same string.
 */
package com.fenmelor.core.battle.check;

import com.fenmelor.core.battle.object.config.MonstPropDefine;
import com.fenmelor.core.battle.object.config.PropertyComponent;
import com.fenmelor.core.model.Property;
import com.fenmelor.core.model.PropertyModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 战斗参数
 */
public class BattleItem {
    /**
     * The 19 properties included in the check; entries from a monster define that are not in this
     * set are ignored.
     */
    private static final Set<Property> checkProperties = new HashSet<Property>();
    // 排序过的结构, 保证输出顺序一致
    private TreeMap<Property, Integer> properties = new TreeMap<Property, Integer>();
    private List<String> extStr = new ArrayList<String>();
    private static Comparator<Property> comparator;

    static {
        checkProperties.add(Property.THp);
        checkProperties.add(Property.Attack);
        checkProperties.add(Property.PhyDef);
        checkProperties.add(Property.MagicDef);
        checkProperties.add(Property.CriticalHitRate);
        checkProperties.add(Property.CriticalDmgAddRate);
        checkProperties.add(Property.DodgeRate);
        checkProperties.add(Property.FinalDmgAdd);
        checkProperties.add(Property.FinalDmgReduce);
        checkProperties.add(Property.DmgAddRate);
        checkProperties.add(Property.DmgReduceRate);
        checkProperties.add(Property.HealAdd);
        checkProperties.add(Property.HealAddRate);
        checkProperties.add(Property.BeHealAdd);
        checkProperties.add(Property.BeHealAddRate);
        checkProperties.add(Property.AttackRadio);
        checkProperties.add(Property.PhyDefRadio);
        checkProperties.add(Property.MagicDefRadio);
        checkProperties.add(Property.Level);

        comparator = new Comparator<Property>() {
            @Override
            public int compare(Property o1, Property o2) {
                return o1.id - o2.id;
            }
        };
    }

    /**
     * Starting every checked property at 0 keeps the rendered string the same length and order
     * even when a source lacks a property.
     */
    public BattleItem() {
        for (Property property : checkProperties) {
            properties.put(property, 0);
        }
    }

    public BattleItem(MonstPropDefine propDefine) {
        this();

        PropertyComponent propertyComponent = propDefine.getPropertyComponent();
        for (Map.Entry<Property, Integer> entry : propertyComponent.getProeprties().entrySet()) {
            Property property = entry.getKey();
            int value = entry.getValue();
            // Only checked properties are copied; any others in the define are dropped.
            if (checkProperties.contains(property)) {
                setProperty(property, value);
            }
        }
    }

    public BattleItem(PropertyModel model) {
        this();

        for (Property property : checkProperties) {
            // Every checked property is read from the model, replacing each zero from the default
            // constructor.
            setProperty(property, model.getPropertyValue(property));
        }
    }

    public void addExtStr(String ext) {
        extStr.add(ext);
    }

    /**
     * Not limited to checked properties; any property set here is also added to the rendered
     * string.
     */
    public void setProperty(Property property, int value) {
        properties.put(property, value);
    }

    protected StringBuilder loadString(StringBuilder sb) {
        for (Map.Entry<Property, Integer> entry : properties.entrySet()) {
            // Only values are appended, without keys or separators, so the string depends on key
            // order and on which properties are present.
            sb.append(entry.getValue());
        }
        for(String str : extStr) {
            sb.append(str);
        }
        return sb;
    }
}
