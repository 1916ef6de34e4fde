/*
 * Checks the constants declared on a DoneCounterKeyTips subclass. It logs a warning for each name
 * whose leading segment is not an allowed prefix, and for each value reused within the same
 * prefix, then prints the value-to-names table to standard output.
 */
package com.fenmelor.common.helper.donecounter;

import com.aobi.common.utils.StringUtils;
import com.fenmelor.common.log.LoggerUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DoneCounterKeyTips
{
	protected static void checkKeyName(Class<? extends DoneCounterKeyTips> clazz)
	{
		final String classSimpleName = clazz.getSimpleName();
		Field[] fields = clazz.getDeclaredFields();
		if(fields==null)
			return;
		try
		{
			String preNames = "TD_WK_WC_LT_";
			String shareName = "SK_";
			Map<Integer, String> keyMap = new HashMap<Integer, String>();
			Map<Integer, String> map = new HashMap<Integer, String>();
			for(Field field:fields)
			{
				String keyName = field.getName();
				// The prefix is the text before the first underscore plus "_", so "WK_ABC" gives
				// "WK_".
				String preName = keyName.split("_")[0]+"_";

				//检查keyName 定义是否正确
				if (("_" + preNames).indexOf("_" + preName) == -1 && !shareName.equals(preName))
				{
					LoggerUtil.warnf("<DoneCounterKeyTips> %s SHOULD NOT EXIST KEY PRE ( %s ) IN KEY ( %s )",
							classSimpleName, preName, field.getName());
				}

				//检查重复键
				int keyValue = field.getInt(null);
				
				String oldPreName = map.get(keyValue);
				if (!StringUtils.isEmpty(oldPreName))
				{
					if (preName.equals(shareName))
					{
						LoggerUtil.warnf("<DoneCounterKeyTips> %s HAVE SAME SHARE KEY, KEY NAMES = %s--%s, VALUE = %s",
								classSimpleName, keyMap.get(keyValue),keyName, keyValue);
					} else
					{
						if (oldPreName.indexOf(preName) != -1)
						{
							LoggerUtil.warnf(
									"<DoneCounterKeyTips> %s HAVE SAME KEY, KEY NAME = %s, VALUE = %s",
									classSimpleName, field.getName(), keyValue);
						}
					}
				} else
				{
					oldPreName = "";
				}
				
				// map keeps every prefix seen for a value joined together, e.g. "WK_TD_", so a
				// later "WK_" with that value warns while a first "TD_" does not.
				map.put(keyValue, oldPreName + preName);
				keyMap.put(keyValue, keyMap.get(keyValue) == null?keyName:(keyMap.get(keyValue)+"--"+keyName));
				
			}
			System.out.println(keyMap);
		} catch (Throwable e)
		{
			LoggerUtil.errorf("<DoneCounterKeyTips> %s : ", e, classSimpleName);
		}
	}
}
