/*
 * Converts to a payload and clears; callers skip a null payload.
 */
package com.fenmelor.core.battle.result;

import com.baitian.mobileserver.protocol.IParamObject;

public interface IClearableResult {
    IParamObject toParamObjectAndClear();
}
