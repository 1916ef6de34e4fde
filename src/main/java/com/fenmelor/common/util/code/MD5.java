/*
 * Hashes a string's UTF-8 bytes with the JDK MD5 MessageDigest through one shared instance. decode
 * always throws, because only the one-way direction is provided.
 */
package com.fenmelor.common.util.code;

import com.fenmelor.common.log.LoggerUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 implements ICoder {

	private static final MD5 _instance = new MD5();
	
	public static MD5 getInstance() {
		return _instance;
	}
	
	@Override
	public byte[] code(String str) {
		MessageDigest md5 = null;
		byte[] oriBytes = null;
		try {
			// A fresh digest is fetched on each call, so the shared instance holds no mutable
			// state.
			md5 = MessageDigest.getInstance("md5");
		} catch (NoSuchAlgorithmException e) {
			LoggerUtil.error("<MD5>.code can't find messageDigest for MD5", e);
		}
		try {
			oriBytes = str.getBytes(CodeConfig.DEFAULT_CHARSET);
		} catch (UnsupportedEncodingException e) {
			LoggerUtil.error("<MD5>.code can't find charset :" + CodeConfig.DEFAULT_CHARSET, e);
		}
		if (md5 != null && oriBytes != null) {
			return md5.digest(oriBytes);
		}
		// Reached only when the algorithm lookup or the charset lookup failed; both failures are
		// logged above.
		return new byte[0];
	}

	@Override
	public String decode(byte[] str) {
		throw new UnsupportedOperationException();
	}
}
