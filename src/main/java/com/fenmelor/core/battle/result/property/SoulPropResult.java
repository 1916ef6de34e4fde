/*
 * Reports property changes to the 灵值 as a SoulProp phase, using the change list inherited from
 * BasePropResult. Unlike BuffPropResult, its param objects carry only the propchanges list, with
 * no actor id or buff id. toParamObject sends every change. toParamObjectAndClear gathers only the
 * incremental forms that are not null, and returns null when none remain.
 */
package com.fenmelor.core.battle.result.property;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.result.PhaseType;
import com.fenmelor.core.model.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 灵值的属性结果
 *
 */
public class SoulPropResult extends BasePropResult {
    public SoulPropResult(int actObjectId) {
        super(actObjectId);
    }

    @Override
    public PhaseType getType() {
        return PhaseType.SoulProp;
    }

    @Override
    public IParamObject toParamObject() {
        IParamObject param = ParamObjectBuilderHelper.build();
        List<IParamObject> propChangeParam = new ArrayList<>();
        getPropertyChanges().forEach(propchangeResult -> {
            propChangeParam.add(propchangeResult.toParamObject());
        });
        param.putParamObjList("propchanges", propChangeParam);
        return param;
    }

    @Override
    public IParamObject toParamObjectAndClear() {
        List<IParamObject> propChangeParams = new ArrayList<>();
        for(PropertyChange propchangeResult : getPropertyChanges()) {
            // Each change reports only what it has not yet sent. A null result means nothing new,
            // and that change is skipped.
            IParamObject propChangeParam = propchangeResult.toParamObjectAndClear();
            if(propChangeParam == null) {
                continue;
            }
            propChangeParams.add(propChangeParam);
        }
        // Null when the list is empty or every change returned null, so a result that has not
        // changed sends nothing.
        if(propChangeParams.isEmpty()) {
            return null;
        }
        IParamObject param = ParamObjectBuilderHelper.build();
        param.putParamObjList("propchanges", propChangeParams);
        return param;
    }

    @Override
    public String toString() {
        // Only the first change is written. The header has no log prefix and no newline, so the
        // first property entry continues on the same line.
        if(getPropertyChanges().isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("玩家灵值改变了:");
        PropertyChange propertyChange = getPropertyChanges().get(0);
        for (Map.Entry<Property, Integer> propertyAndValue : propertyChange.getPropAndValues()) {
            sb.append("|-----------Battle Log-------------------|"+propertyAndValue.getKey() + "变化了" + propertyAndValue.getValue()).append("\n");
        }
        return sb.toString();
    }
}
