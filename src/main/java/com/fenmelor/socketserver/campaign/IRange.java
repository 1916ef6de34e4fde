/*
 * Condition on time: whether an epoch-millisecond instant satisfies it.
 */
package com.fenmelor.socketserver.campaign;

interface IRange {
	boolean isInRange(long now);
}
