/*
 * Models a gift code made of three numbers (an active id, a batch id and an id) and converts it to
 * and from a text form of three base-32 fields joined by '-'. Field widths and limits come from
 * the shared CdKeyCfg in Holder, with widths 2, 1 and 5. Codes are built with a random or given
 * id, parsed from text, or read from a database row along with their use and allocation state. The
 * valid* checks compare a value against the limit for its field.
 */
package com.fenmelor.common.cdKey;

import com.fenmelor.backstage.type.EPlatform;

import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 激活码
 * 激活码由 激活Id(activeId) 批次Id(batchId) Id(id) 组成
 */
public class CdKey {
    private static final SecureRandom RANDOM = new SecureRandom();

    private long active;
    private long batch;
    private long id;
    public String giftCode;
    private int hasUsed;
    private String useAccount;
    public boolean isAlloc;
    public EPlatform allocer;

    private CdKey(long active, long batch, long id) {
        this(active, batch, id, 0);
    }

    private CdKey(long active, long batch, long id, int hasUsed) throws NumberFormatException{
        this(active, batch, id, null, hasUsed, null, false, null);
    }

    private CdKey(long active, long batch, long id, String cdKey, int hasUsed, String userAccount, boolean isAlloc, EPlatform allocer) throws NumberFormatException {
        this.active = active;
        this.batch = batch;
        this.id = id;
        this.giftCode = cdKey;
        this.hasUsed = hasUsed;
        this.useAccount = userAccount;
        this.isAlloc = isAlloc;
        this.allocer = allocer;
    }

    public long getActive() {
        return active;
    }

    public long getBatch() {
        return batch;
    }

    public long getId() {
        return id;
    }

    public int getHasUsed() {
        return hasUsed;
    }

    public void setHasUsed(int hasUsed) {
        this.hasUsed = hasUsed;
    }

    public String getUseAccount() {
        return useAccount;
    }

    public void setUseAccount(String useAccount) {
        this.useAccount = useAccount;
    }

    public String getGiftCode(){
        return this.giftCode;
    }


    /**
     * Two codes match on active and id alone; the batch is not compared, and hashCode uses the
     * same two fields so the two stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (null != obj && obj.getClass() == CdKey.class) {
            CdKey cdKey = (CdKey) obj;
            return this.active == cdKey.active && this.id == cdKey.id;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(active) + Long.hashCode(id);
    }

    @Override
    public String toString(){
        // The three fields are joined in base 32 with "-", each zero-padded to its width.
        // With widths 2, 1, 5, the values 5, 3, 1000 give "05-3-000v8". Values at or above
        // the field's maximum are not truncated, so the field comes out wider.
        return digits(active, CdKey.Holder.cdKeyCfg.getActiveDigit()) + "-" +
                digits(batch, CdKey.Holder.cdKeyCfg.getBatchDigit()) + "-" +
                digits(id, CdKey.Holder.cdKeyCfg.getIdDigit());
    }

    /**
     * A value shorter than the width is left-padded with zeros, and a longer one is returned
     * whole. toUnsignedString renders negative values as large unsigned numbers rather than with a
     * minus sign.
     */
    private String digits(long val, int digit){
        String str = Long.toUnsignedString(val, CdKeyCfg.RADIX);
        if(str.length()<digit){
            return completeZero(digit - str.length()) + str;
        }

        return str;
    }

    private String completeZero(int num){
        // num is at least 1 here, since digits only calls this when the string is shorter than the
        // width; num 3 gives "000".
        return String.format("%0" + num + "d", 0);
    }

