/*
 * Declares an empty class with no fields or methods.
 */
package com.fenmelor.core.scene.refresh;

public class RefreshPosition {}
