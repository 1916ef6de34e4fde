package com.fenmelor.common.material;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A material (item) amount, such as a skill level-up cost.
 */
public interface ICommonMaterial {

	int getMaterialId();

	/**
	 * The amount, which may be an expression of the params (see TExprParser).
	 */
	int getMaterialNum(TExprParams params);

	/**
	 * Extra text given with the material, or null.
	 */
	String getParams();

	/**
	 * Parses "id:amount[:params]#id:amount[:params]...", where amount is a TExprParser expression,
	 * for example "1001:10*skilllv#1002:5". Null or an empty string gives an empty list.
	 */
	static List<ICommonMaterial> parseToMaterialDataList(String str) {
		List<ICommonMaterial> list = new ArrayList<ICommonMaterial>();
		if (str == null || str.trim().isEmpty()) {
			return list;
		}
		for (String item : str.split("#")) {
			String[] fields = item.split(":", 3);
			if (fields.length < 2) {
				throw new IllegalArgumentException("<ICommonMaterial> material must be id:amount, but was " + item);
			}
			list.add(new MaterialCommon(Integer.parseInt(fields[0].trim()), new TExprParser(fields[1]),
					fields.length > 2 ? fields[2] : null));
		}
		return list;
	}
}
