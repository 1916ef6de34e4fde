/*
 * Serializable result type whose toParamObject comes from ISerialObject.
 */
package com.fenmelor.core.battle.result;

import com.baitian.mobileserver.protocol.ISerialObject;

import java.io.Serializable;

public interface IResult extends Serializable, ISerialObject {

}
