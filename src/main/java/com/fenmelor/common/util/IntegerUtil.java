/*
 * Converts between delimited strings and int arrays or lists, and joins int arrays back into
 * strings. The delimiter is passed to String.split, so it is a regular expression.
 */
package com.fenmelor.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntegerUtil{
	/**
	 * 分隔整数字符串
	 */
	public static int[] parseToIntArray(String str, String delimiter) {
		// Null and empty input both give an empty array; a missing delimiter parses the whole
		// string as one number.
		if(str == null){
			return new int[]{};
		} else if(str.isEmpty()){
			return new int[]{};
		} else if (delimiter == null || delimiter.isEmpty()) {
			return new int[]{Integer.parseInt(str)};
		} else {
			String[] arrS0 = str.split(delimiter);
			int[] arrInt = new int[arrS0.length];
			for(int i = 0; i < arrS0.length; i++){
				arrInt[i] = Integer.parseInt(arrS0[i]);
			}
			return arrInt;
		}
	}

	public static List<Integer> parseToList(String str,String delimiter){
		if(str == null){
			// Collections.emptyList is immutable, unlike the ArrayList returned for non-empty
			// input.
			return Collections.emptyList();
		}else if(str.isEmpty()){
			return Collections.emptyList();
		}else{
			List<Integer> list = new ArrayList<Integer>();
			if(delimiter == null || delimiter.isEmpty()){
				list.add(Integer.parseInt(str));
			}else{
				String[] arrStr = str.split(delimiter);
				for (String subStr : arrStr) {
					list.add(Integer.parseInt(subStr));
				}
			}
			return list;
		}
	}

	/**
	 * 将整型数组拼接为字符串
	 */
	public static String joinIntArray(int[] arrInt, String delimiter){
		if(arrInt != null && arrInt.length > 0){
			StringBuilder sb = new StringBuilder(String.valueOf(arrInt[0]));
			for(int i = 1; i < arrInt.length; i++){
				// A null delimiter is appended as the text "null"; e.g. {1,2} with "," gives
				// "1,2".
				sb.append(delimiter).append(arrInt[i]);
			}
			return sb.toString();
		}
		return "";
	}
}
