/*
 * Immutable row holding a user id, a gift id and a send time. builder lets the database layer
 * build one from a result row through the ResultSet constructor, while the two-argument
 * constructor stamps the current time for a new send.
 */
package com.fenmelor.common.platformGift;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class UcPlatformGift {

    public final long userId;
    public final long giftId;
    public final Date sendTime;

    public static final ResultObjectBuilder<UcPlatformGift> builder = UcPlatformGift::new;

    public UcPlatformGift(ResultSet rs) throws SQLException {
        this.userId = rs.getLong("UserId");
        this.giftId = rs.getLong("GiftId");
        this.sendTime = rs.getTimestamp("SendTime");
    }

    public UcPlatformGift(long userId, long giftId) {
        this.userId = userId;
        this.giftId = giftId;
        this.sendTime = new Date();
    }

}
