/*
 * Database counter whose rows also carry an Expiry time. Reads count a row only while its Expiry
 * is after the generator's current time. Writes set Expiry to the generator's expiryUntil. A row
 * whose Expiry has passed therefore reads as 0 and restarts from scratch on its next write,
 * without being deleted. The constructor substitutes the table name for "#" in every SQL template.
 * The expire and del operations do nothing in this store.
 */
package com.fenmelor.common.helper.donecounter;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.fenmelor.common.db.tablemap.TableMap;
import com.fenmelor.common.timeliness.time.IExpiryGenerator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoneCounterExpiryDb extends AbstractDoneCounter {

    private final String TABLE_NAME;
    private static final int TARGET_LENGTH = 20;
    /**
     * Every '#' in a template is replaced, so templates must not contain '#' for any other
     * purpose.
     */
    private static final String REPLACE = "#";

    /**
     * Expired rows match nothing, so they read as 0.
     */
    private String selectDoneCount = "SELECT `Count` FROM # WHERE Id=? AND What=? AND Target=? AND Expiry>?";

    private String selectDoneCounts = "SELECT `Target`,`Count` FROM # WHERE Id=? AND What=? AND Expiry>?";

    private String setDoneCount = "INSERT INTO #(Id, What, Target, Count, Expiry) VALUES(?,?,?,?,?) ON DUPLICATE KEY UPDATE `Count`=VALUES(`Count`), `Expiry`=VALUES(`Expiry`)";

    /**
     * When the existing row is still live, the increment is added; otherwise the count restarts at
     * the increment. Count 4 plus 1 gives 5 while live and 1 once expired. Expiry is refreshed in
     * both cases.
     */
    private String increaseDoneCount = "INSERT INTO #(Id, What, Target, Count, Expiry) VALUES(?,?,?,?, ?) ON DUPLICATE KEY UPDATE `Count`= CASE WHEN `Expiry`>? THEN `Count`+VALUES(`Count`) ELSE VALUES(`Count`) END, `Expiry`=VALUES(`Expiry`)";

    private String deleteDoneCount = "DELETE FROM # WHERE Id=? AND What=? AND Target=?";

    /**
     * An expired row drops to 0. Otherwise Count 5 minus 2 gives 3, and Count 2 minus 5 gives 0.
     * Expiry is refreshed too, but a missing row is left absent.
     */
    private String decreaseDoneCount = "UPDATE # SET `Count` = CASE WHEN Expiry <= ? THEN 0 WHEN `Count` > ? THEN `Count` - ? ELSE 0 END, `Expiry` = ?"
            + " WHERE Id = ? AND What = ? AND Target = ?";

    /**
     * Every read and write except delete calls this, so it must not be null for those calls.
     */
    private IExpiryGenerator expiryGenerator;

    protected DoneCounterExpiryDb(String tableName, String keyPre, IExpiryGenerator expiryGenerator) {
        super(keyPre);
        TABLE_NAME = tableName;

        // 所有sql中的#替换为TABLE_NAME
        selectDoneCount = selectDoneCount.replace(REPLACE, TABLE_NAME);
        selectDoneCounts = selectDoneCounts.replace(REPLACE, TABLE_NAME);
        setDoneCount = setDoneCount.replace(REPLACE, TABLE_NAME);
        increaseDoneCount = increaseDoneCount.replace(REPLACE, TABLE_NAME);
        deleteDoneCount = deleteDoneCount.replace(REPLACE, TABLE_NAME);
        decreaseDoneCount = decreaseDoneCount.replace(REPLACE, TABLE_NAME);

        this.expiryGenerator = expiryGenerator;
    }

    @Override
    public long getDoneCount_Long(long id, int what, Object target) {

        DbManager.writeOnly();

        // db选择表生成
        TableMapOutput tmo = TableMap.map(TABLE_NAME, selectDoneCount, id);
        // The fourth parameter is the cutoff for the Expiry>? filter.
        final Long l = tmo.executeScalarLong(new Object[]{id, what, convert(target),
                expiryGenerator.generatorExpiry().currentTime});

        return l == null ? 0 : l;
    }

    @Override
    public void setDoneCount(final long id, final int what, final Object target, final long count) {

        TableMapOutput tmo = TableMap.map(TABLE_NAME, setDoneCount, id);

        tmo.executeCommandEx(new Object[]{id, what, convert(target), count,
                expiryGenerator.generatorExpiry().expiryUntil});
    }

    @Override
    public void increaseDoneCount(long id, int what, Object target, long increment) {

        TableMapOutput tmo = TableMap.map(TABLE_NAME, increaseDoneCount, id);

        // A single generator call makes expiryUntil and currentTime come from the same context.
        IExpiryGenerator.ExpiryContext expiryContext = expiryGenerator.generatorExpiry();

        // The first five parameters fill VALUES. currentTime fills the Expiry>? test inside the
        // CASE.
        tmo.executeCommandEx(new Object[]{id, what, convert(target), increment, expiryContext.expiryUntil,
                expiryContext.currentTime});
    }

    @Override
    public void decreaseDoneCount(long id, int what, Object target, long decrement) {

        DbManager.writeOnly();

        TableMapOutput tmo = TableMap.map(TABLE_NAME, decreaseDoneCount, id);

        IExpiryGenerator.ExpiryContext expiryContext = expiryGenerator.generatorExpiry();

        // Order follows the placeholders: currentTime for the expiry test, the decrement twice,
        // the new Expiry, then the WHERE keys.
        tmo.executeCommandEx(new Object[]{expiryContext.currentTime, decrement, decrement, expiryContext.expiryUntil,
                id, what, convert(target)});
    }

    @Override
    public boolean deleteDoneCount(long id, int what, Object target) {

        // db选择表生成
        TableMapOutput tmo = TableMap.map(TABLE_NAME, deleteDoneCount, id);

        // Deletes regardless of Expiry. Returns true only when exactly one row was removed.
        return tmo.executeCommandEx(new Object[]{id, what, convert(target)}) == 1;
    }

    @Override
    public <T> Map<String, Long> getMultiDoneCount(long id, int what, Collection<T> targets) {

        DbManager.writeOnly();

        // db选择表生成

        TableMapOutput tmo = TableMap.map(TABLE_NAME, selectDoneCounts, id);

        // Fetches every live target for this id and code, not just the requested ones; the loop
        // below filters them.
        final ArrayList<TargetCount> targetCounts = tmo.executeQuery_ObjectListEx(
                new Object[]{id, what, expiryGenerator.generatorExpiry().currentTime}, TargetCount.builder);

        Map<String, Long> map = new HashMap<>(targetCounts.size());

        for (TargetCount tc : targetCounts) {
            map.put(tc.target, tc.count);
        }

        // Every requested target appears in the result, with 0 when it has no live row. For
        // example, live rows {a=3, c=1} and a request for a and b give {a=3, b=0}.
        Map<String, Long> mapToReturn = new HashMap<>(targets.size());

        for (T target : targets) {
            String key = convert(target);
            Long value = map.get(key);
            mapToReturn.put(key, value == null ? 0 : value);
        }

        return mapToReturn;
    }

    @Override
    public void setMultiDoneCount(long id, int what, Map<? extends Object, Long> target2count) {
        // All batch rows share one expiryUntil taken before the loop.
        Date expiryUntil = expiryGenerator.generatorExpiry().expiryUntil;
        List<Object[]> params = new ArrayList<>();

        // One batch row of the same upsert per entry, each with the new Expiry.
        for (Map.Entry<? extends Object, Long> entry : target2count.entrySet()) {
            params.add(new Object[]{id, what, convert(entry.getKey()), entry.getValue(), expiryUntil});
        }

        TableMapOutput tmo = TableMap.map(TABLE_NAME, setDoneCount, id);

        tmo.executeBatchCommandEx(params);
    }

    @Override
    public boolean expire(long id, int what, Object target, int seconds) {
        // Expiry comes from the generator on each write, so this always reports false.
        return false;
    }

    @Override
    public Long del(long id, int what, Object target) {
        // Always returns 0 and deletes nothing; deleteDoneCount removes rows.
        return new Long(0);
    }

    @Override
    protected String convert(Object target) {
        // A null target is stored as an empty Target value.
        if (target == null) {
            return "";
        }

        String s = target.toString();

        // A target longer than 20 characters throws before any SQL runs.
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
