/*
 * Names the charset, UTF-8, that MD5 uses to turn strings into bytes.
 */
package com.fenmelor.common.util.code;

public class CodeConfig {

	
	public static final String DEFAULT_CHARSET = "UTF-8";
	
}
