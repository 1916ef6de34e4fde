// Stand-in for the RPC layer between servers (com.baitian.app.common.server.Service); written from this
// project's callers: marks the interfaces whose methods a bound object offers to other servers.
package com.baitian.app.common.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
}
