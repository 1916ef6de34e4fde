/*
 * A runtime-retained method marker read by reflection. key becomes the registered name's suffix,
 * and description becomes the listing text.
 */
package com.fenmelor.socketserver.reload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Reload {
    String key();

    String description();
}
