/*
 * Derives the limits of the three gift-code fields from their widths in base 32. Each maximum is
 * 32 raised to the width, computed by repeated multiplication, and sumDigit is the total width.
 */
package com.fenmelor.common.cdKey;

public class CdKeyCfg {
    public static final int RADIX = 32;
    public static final int ID_DIGIT = 8;

    private int sumDigit;
    private int activeDigit;
    private long maxActiveId;
    private int batchDigit;
    private long maxBatchDigit;
    private int idDigit;
    private long maxId;

    public CdKeyCfg(int activeDigit, int batchDigit, int idDigit){
        this.sumDigit = activeDigit + batchDigit + idDigit;
        this.activeDigit = activeDigit;
        this.maxActiveId = pow(RADIX, activeDigit);
        this.batchDigit = batchDigit;
        this.maxBatchDigit = pow(RADIX, batchDigit);
        this.idDigit = idDigit;
        this.maxId = pow(RADIX, idDigit);
    }

    public int getSumDigit(){
        return this.sumDigit;
    }

    public int getActiveDigit(){
        return this.activeDigit;
    }

    public int getBatchDigit(){
        return this.batchDigit;
    }

    public int getIdDigit(){
        return this.idDigit;
    }

    public long getMaxActiveId(){
        return this.maxActiveId;
    }

    public long getMaxBatchDigit(){
        return this.maxBatchDigit;
    }

    public long getMaxId(){
        return this.maxId;
    }

    /**
     * Widths 2, 1 and 5 give 1024, 32 and 33554432. An exponent of 13 or more exceeds the long
     * range, and the result wraps.
     */
    private long pow(long base, int exponent){
        long ret = 1;
        for(int i = 0; i < exponent; ++i){
            ret *= base;
        }

        return ret;
    }
}
