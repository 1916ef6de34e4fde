/*
 * Three IParamObject views of a model: owner full, owner changes, others full.
 */
package com.fenmelor.core.model;

import com.baitian.mobileserver.protocol.IParamObject;

/**
 * 模型展示
 *
 */
public interface ModelView {
	IParamObject getMyFullView();
	IParamObject getMyChangedView();
	IParamObject getOtherFullView();
}
