/*
 * Declares storage of an object under an id, a what string and a target. Overloads drop the target
 * to act on every target of a what, or take a target list or a target-to-data map to act on
 * several at once.
 */
package com.fenmelor.common.helper.objectsaver;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 保存任何对象的简单实现。
 */
public interface IObjectSaver
{
	<T extends Serializable> T get(long id,String what,Object target);
	
	<T extends Serializable> Map<String,T> get(long id, String what);
	
	<T extends Serializable> Map<String,T> get(long id, String what, List<? extends Object> targets);
	
	void set(long id,String what,Object target,Object data);
	
	void set(long id, String what, Map<? extends Object,? extends Object> target2data);
	
	boolean delete(long id,String what,Object target);
	
	boolean delete(long id, String what, List<? extends Object> targets);
	
	boolean delete(long id, String what);
}
