/*
 * Helps views fill IParamObject payloads while keeping one snapshot of the last int and float
 * values sent to the owner, so that a changed view carries only the keys whose value moved.
 * Full-view setters write both the payload and the snapshot; other-view setters write only the
 * payload.
 */
package com.fenmelor.core.model;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;

abstract class ModelViewSkeleton implements ModelView {
    private final IParamObject snapshot4MyView;

    protected ModelViewSkeleton() {
        snapshot4MyView = ParamObjectBuilderHelper.build();
    }
    protected final void setIntValue_MyView(IParamObject po, String key, int value) {
        po.putInt(key, value);
        snapshot4MyView.putInt(key, value);
    }
    /**
     * A key is emitted only if a MyView setter stored it earlier and the value now differs. For
     * example, with a snapshot of 10, a current value of 12 puts 12 and updates the snapshot,
     * while a current value of 10 puts nothing.
     */
    protected final void getChangedIntValue_MyView(IParamObject po, String key, int curValue) {
        Double value = snapshot4MyView.getNumber(key);
        if (value != null && curValue != value.intValue()) {
            po.putInt(key, curValue);
            snapshot4MyView.putInt(key, curValue);
        }
    }
    protected final void setIntValue_OtherView(IParamObject po, String key, int value) {
        po.putInt(key, value);
    }
    protected final void setFloatValue_MyView(IParamObject po, String key, float value) {
        po.putNumber(key, value);
        snapshot4MyView.putNumber(key, value);
    }
    protected final void getChangedFloatValue_MyView(IParamObject po, String key, float curValue) {
        Double value = snapshot4MyView.getNumber(key);
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (value != null && Double.compare(curValue, value.doubleValue()) != 0) {
            po.putNumber(key, curValue);
            snapshot4MyView.putNumber(key, curValue);
        }
    }
    protected final void setFloatValue_OtherView(IParamObject po, String key, float value) {
        po.putNumber(key, value);
    }
}
