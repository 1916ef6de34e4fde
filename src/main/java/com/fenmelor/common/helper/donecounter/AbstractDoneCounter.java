/*
 * Base for counters addressed by an id, an int code and an optional target. The convenience
 * methods all funnel into the long-count operations that subclasses implement. Keys are built from
 * a prefix plus the three parts.
 */
package com.fenmelor.common.helper.donecounter;

abstract class AbstractDoneCounter implements IDoneCounter {

    protected String keyFormat;
    protected String keyPre;

    protected AbstractDoneCounter(String keyPre) {
        // With prefix "tm", id 5, code 2 and target "x", the key is "tm_5_2_x". Subclasses may
        // replace this format.
        keyFormat = keyPre + "_%s_%s_%s";
        this.keyPre = keyPre;
    }

    @Override
    public boolean hasDone(final long id, final int what, final Object target) {
        // Any nonzero count counts as done, including a negative one.
        return getDoneCount(id, what, target) != 0;
    }

    @Override
    public void setDone(final long id, final int what, final Object target) {
        setDoneCount(id, what, target, 1);
    }

    @Override
    public int getDoneCount(final long id, final int what, final Object target) {
        // The narrowing cast wraps counts above Integer.MAX_VALUE.
        return (int) getDoneCount_Long(id, what, target);
    }

    @Override
    public void increaseDoneCount(final long id, final int what, final Object target) {
        increaseDoneCount(id, what, target, 1);
    }

    @Override
    public void decreaseDoneCount(long id, int what, Object target) {
        decreaseDoneCount(id, what, target, 1);
    }


    protected String creatCountKey(long id, int what, Object target) {
        return String.format(keyFormat, id, what, target == null ? "" : String.valueOf(target));
    }

    protected abstract String convert(Object target);
}
