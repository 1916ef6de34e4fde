/*
 * Package-private base that adds a convert hook for turning targets into strings.
 */
package com.fenmelor.common.helper.objectsaver;

abstract class AbsObjectSaver implements IObjectSaver
{

	protected abstract String convert(Object target);

}
