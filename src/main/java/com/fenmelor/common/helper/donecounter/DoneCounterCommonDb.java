/*
 * Stores done counts in a database table, with one row per (Id, What, Target) and a Count column.
 * The constructor substitutes the table name into each SQL template once. Each operation then
 * obtains a TableMapOutput from TableMap keyed by the id and runs the statement with positional
 * parameters. Targets go through convert, which caps their length at 20 characters. The expire and
 * del operations do nothing in this store.
 */
package com.fenmelor.common.helper.donecounter;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.fenmelor.common.db.tablemap.TableMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DoneCounterCommonDb extends AbstractDoneCounter {

    private final String TABLE_NAME;
    /**
     * Longest target string convert accepts; anything longer throws.
     */
    private static final int TARGET_LENGTH = 20;
    /**
     * Token in each template that the constructor swaps for the table name.
     */
    private static final String REPLACE = "#TABLE#";

    private String selectDoneCount = "SELECT `Count` FROM #TABLE# WHERE Id=? AND What=? AND Target=?";

    private String selectDoneCounts = "SELECT `Target`,`Count` FROM #TABLE# WHERE Id=? AND What=? AND Target IN(#TARGETS#)";

    /**
     * Upsert that replaces Count when the (Id, What, Target) row already exists.
     */
    private String setDoneCount = "INSERT INTO #TABLE#(Id, What, Target, Count) VALUES(?,?,?,?) ON DUPLICATE KEY UPDATE`Count`=VALUES(`Count`)";

    /**
     * Upsert that adds to an existing Count, or inserts the increment as a new row.
     */
    private String increaseDoneCount = "INSERT INTO #TABLE#(Id, What, Target, Count) VALUES(?,?,?,?) ON DUPLICATE KEY UPDATE `Count`=`Count`+VALUES(`Count`)";

    private String deleteDoneCount = "DELETE FROM #TABLE# WHERE Id=? AND What=? AND Target=?";

    /**
     * Decrease clamped at zero: Count 5 minus 2 gives 3, and Count 2 minus 5 gives 0. When no row
     * exists, nothing is updated.
     */
    private String decreaseDoneCount = "UPDATE #TABLE# SET `Count` = CASE WHEN `Count` > ? THEN `Count` - ? ELSE 0 END"
            + " WHERE Id = ? AND What = ? AND Target = ?";

    protected DoneCounterCommonDb(String tableName, String keyPre) {
        super(keyPre);
        TABLE_NAME = tableName;

        // 所有sql中的#TABLE#替换为TABLE_NAME
        selectDoneCount = selectDoneCount.replace(REPLACE, TABLE_NAME);
        selectDoneCounts = selectDoneCounts.replace(REPLACE, TABLE_NAME);
        setDoneCount = setDoneCount.replace(REPLACE, TABLE_NAME);
        increaseDoneCount = increaseDoneCount.replace(REPLACE, TABLE_NAME);
        deleteDoneCount = deleteDoneCount.replace(REPLACE, TABLE_NAME);
        decreaseDoneCount = decreaseDoneCount.replace(REPLACE, TABLE_NAME);
    }

    @Override
    public long getDoneCount_Long(long id, int what, Object target) {

        DbManager.writeOnly();

        // db选择表生成
        TableMapOutput tmo = TableMap.map(TABLE_NAME, selectDoneCount, id);
        final Long l = tmo.executeScalarLong(new Object[]{id, what, convert(target)});

        // No matching row yields null, which is reported as 0.
        return l == null ? 0 : l;
    }

    @Override
    public void setDoneCount(final long id, final int what, final Object target, final long count) {

        TableMapOutput tmo = TableMap.map(TABLE_NAME, setDoneCount, id);

        tmo.executeCommandEx(new Object[]{id, what, convert(target), count});
    }

    @Override
    public void increaseDoneCount(long id, int what, Object target, long increment) {

        TableMapOutput tmo = TableMap.map(TABLE_NAME, increaseDoneCount, id);

        tmo.executeCommandEx(new Object[]{id, what, convert(target), increment});
    }

    @Override
    public void decreaseDoneCount(long id, int what, Object target, long decrement) {

        DbManager.writeOnly();

        TableMapOutput tmo = TableMap.map(TABLE_NAME, decreaseDoneCount, id);

        // Parameter order follows the placeholders: the decrement twice for the CASE, then the
        // three WHERE keys.
        tmo.executeCommandEx(new Object[]{decrement, decrement, id, what, convert(target)});
    }

    @Override
    public boolean deleteDoneCount(long id, int what, Object target) {

        // db选择表生成
        TableMapOutput tmo = TableMap.map(TABLE_NAME, deleteDoneCount, id);

        // True only when exactly one row was removed.
        return tmo.executeCommandEx(new Object[]{id, what, convert(target)}) == 1;
    }

    @Override
    public <T> Map<String, Long> getMultiDoneCount(long id, int what, Collection<T> targets) {
        // A null or empty collection returns a new empty map without querying.
        if (targets == null || targets.isEmpty()) {
            return new HashMap<>();
        }

        DbManager.writeOnly();

        // 每个target以占位符传参
        StringBuilder placeholders = new StringBuilder();
        List<Object> queryParams = new ArrayList<>();
        queryParams.add(id);
        queryParams.add(what);
        if (targets != null) {
            for (T t : targets) {
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                // Targets are bound as String.valueOf rather than through convert, so the length
                // check is not applied here. For three targets the IN list becomes "?,?,?" and the
                // parameters are [id, what, t1, t2, t3].
                queryParams.add(String.valueOf(t));
            }
        }

        // db选择表生成
        String cmd = selectDoneCounts.replace("#TARGETS#", placeholders.toString());

        TableMapOutput tmo = TableMap.map(TABLE_NAME, cmd, id);

        final ArrayList<TargetCount> targetCounts = tmo.executeQuery_ObjectListEx(queryParams.toArray(),
                TargetCount.builder);

        // Only targets that have a row appear in the result. Requested targets with no row are
        // absent, not 0.
        Map<String, Long> map = new HashMap<>(targetCounts.size());

        for (TargetCount tc : targetCounts) {
            map.put(tc.target, tc.count);
        }

        return map;
    }

    @Override
    public void setMultiDoneCount(long id, int what, Map<? extends Object, Long> target2count) {
        // A null or empty map writes nothing.
        if (target2count == null || target2count.size() == 0) {
            return;
        }

        List<Object[]> params = new ArrayList<>();

        for (Map.Entry<? extends Object, Long> entry : target2count.entrySet()) {
            // Each entry becomes one batch row of the replacing upsert.
            params.add(new Object[]{id, what, convert(entry.getKey()), entry.getValue()});
        }

        TableMapOutput tmo = TableMap.map(TABLE_NAME, setDoneCount, id);

        tmo.executeBatchCommandEx(params);
    }

    @Override
    public boolean expire(long id, int what, Object target, int seconds) {
        // Expiry is not supported by the table, so this always reports false.
        return false;
    }

    @Override
    public Long del(long id, int what, Object target) {
        // Always returns 0 and deletes nothing; deleteDoneCount performs the actual row removal.
        return new Long(0);
    }

    @Override
    protected String convert(Object target) {
        // A null target is stored as an empty Target value.
        if (target == null) {
            return "";
        }

        String s = target.toString();

        // For example, a 21-character target throws a RuntimeException before any SQL runs.
        if (s.length() > TARGET_LENGTH) {
            throw new RuntimeException(String.format("DbDoneCounter - target[%s]'s length exceed limit[%d]", s,
                    TARGET_LENGTH));
        }
        return s;
    }

    /**
     * Holds one result row. Its builder reads the Target and Count columns from the ResultSet.
     */
    private static class TargetCount {

        public final String target;

        public final long count;

        private TargetCount(String target, long count) {
            this.target = target;
            this.count = count;
        }

        public static final ResultObjectBuilder<TargetCount> builder = new ResultObjectBuilder<TargetCount>() {
            @Override
            public TargetCount build(ResultSet rs) throws SQLException {
                return new TargetCount(rs.getString("Target"), rs.getLong("Count"));
            }
        };
    }
}
