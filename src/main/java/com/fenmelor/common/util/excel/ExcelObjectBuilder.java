/*
 * Turns an ExcelResultSet into one object of type T.
 */
package com.fenmelor.common.util.excel;

public interface ExcelObjectBuilder<T> {

	public T build(ExcelResultSet rs);
	
}
