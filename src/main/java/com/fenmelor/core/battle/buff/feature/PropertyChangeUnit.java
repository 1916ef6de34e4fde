/*
 * Holds one property change (which property, fixed or percentage, and the value expression) and
 * turns it into an int amount for a given fighter. The expression is evaluated against every
 * property of that fighter, and the result is either used as is or read as a percentage of the
 * base value of the target property.
 */
package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.model.Property;

/**
 * 属性变化器，记录属性变化相关信息
 */
public class PropertyChangeUnit {
    /** 属性变化类型 */
    private Property property;
    /** 值变化类型 */
    private int valueType;
    /** 属性表达式 */
    private TExprParser valueExpression;

    public PropertyChangeUnit(Property property, int valueType, TExprParser valueExpression) {
        this.property = property;
        this.valueType = valueType;
        this.valueExpression = valueExpression;
    }

    /**
     * 计算当前属性变化
     * @param operateObj
     * @return
     */
    public int calculate(FightableObject operateObj) {
        // Every Property goes into the parameters under its simplified name, so an expression can
        // refer to any current property of the fighter, not only the one being changed.
        TExprParams params = new TExprParams();
        for (Property property : Property.values()) {
            params.put(property.getSimplifyName(), operateObj.getProperty(property));
        }
        // The expression result must be a Number, or this cast throws ClassCastException.
        Number value = (Number) valueExpression.calculate(params);
        int v = 0;
        // Only 0 means a fixed change; any other valueType is handled as a percentage.
        if (valueType == 0)	{ //固定值变化
            // intValue drops the fraction, so a Double result of 12.7 gives a change of 12.
            v = value.intValue();
        } else { //百分比增加
            // The fractional value is kept when dividing, and only the product is truncated.
            // For example, 12.7 with base 250 gives (int)31.75 = 31.
            v = (int) ((value.doubleValue() / 100.0) * operateObj.getBaseProperty(property));
        }

        return v;
    }

    public Property getProperty() {
        return property;
    }

    public int getValueType() { return valueType; }

    public TExprParser getValueExpression() { return valueExpression; }
}
