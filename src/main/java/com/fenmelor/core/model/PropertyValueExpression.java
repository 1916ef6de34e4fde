/*
 * Holds one property bonus whose amount is worked out from an expression each time it is read,
 * plus a flat amount built up through increaseValue. getValue evaluates the parsed expression
 * against the given params. It passes the result through PropertyUtil.getValue when existBase is
 * set, then adds the flat amount. The percent is only accumulated and handed back by getPercent;
 * getValue never reads it. The attach type is fixed at construction, and setAttachType only checks
 * that the same type is passed.
 */
package com.fenmelor.core.model;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;

/**
 * 由表达式实时计算的属性值
 * 
 *
 */
public class PropertyValueExpression implements IPropertyCombine {
    
    public final Property property;

    private int percent;
    /**
     * Flat amount added on top of every evaluated result; starts at 0 and grows only through
     * increaseValue.
     */
    private int value;
    
    /**
     * Parsed once in the constructor from the expression text and evaluated again on every
     * getValue call, so the result follows the params passed in.
     */
    private TExprParser percentParser;
    private boolean existBase;  //true 则数值按百分比计算,有取得实际 value 逻辑; false 则计算结果即为 value.
    private final PropertyAttachType attachType;
    
    /**
     * 需表达式表达更多的逻辑是采用此类，否则尽量采用 PropertyValuePercent
     * 
     * @param property 属性
     * @param expression
     * @param attachType attach type, 直接新建时， 和destCpmbineType一致
     * @param existBase true,取得base值作为基准;false则不需要
     */
    public PropertyValueExpression(Property property, String expression, PropertyAttachType attachType, boolean existBase) {
        this.property = property;
        this.percentParser = new TExprParser(expression);
        this.existBase = existBase;
        this.value = 0;
        this.percent = 0;
        this.attachType = attachType;
    }

    @Override
    public Property getProperty() {
        return property;
    }

    @Override
    public int getPercent(TExprParams params) {
        // The params are ignored; the result is the running total of every increasePercent call.
        return percent;
    }

    @Override
    public int getValue(TExprParams params) {
        // The expression result must be a Number or the cast throws; a fractional result is
        // truncated by longValue, so 12.9 becomes 12.
        long caculate = ((Number) percentParser.calculate(params)).longValue();;
        //是否有基准值取得实际的属性数值
        int value = existBase?PropertyUtil.getValue(caculate):(int)caculate;
        return value + this.value;
    }

    @Override
    public void increasePercent(int percent) {
        // Negative arguments are allowed and lower the total; there is no overflow check on the
        // int sum.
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
        // Passing any other type throws; because attachType is an enum, passing null also makes
        // equals false and throws.
        if (!this.attachType.equals(attachType))
            throw new RuntimeException(String.format("AttachType[%s] can't be change.", this.attachType.name()));
    }
}
