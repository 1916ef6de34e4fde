/*
 * Lists every character property with its PropertyType, a numeric id, two flags and three names
 * (English, Chinese, short code). When the class loads, it builds static lookup maps by name, by
 * enum name, by id and by type. Name lookups, the type lists and isBaseProperty all read these
 * maps or arrays, so a new constant becomes visible to every lookup below. A clash in any
 * lowercased name stops class loading.
 */
package com.fenmelor.core.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 所有属性值新增均需要在此添加, 遵守以下几条规定: <br>
 * 1.属性值顺序尽量按照原来系统的顺序进行新增 <br>
 * 2.属性值名称尽量简洁 <br>
 * <p>
 * 增减属性的注意事项 <br>
 * 1.同时修改属性之间的换算关系 <br>
 * 2.属性最终值都应该是int或者long
 */
public enum Property {
    /**
     * The arguments are type, id, displayInBattle, isComplex, then the names. Ids run from 1 to 27
     * and then jump to 100, so id is not the ordinal.
     */
    Level(PropertyType.BASE,1, false, false, "level", "等级", "p1"),
    Evol(PropertyType.BASE,2, false, false, "evol", "阶数", "p2"),

    THp(PropertyType.BASE,3, true, true, "thp", "生命总值", "p3"),
    Hp(PropertyType.BATTLE,4, true, true, "hp", "生命", "p4"),

    Anger(PropertyType.BATTLE,5, true, false, "anger", "怒气", "p5"),

    Soul(PropertyType.BASE,6, true, true, "soul", "灵值", "p6"),

    Attack(PropertyType.BASE,7, false, true, "attack", "攻击", "p7"),

    PhyDef(PropertyType.BASE,8, false, true, "phydef", "物理防御", "p8"),
    MagicDef(PropertyType.BASE,9, false, true, "magicdef", "魔法防御", "p9"),

    CriticalHitRate(PropertyType.BASE,10, false, false, "criticalhitrate", "暴击率", "p10"),
    AntiCriticalHitRate(PropertyType.BASE,11, false, false, "anticriticalhitrate", "抗暴率", "p11"),
    CriticalDmgAddRate(PropertyType.BASE,12, false, false, "criticaldmgaddrate", "暴击伤害加成", "p12"),

    HitRate(PropertyType.BASE,13, false, false, "hitrate", "命中率", "p13"),
    DodgeRate(PropertyType.BASE,14, false, false, "dodgerate", "闪避率", "p14"),
    CounterRate(PropertyType.BASE,15, false, false, "counterrate", "反击率", "p15"),
    AntiCounterRate(PropertyType.BASE,16, false, false, "anticounterrate", "抗反击率", "p16"),


    FinalDmgAdd(PropertyType.BASE,17, false, false, "finaldmgadd", "最终伤害加成", "p17"),
    FinalDmgReduce(PropertyType.BASE,18, false, false, "finaldmgreduce", "最终伤害减免", "p18"),

    DmgAddRate(PropertyType.BASE,19, false, false, "dmgaddrate", "伤害加成百分比", "p19"),
    DmgReduceRate(PropertyType.BASE,20, false, false, "dmgreducerate", "伤害减免百分比", "p20"),

    HealAdd(PropertyType.BASE,21, false, false, "healadd", "治疗加成", "p21"),
    HealAddRate(PropertyType.BASE,22, false, false, "healaddrate", "治疗加成百分比", "p22"),

    BeHealAdd(PropertyType.BASE,23, false, false, "behealadd", "被治疗加成", "p23"),
    BeHealAddRate(PropertyType.BASE,24, false, false, "behealaddrate", "被治疗加成百分比", "p24"),

    AttackRadio(PropertyType.BASE,25, false, false, "attackradio", "攻击系数", "p25"),
    PhyDefRadio(PropertyType.BASE,26, false, false, "phydefradio", "物理防御系数", "p26"),
    MagicDefRadio(PropertyType.BASE,27, false, false, "magicdefradio", "魔法防御系数", "p27"),

    LastOverFlowAnger(PropertyType.BATTLE,100, false, false, "overflowanger", "超过技能需要的最大值", "p100");

