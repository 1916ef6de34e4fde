/*
 * Enum of the available one-off flag stores; each constant wraps one IOneOffStorage and forwards
 * every interface call to it unchanged. Timeless and Weekly reuse those classes' static
 * singletons, while PkCompete, Mail and OpenServeCarnival each build their own OneOffCustomStorage
 * with a distinct entity name. Callers pick a store by constant, for example
 * OneOffStorage.Mail.mark(id, 3).
 */
package com.fenmelor.common.helper.oneoff;

import com.fenmelor.common.bits.Bits;

import java.util.Collection;

public enum OneOffStorage implements IOneOffStorage {
    Timeless(OneOffTimelessStorage.instance),
    Weekly(OneOffWeeklyStorage.instance),
    PkCompete(new OneOffCustomStorage("pkcompete")),
    Mail(new OneOffCustomStorage("mail")),
    OpenServeCarnival(new OneOffCustomStorage("carnival"));
    private final IOneOffStorage oneOff;

    private OneOffStorage(IOneOffStorage oneOffStorage) {
        this.oneOff = oneOffStorage;
    }

    @Override
    public Bits getBits(long entityid) {
        return this.oneOff.getBits(entityid);
    }

    @Override
    public void mark(long entityid, int pos) {
        this.oneOff.mark(entityid, pos);
    }

    @Override
    public void mark(long entityid, Collection<Integer> idxs) {
        this.oneOff.mark(entityid, idxs);
    }

    @Override
    public void unMark(long entityid, int pos) {
        this.oneOff.unMark(entityid, pos);
    }

    @Override
    public void unMark(long entityid, Collection<Integer> idxs) {
        this.oneOff.unMark(entityid, idxs);
    }

    @Override
    public boolean isMark(long entityid, int pos) {
        return this.oneOff.isMark(entityid, pos);
    }
}
