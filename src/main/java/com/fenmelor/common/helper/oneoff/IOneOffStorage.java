/*
 * Declares per-entity flag operations: read an entity's whole Bits, set or clear one or many
 * indexes, and test a single index.
 */
package com.fenmelor.common.helper.oneoff;

import com.fenmelor.common.bits.Bits;

import java.util.Collection;

public interface IOneOffStorage {
    Bits getBits(long entityid);

    void mark(long entityid, int idx);

    void mark(long entityid, Collection<Integer> idxs);

    void unMark(long entityid, int idx);

    void unMark(long entityid, Collection<Integer> idxs);

    boolean isMark(long entityid, int idx);
}