    public static CdKey fromResultSet(ResultSet resultSet) throws SQLException {
        long acctive = resultSet.getLong("Active");
        long batch = resultSet.getLong("Batch");
        long id = resultSet.getLong("Id");
        String cdKey = resultSet.getString("CdKey");
        int hasUsed = resultSet.getInt("HasUsed");
        String useAccount = resultSet.getString("UseAccount");
        boolean isAlloc = resultSet.getBoolean("Alloc");
        EPlatform allocer = EPlatform.valueOf(resultSet.getInt("Allocer"));

        return new CdKey(acctive, batch, id, cdKey, hasUsed, useAccount, isAlloc, allocer);
    }
    /**
     * 使用指定的激活id批次id和id创建一个激活码
     * @param active    激活id
     * @param batch     批次id
     * @param id        id
     */
    public static CdKey fixCdKey(long active, long batch, long id) {
        return new CdKey(active, batch, id);
    }

    /**
     * 生成一个指定的激活id和批次id的激活码
     * @param active    激活id
     * @param batch     批次id
     */
    public static CdKey randomCdKey(long active, long batch) {
        long randomId = randomId();
        return new CdKey(active, batch, randomId);
    }

    /**
     * 从指定的激活码转换为CdKey对象
     * @param name  激活码字符串
     */
    public static CdKey fromString(String name){
        // Text that does not split into three parts, or whose parts differ from the configured
        // widths, returns null. Parts of the right width with characters outside base 32 make
        // parseLong throw NumberFormatException.
        String[] components = name.split("-");
        if(components.length != 3){
            return null;
        }
        if(components[0].length() != CdKey.Holder.cdKeyCfg.getActiveDigit() ||
                components[1].length() != CdKey.Holder.cdKeyCfg.getBatchDigit() ||
                components[2].length() != CdKey.Holder.cdKeyCfg.getIdDigit()){
            return null;
        }

        long activeId = Long.parseLong(components[0], CdKeyCfg.RADIX);
        long batch = Long.parseLong(components[1], CdKeyCfg.RADIX);
        long id = Long.parseLong(components[2], CdKeyCfg.RADIX);

        return new CdKey(activeId, batch, id);
    }

    /**
     * 产生一个随机id
     */
    public static long randomId(){
        // nextDouble is in [0, 1), so the id falls in 0 to maxId - 1. With an id width of 5 that
        // is up to 33554431, which always fits in five base-32 digits.
        return (long)(RANDOM.nextDouble() * CdKey.Holder.cdKeyCfg.getMaxId());
    }

    public static boolean validActiveId(long active, boolean throwExcept) throws NumberFormatException{
        // Only the upper limit is checked: 32 to the power of the active width, which is 1024
        // here. With throwExcept false, a value at or over it just returns false.
        if(active >= CdKey.Holder.cdKeyCfg.getMaxActiveId()) {
            if(throwExcept){
                throw new NumberFormatException(String.format("ActiveId(%d) must less then %d", active, CdKey.Holder.cdKeyCfg.getMaxActiveId()));
            }
            return false;
        }

        return true;
    }

    public static boolean validBatchId(long batchId, boolean throwExcept) throws NumberFormatException {
        // Compared against getMaxBatchDigit, which is 32 for a batch width of 1.
        if(batchId >= CdKey.Holder.cdKeyCfg.getMaxBatchDigit()){
            if(throwExcept){
                throw new NumberFormatException(String.format("BatchId(%d) must less then %d", batchId, CdKey.Holder.cdKeyCfg.getMaxBatchDigit()));
            }
            return false;
        }

        return true;
    }

    public static boolean validId(long id, boolean throwExcept) throws NumberFormatException{
        if(id >= CdKey.Holder.cdKeyCfg.getMaxId()){
            if(throwExcept){
                throw new NumberFormatException(String.format("Id(%d) must less then %d", id, CdKey.Holder.cdKeyCfg.getMaxId()));
            }

            return false;
        }

        return true;
    }

    public static class Holder{
        /**
         * As a nested holder, the config is created the first time Holder is used. Its widths sum
         * to 8 characters, plus two separators.
         */
        static final CdKeyCfg cdKeyCfg = new CdKeyCfg(2, 1, 5);
    }
}