    public final PropertyType propertyType;
    public final int id;
    //名称列表,第一个为英文名称,第二个为中文名称,第三个为属性简称
    public final String[] names;
    public final boolean displayInBattle;
    public final boolean isComplex;

    /**
     * Keyed by every lowercased entry of names, so "hp", "生命" and "p4" all resolve to Hp.
     */
    private final static HashMap<String, Property> name_Property;
    /**
     * Keyed by the lowercased constant name, for example "thp" for THp.
     */
    private final static HashMap<String, Property> value_Property;
    private final static HashMap<Integer, Property> id_property;
    private final static HashMap<PropertyType, ArrayList<Property>> type_propertyList;

    /**
     * Enum constants are built before the static block runs, so the constructor fills only
     * instance fields and the maps are filled later.
     */
    private Property(PropertyType propertyType, int id, boolean displayInBattle, boolean isComplex, String name,
                     String... otherNames) {
        this.propertyType = propertyType;
        this.id = id;
        this.displayInBattle = displayInBattle;
        this.isComplex = isComplex;
        // With no extra names, names holds only name and getSimplifyName would fail at index 2.
        // Every constant here passes two extra names.
        if(otherNames == null || otherNames.length == 0) {
            this.names = new String[] { name };
        } else {
            this.names = new String[otherNames.length + 1];
            this.names[0] = name;
            System.arraycopy(otherNames, 0, this.names, 1, otherNames.length);
        }
    }

    public String getName() {
        return names[0];
    }

    public String getSimplifyName() {
        return names[2];
    }

    /**
     * The argument is not lowercased here, so it must already match a stored key: "p4" or "生命"
     * finds Hp, but "P4" does not.
     */
    public static Property getPropertyByName(String chineseName) {
        return name_Property.get(chineseName);
    }

    /**
     * The argument is lowercased before lookup, so "HP", "Hp" and "hp" all give Hp. A null
     * argument throws.
     */
    public static Property getPropertyIgnoreCase(String value) {
        return value_Property.get(value.toLowerCase());
    }

    public static Property getPropertyById(int id) {
        return id_property.get(id);
    }

    /**
     * Concatenates the per-type lists in argument order, each in declaration order; for example,
     * BATTLE gives Hp, Anger, LastOverFlowAnger. Each type passed must own at least one constant,
     * because a missing list would reach addAll.
     */
    public static ArrayList<Property> getPropertyList(PropertyType ... propertyTypes) {
        ArrayList<Property> propertyList = new ArrayList<>();
        for(PropertyType propertyType : propertyTypes) {
            propertyList.addAll(type_propertyList.get(propertyType));
        }

        return propertyList;
    }

    /**
     * Tests identity against listBaseProperty (Hp, Anger, Soul). The result does not follow
     * PropertyType, since Hp and Anger are BATTLE properties.
     */
    public static boolean isBaseProperty(Property property) {
        for(Property p : listBaseProperty) {
            if(property == p) {
                return true;
            }
        }

        return false;
    }

    /**
     * This is initialized during class loading after the enum constants exist, so the entries are
     * non-null.
     */
    private static final Property[] listBaseProperty = new Property[]{Hp, Anger, Soul};

    static {
        name_Property = new HashMap<>(values().length * 2);
        value_Property = new HashMap<>(values().length);
        id_property = new HashMap<>(values().length);
        type_propertyList = new HashMap<>(PropertyType.values().length);
        for (Property property : values()) {
            for(String name : property.names) {
                name = name.toLowerCase();
                // Duplicates are detected after lowercasing, both across constants and within one
                // constant's own names. The exception aborts class initialization, which leaves
                // the enum unusable.
                if(name_Property.containsKey(name)) { throw new RuntimeException(String.format("Property[%s]'s name[%s] has been used!", property, name)); }
                name_Property.put(name, property);
            }
            value_Property.put(property.name().toLowerCase(), property);
            // HashMap.put keeps the last constant for a repeated id, so ids must be kept unique by
            // hand; unlike names, they are not checked.
            id_property.put(property.id, property);

            // Each type's list is created on first use and filled in declaration order.
            ArrayList<Property> propertyList = type_propertyList.get(property.propertyType);
            if(propertyList == null) {
                propertyList = new ArrayList<>();
                type_propertyList.put(property.propertyType, propertyList);
            }
            propertyList.add(property);
        }
    }
}
