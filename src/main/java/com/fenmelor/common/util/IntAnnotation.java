/*
 * Runtime-retained annotation for types that carries a single int value, readable by reflection.
 */
package com.fenmelor.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface IntAnnotation {
	public int value();
}
