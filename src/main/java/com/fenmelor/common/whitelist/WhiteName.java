/*
 * Holds one whitelist row: its type, the '#'-separated WhiteValue column split into an editable
 * list, and the auto-open minutes. Rows are built through resultCreator, and getNameString joins
 * the list back into the stored form.
 */
package com.fenmelor.common.whitelist;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录验证白名单 类
 */
public class WhiteName implements Serializable {

    public final WhiteType whiteType;

    public List<String> whiteValue;

    public int autoOpenMinutes;

    private WhiteName(ResultSet rs) throws SQLException {
        short type = rs.getShort("WhiteTypeId");
        // valueOf returns null for an id that no constant has, so whiteType can be null.
        whiteType = WhiteType.valueOf(type);
        String v = rs.getString("WhiteValue");
        if (v == null) {
            v = "";
        }
        // split drops trailing empty pieces, so "a#b#" gives [a, b].
        String[] names = v.split("#");
        whiteValue = new ArrayList<>();
        for (String name : names) {
            whiteValue.add(name);
        }
        autoOpenMinutes = rs.getInt("AutoOpenMinutes");
    }

    public boolean removeName(String name) {
        return whiteValue.remove(name);
    }

    public boolean addName(String name) {
        return whiteValue.add(name);
    }

    public String getNameString() {
        StringBuilder sb = new StringBuilder();
        for (String s : whiteValue) {
            // The separator goes only between entries, so [a, b] joins as "a#b".
            if (sb.length() != 0) {
                sb.append("#");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static WhiteName resultCreator(ResultSet rs) throws SQLException {
        return new WhiteName(rs);
    }

}
