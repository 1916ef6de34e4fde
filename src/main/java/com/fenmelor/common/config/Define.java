/*
 * Anything that can report the key it is looked up by in a catalog.
 */
package com.fenmelor.common.config;

public interface Define<K>
{
    K getKey();
}
