package com.fenmelor.common.material;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;

/**
 * A material with either a fixed amount or an amount expression.
 */
public class MaterialCommon implements ICommonMaterial {

	private final int materialId;
	private final int num;
	private final TExprParser numExpression;
	private final String params;

	public MaterialCommon(int materialId, int num, String params) {
		this.materialId = materialId;
		this.num = num;
		this.numExpression = null;
		this.params = params;
	}

	MaterialCommon(int materialId, TExprParser numExpression, String params) {
		this.materialId = materialId;
		this.num = 0;
		this.numExpression = numExpression;
		this.params = params;
	}

	@Override
	public int getMaterialId() {
		return materialId;
	}

	/**
	 * An expression amount is evaluated against params and truncated to int.
	 */
	@Override
	public int getMaterialNum(TExprParams params) {
		if (numExpression == null) {
			return num;
		}
		return ((Number) numExpression.calculate(params)).intValue();
	}

	@Override
	public String getParams() {
		return params;
	}
}
