/*
 * Caches every WhiteName row from the common database in a map keyed by type, loaded once on the
 * first loadTopups call. The update methods change the cached objects in place and then write the
 * changed column back by WhiteTypeId. Both updates return false until loadTopups has filled the
 * cache.
 */
package com.fenmelor.common.whitelist;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.common.db.DataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/***
 * （账号/IP）白名单
 */
public class WhiteNameDao {
    private WhiteNameDao() {
    }

    private static final WhiteNameDao instance = new WhiteNameDao();

    public static WhiteNameDao getInstance() {
        return instance;
    }

    private static String select = "SELECT * FROM WhiteName";
    private static String update_value = "UPDATE WhiteName SET WhiteValue = ?  WHERE WhiteTypeId=?";
    private static String update_autoOpenMinutes = "UPDATE WhiteName SET AutoOpenMinutes = ? WHERE WhiteTypeId=?";

    /**
     * volatile so that the double-checked lock in loadTopups hands other threads a fully built
     * map.
     */
    private volatile Map<WhiteType, WhiteName> whiteNameMap = null;

    /** 加载列表 */
    public Map<WhiteType, WhiteName> loadTopups() {
        if (whiteNameMap == null) {
            synchronized (WhiteNameDao.class) {
                if (whiteNameMap == null) {
                    DbManager db = DataSource.getInstance().getCommonDb();
                    Map<WhiteType, WhiteName> map = new HashMap<>();
                    ArrayList<WhiteName> whiteNames = db.executeQuery_ObjectList(select, WhiteName::resultCreator);
                    for (WhiteName whiteName : whiteNames) {
                        // A later row of the same type replaces the earlier one; a row whose id
                        // matches no type is stored under the null key.
                        map.put(whiteName.whiteType, whiteName);
                    }
                    // Assigned only after it is filled, so readers never see a half-built map.
                    whiteNameMap = map;
                }
            }
        }
        return whiteNameMap;
    }

    /** 修改白名单名称的值 */
    public boolean updateValue(WhiteType type, String value, boolean isAdd, boolean isDel) {
        if (whiteNameMap == null) {
            return false;
        }
        WhiteName white = whiteNameMap.get(type);
        if (white != null) {
            // With both flags set, the value is appended and then its first occurrence is removed.
            // The whole joined list is written, and true is returned even when neither flag is
            // set.
            if (isAdd) {
                white.addName(value);
            }
            if (isDel) {
                white.removeName(value);
            }
            DbManager db = DataSource.getInstance().getCommonDb();
            Object[] params = { white.getNameString(), type.type };
            db.executeCommand(update_value, params);
            return true;
        }
        return false;
    }

    /** 白名单自动开启分钟数 */
    public boolean updateAutoOpenMinutes(int minutes) {
        if (whiteNameMap == null) {
            return false;
        }
        // Only types present in the cache are updated, with one UPDATE each; true is returned even
        // if none is present.
        WhiteType[] values = WhiteType.values();
        for (WhiteType type : values) {
            WhiteName white = whiteNameMap.get(type);
            if (white != null) {
                white.autoOpenMinutes = minutes;
                DbManager db = DataSource.getInstance().getCommonDb();
                Object[] params = { minutes, type.type };
                db.executeCommand(update_autoOpenMinutes, params);
            }
        }
        return true;
    }

    /************************ 测试 ****************************/

    public static void main(String[] args) {
        Date d = new Date();
        String format = String.format("");
    }
}
