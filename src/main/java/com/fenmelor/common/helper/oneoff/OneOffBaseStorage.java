/*
 * Implements IOneOffStorage by passing every call on to one BitsDao built in the constructor, so
 * subclasses only pick the table arguments.
 */
package com.fenmelor.common.helper.oneoff;

import com.fenmelor.common.bits.Bits;
import com.fenmelor.common.bits.BitsDao;

import java.util.Collection;

class OneOffBaseStorage implements IOneOffStorage {
    private final BitsDao dao;

    /**
     * Passes a table name and an entity name to BitsDao; the one-argument constructor below hands
     * over one whole table name instead.
     */
    protected OneOffBaseStorage(String tableName, String entityName) {
        dao = new BitsDao(tableName, entityName);
    }

    protected OneOffBaseStorage(String wholeTableName) {
        dao = new BitsDao(wholeTableName);
    }

    @Override
    public Bits getBits(long entityid) {
        return dao.getBits(entityid);
    }

    @Override
    public void mark(long entityid, int idx) {
        dao.mark(entityid, idx);
    }

    @Override
    public void mark(long entityid, Collection<Integer> idxs) {
        dao.mark(entityid, idxs);
    }

    @Override
    public void unMark(long entityid, int idx) {
        dao.unMark(entityid, idx);
    }

    @Override
    public void unMark(long entityid, Collection<Integer> idxs) {
        dao.unMark(entityid, idxs);
    }

    @Override
    public boolean isMark(long entityid, int idx) {
        // Answers from a full getBits fetch instead of a separate DAO call, so each check costs
        // one getBits call.
        return getBits(entityid).isMark(idx);
    }
}
