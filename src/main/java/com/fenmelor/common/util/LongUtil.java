/*
 * Long counterpart of the int parsing and joining helpers. It splits a delimited string into a
 * long array or list, using the delimiter as a regular expression for String.split, and joins a
 * long array back into a string.
 */
package com.fenmelor.common.util;

import java.util.ArrayList;
import java.util.List;

public class LongUtil {
	/**
	 * 分隔整数字符串
	 */
	public static long[] parseToLongArray(String str,String delimiter){
		if(str == null){
			// Unlike the empty string, null input returns null, so callers must check for it.
			return null;
		}else if(str.isEmpty()){
			return new long[]{};
		}else if(delimiter == null || delimiter.isEmpty()){
			return new long[]{Long.parseLong(str)};
		}else{
			String[] arrS0 = str.split(delimiter);
			long[] arrInt = new long[arrS0.length];
			for(int i = 0; i < arrS0.length; ++i){
				arrInt[i] = Long.parseLong(arrS0[i]);
			}
			return arrInt;
		}
	}
	
	public static List<Long> parseToList(String str,String delimiter){
		if(str == null){
			return null;
		}else if(str.isEmpty()){
			// Null gives null here too, while an empty string gives a new, mutable empty list.
			return new ArrayList<Long>(0);
		}else{
			List<Long> list = new ArrayList<Long>();
			if(delimiter == null || delimiter.isEmpty()){
				list.add(Long.parseLong(str));
			}else{
				for(String subStr: str.split(delimiter)){
					list.add(Long.parseLong(subStr));
				}
			}
			return list;
		}
	}
	
	/**
	 * 将整型数组拼接为字符串
	 */
	public static String joinLongArray(long[] arrInt, String delimiter){
		if(arrInt != null && arrInt.length > 0){
			StringBuilder sb = new StringBuilder(String.valueOf(arrInt[0]));
			for(int i = 1; i < arrInt.length; ++i){
				sb.append(delimiter).append(arrInt[i]);
			}
			return sb.toString();
		}
		return "";
	}
}
