package com.fenmelor.common.util.code;

public interface ICoder {

	byte[] code(String oriStr);
	
	// not necessary, because can't decrypt md5
	String decode(byte[] str);
}
