/*
 * Reports the property changes that one buff caused on an acting object, as a BuffProp phase.
 * toParamObject sends every change together with buffId and actId. toParamObjectAndClear instead
 * asks each PropertyChange for its own incremental form. It drops any change that returns null,
 * and returns null as a whole when none has anything left to send. Each change therefore keeps its
 * own sent state; this class stores none.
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
 * buff 属性结果
 *
 */
public class BuffPropResult extends BasePropResult {
    private static final long serialVersionUID = 1495630561671234364L;
    private int buffId;

    public BuffPropResult(int actObjectId, int buffId) {
        super(actObjectId);
        this.buffId = buffId;
    }

    public int getBuffId() {
        return buffId;
    }

    @Override
    public String toString() {
        // With no changes the text is empty and has no header line. Otherwise only the first
        // change's entries are written, one line per property.
        if(getPropertyChanges().isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%sbuff %d改变玩家%d属性:\n",
                "|-----------Battle Log-------------------|", buffId, getActObjectId()));
        PropertyChange propertyChange = getPropertyChanges().get(0);
        for (Map.Entry<Property, Integer> propertyAndValue : propertyChange.getPropAndValues()) {
            sb.append("|-----------Battle Log-------------------|"+propertyAndValue.getKey() + "变化了" + propertyAndValue.getValue()).append("\n");
        }
        return sb.toString();
    }

    @Override
    public PhaseType getType() {
        return PhaseType.BuffProp;
    }

    @Override
    public IParamObject toParamObject() {
        IParamObject param = ParamObjectBuilderHelper.build();
        List<IParamObject> propChangeParam = new ArrayList<>();
        getPropertyChanges().forEach(propchangeResult -> {
            propChangeParam.add(propchangeResult.toParamObject());
        });
        param.putInt("buffId", buffId);
        param.putInt("actId", getActObjectId());
        param.putParamObjList("propchanges", propChangeParam);
        return param;
    }

    @Override
    public IParamObject toParamObjectAndClear() {
        List<IParamObject> propChangeParams = new ArrayList<>();
        for(PropertyChange propchangeResult : getPropertyChanges()) {
            // Each change decides for itself what it still has to send; null means it has nothing
            // new.
            IParamObject propChangeParam = propchangeResult.toParamObjectAndClear();
            if(propChangeParam == null) {
                continue;
            }
            propChangeParams.add(propChangeParam);
        }
        // When no change had anything new, the whole result is null rather than an object with an
        // empty propchanges list. For example, two changes that both return null give null here.
        if(propChangeParams.isEmpty()) {
            return null;
        }
        IParamObject param = ParamObjectBuilderHelper.build();
        param.putInt("buffId", buffId);
        param.putInt("actId", getActObjectId());
        param.putParamObjList("propchanges", propChangeParams);
        return param;
    }
}
