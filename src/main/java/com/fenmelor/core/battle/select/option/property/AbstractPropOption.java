/*
 * Base for options that gather fighters and order them by a fighter property. Subclasses supply
 * their type tag and fill the target list in loadConcerns, while the source list stays empty.
 */
package com.fenmelor.core.battle.select.option.property;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.SelectOption;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 针对属性选择的过滤器
 * 
 */
public abstract class AbstractPropOption extends SelectOption<FightableObject> {

    /**
     * 使用一个XML元素来初始化
     */
    public AbstractPropOption(Element xmlElement) {
        super(xmlElement);
    }

    @Override
    public List<FightableObject> getSourceList() {
        // A new empty list on each call, so callers never share or grow one list between options.
        return new ArrayList<FightableObject>(0);
    }

    /**
     * 获取过滤器类型
     */
    public abstract PropOptionType getPropOptionType();

}
