/*
 * Common state for the property results: the acting object's id and an ordered list of property
 * changes that the subclasses serialize.
 */
package com.fenmelor.core.battle.result.property;

import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.result.IActionPhaseResult;

import java.util.ArrayList;
import java.util.List;

abstract class BasePropResult implements IActionPhaseResult {
    private static final long serialVersionUID = -3319796049896051830L;
    private int actObjectId;
    private List<PropertyChange> propertyChanges;

    public BasePropResult(int actObjectId) {
        this.actObjectId = actObjectId;
        propertyChanges = new ArrayList<>();
    }

    public int getActObjectId() {
        return actObjectId;
    }

    public List<PropertyChange> getPropertyChanges() {
        return propertyChanges;
    }

    /**
     * Appends with no duplicate check, so a change added twice is serialized twice.
     */
    public void addProperetyChange(PropertyChange propertyChange) {
        propertyChanges.add(propertyChange);
    }
}
