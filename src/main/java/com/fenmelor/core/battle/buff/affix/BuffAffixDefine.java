/*
 * Builds one affix definition from an XML element. It reads the id and the '#'-separated buffIds,
 * then builds occasion, target and time components through their type enums. Next it builds every
 * limit child and collects featureParam overrides per buff. buffIds is parsed first because the
 * time component and each limit receive it. Limits later filter buff ids through decideBuff, and
 * getBuffChangeParams serves the parameter overrides for a chosen buff.
 */
package com.fenmelor.core.battle.buff.affix;

import com.fenmelor.common.util.IntegerUtil;
import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.buff.affix.limit.ILimit;
import com.fenmelor.core.battle.buff.affix.limit.LimitType;
import com.fenmelor.core.battle.buff.affix.occasion.AffixOccasion;
import com.fenmelor.core.battle.buff.affix.occasion.AffixOccasionType;
import com.fenmelor.core.battle.buff.affix.target.ITargetCmpnt;
import com.fenmelor.core.battle.buff.affix.target.TargetCmpntType;
import com.fenmelor.core.battle.buff.affix.time.ITimeCmpnt;
import com.fenmelor.core.battle.buff.affix.time.TimeCmpntType;
import com.fenmelor.core.util.EnumUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * buff影响定义类
 */
public class BuffAffixDefine {
    private int id;                                     //该影响定义的id
    private int[] buffIds;                              //该影响定义所包含的buffid
    private AffixOccasion affixOccasion;               //影响时机
    private ITargetCmpnt affixTarget;                  //影响的目标计算组件
    private ITimeCmpnt affixTime;                      //影响的计时计算组件
    private List<ILimit> affixLimits;                  //影响的限制条件计算组件
    private Map<Integer, Map<Integer, String>> changeBuffParams; //会修改buff的参数

    /**
     * 构造函数
     * @param element
     */
    public BuffAffixDefine(Element element) {
        id = Integer.parseInt(element.getAttribute("id"));
        // For example, "101#102" gives {101, 102}; later steps index this array, so it must hold
        // at least one id.
        buffIds = IntegerUtil.parseToIntArray(element.getAttribute("buffIds"), "#");

        Element occasionEle = XmlReader.getChildElement(element, "occasion");
        AffixOccasionType occasionType = AffixOccasionType.getTypeById(Integer.parseInt(occasionEle.getAttribute("occasion")));
        affixOccasion = occasionType.build(occasionEle);

        Element targetEle = XmlReader.getChildElement(element, "target");
        TargetCmpntType targetType = EnumUtil.parseToEnum(TargetCmpntType.class, Integer.parseInt(targetEle.getAttribute("selectType")));
        affixTarget = targetType.build(targetEle);

        Element timeEle = XmlReader.getChildElement(element, "times");
        TimeCmpntType timeType = EnumUtil.parseToEnum(TimeCmpntType.class, Integer.parseInt(timeEle.getAttribute("type")));
        affixTime = timeType.build(buffIds, timeEle);

        affixLimits = new ArrayList<>();
        for (Element limitEle : XmlReader.getChildElements(element, "limit")) {
            LimitType limitType = EnumUtil.parseToEnum(LimitType.class, Integer.parseInt(limitEle.getAttribute("type")));
            // Each limit gets this define while the constructor is still running, before
            // changeBuffParams has been assigned.
            affixLimits.add(limitType.build(this, buffIds, limitEle));
        }

        // Keyed by buff id, then by feature index, with the raw params string as the value.
        changeBuffParams = new HashMap<>();
        //组件buff的特效参数
        for(Element changeBuffEle : XmlReader.getChildElements(element, "featureParam")) {
            // Without a buffId attribute, the override applies to the first buff. With buffIds
            // 101#102, an element with index=2 params="x" yields {101: {2: "x"}}.
            int buffId = changeBuffEle.hasAttribute("buffId") ? Integer.parseInt(changeBuffEle.getAttribute("buffId")) : buffIds[0];
            int featureIndex = Integer.parseInt(changeBuffEle.getAttribute("index"));
            String params = changeBuffEle.getAttribute("params");
            Map<Integer, String> buffParam = changeBuffParams.get(buffId);
            if (buffParam == null) {
                buffParam = new HashMap<>();
                changeBuffParams.put(buffId, buffParam);
            }
            // A second entry with the same buff and index replaces the earlier params string.
            buffParam.put(featureIndex, params);
        }
    }

    public int getId() {
        return id;
    }
    
    public int[] getBuffIds() {
        return buffIds;
    }

    public AffixOccasion getAffixOccasion() {
        return affixOccasion;
    }

    public ITargetCmpnt getAffixTarget() {
        return affixTarget;
    }

    public ITimeCmpnt getAffixTime() {
        return affixTime;
    }

    public List<ILimit> getAffixLimits() {
        return affixLimits;
    }

    /**
     * Returns null when no featureParam targeted this buff id.
     */
    public Map<Integer, String> getBuffChangeParams(int buffId) {
        return changeBuffParams.get(buffId);
    }

    @Override
    public boolean equals(Object obj) {
        // Two definitions are equal whenever their ids match, regardless of their other contents.
        if (obj instanceof BuffAffixDefine) {
            return id == ((BuffAffixDefine) obj).id;
        }
        return false;
    }
}
