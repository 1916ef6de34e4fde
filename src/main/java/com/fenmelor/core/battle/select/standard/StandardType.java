/*
 * Maps each selection-standard kind to a factory that builds its ISelectStandard from a
 * configuration element; RangeStandard, the only constant, calls the RangeStandard constructor.
 */
package com.fenmelor.core.battle.select.standard;

import com.fenmelor.core.battle.select.ISelectStandard;

import org.w3c.dom.Element;

public enum StandardType {

    /**
     * 数量区间类型
     */
    RangeStandard{
        @Override
        public ISelectStandard build(Element element) {
            return new RangeStandard(element);
        }
    };

    /**
     * 创建筛选要求数据类
     *
     * @param element 筛选要求的配置
     * @return 筛选要求
     */
    public abstract ISelectStandard build(Element element);
}
