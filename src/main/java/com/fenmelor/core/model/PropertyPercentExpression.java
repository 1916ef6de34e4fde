package com.fenmelor.core.model;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;

/**
 * 由表达式实时计算的属性百分比<br>
 * The percent twin of PropertyValueExpression: the expression feeds the percent, and the value
 * holds only what combine adds.
 */
public class PropertyPercentExpression implements IPropertyCombine {

    public final Property property;

    /**
     * Percent collected through increasePercent, added after the expression result.
     */
    private int percent;
    /**
     * Starts at 0 and only grows through increaseValue.
     */
    private int value;

    private TExprParser percentParser;
    private boolean existBase;  //true 则表达式结果为组合值, 取其中的百分比; false 则计算结果即为百分比.
    /**
     * None until combine takes the type of the entry it merges, which is also the only way the
     * value can grow.
     */
    private PropertyAttachType attachType;

    public PropertyPercentExpression(Property property, String expression, boolean existBase) {
        this.property = property;
        this.percentParser = new TExprParser(expression);
        this.existBase = existBase;
        this.value = 0;
        this.percent = 0;
        this.attachType = null;
    }

    @Override
    public Property getProperty() {
        return property;
    }

    @Override
    public int getPercent(TExprParams params) {
        long caculate = ((Number) percentParser.calculate(params)).longValue();
        int percent = existBase ? PropertyUtil.getPercent(caculate) : (int) caculate;
        return percent + this.percent;
    }

    @Override
    public int getValue(TExprParams params) {
        return value;
    }

    @Override
    public void increasePercent(int percent) {
        this.percent = this.percent + percent;
    }

    @Override
    public void increaseValue(int value) {
        this.value = this.value + value;
    }

    @Override
    public PropertyAttachType getAttachType() {
        return attachType;
    }

    @Override
    public void setAttachType(PropertyAttachType attachType) {
        this.attachType = attachType;
    }
}
