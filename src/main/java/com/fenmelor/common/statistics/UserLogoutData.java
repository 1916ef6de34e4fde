/*
 * Per-user statistics captured at logout, carried as one comma-separated line. toString writes
 * userId, cterminal, onlineSec, power, level and pix in that order, and parse reads them back in
 * the same order.
 */
package com.fenmelor.common.statistics;

import com.fenmelor.core.scene.geography.Pix;

public class UserLogoutData {

    /**
     * 活跃用户，在线时长不少于30分钟
     */
    public static final int AtiveSec = 30 * 60;

    public final long userId;

    public final int cterminal;

    /**
     * 在线时长，单位秒
     */
    public int onlineSec;

    /**
     * 战力，离线时的战力
     */
    public int power;
    
    /**
     * 角色等级
     */
    public int level;

    public Pix pix;

    /**
     * Needs at least six fields: fewer throw ArrayIndexOutOfBoundsException, and non-numeric text
     * throws NumberFormatException. Only the sixth field is handed to Pix, so the round trip holds
     * only while Pix's text contains no comma.
     */
    public static UserLogoutData parse(String string) {
        String[] arrayS = string.split(",");
        long userId = Long.parseLong(arrayS[0]);
        int cterminal = Integer.parseInt(arrayS[1]);
        UserLogoutData data = new UserLogoutData(userId, cterminal);
        data.onlineSec = Integer.parseInt(arrayS[2]);
        data.power = Integer.parseInt(arrayS[3]);
        data.level = Integer.parseInt(arrayS[4]);
        data.pix = new Pix(arrayS[5]);
        return data;
    }

    public UserLogoutData(long userId, int cterminal) {
        this.userId = userId;
        this.cterminal = cterminal;
    }

    /**
     * Active means at least AtiveSec seconds online: 1800 qualifies, 1799 does not.
     */
    public boolean isAtiveUser() {
        return this.onlineSec >= AtiveSec;
    }

    @Override
    public String toString() {
        // pix must be set before this is called, because its toString is called directly.
        return String.format("%d,%d,%d,%d,%d,%s", this.userId, this.cterminal, this.onlineSec, this.power, this.level, this.pix.toString());
    }
}
