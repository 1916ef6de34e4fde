/*
 * Hands out long ids for each FenmeLorIdType, with the IDGenInfo_FenmeLor table as a counter
 * shared across servers. On construction or reload, initSetting seeds one row per type, reads back
 * every row that still has ids left, and groups the rows by Name into IdInfo objects, each holding
 * weighted segments keyed by StartId. getNewId picks a segment by weight and hands out ids from a
 * block reserved in memory. When the block runs out, it reserves the next block in a locked
 * transaction. The result is offset by the server id times the type's serverbase, so ids from
 * different servers fall in separate ranges.
 */
package com.fenmelor.common.idgen;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.aobi.common.ApplicationLocal;
import com.aobi.common.utils.StringUtils;
import com.baitian.mobileserver.servercomponent.ServerComponent;
import com.fenmelor.common.db.DataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class FenmeLorIdGenerator {
    /**
     * Inserts the seed row; the no-op update on a duplicate key leaves an existing row, including
     * its Current progress, untouched.
     */
    private static final String INIT_ALL_ID_INFO = "INSERT INTO `IDGenInfo_FenmeLor`"
            + "(`Name`, `StartId`, `EndId`, `Weight`, `Current`, `Step`, `RemainCount`, `DbName`, `WarnCount`)"
            + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)"
            + " ON DUPLICATE KEY UPDATE `DbName`=`DbName`";
    /**
     * Loads only segments with more than 10000 ids left before EndId and a positive weight; other
     * rows are not loaded.
     */
    private static final String SELECT_ALL_ID_INFO = "SELECT Name,StartId, Weight"
            + " FROM `IDGenInfo_FenmeLor`" + " WHERE "
            + "`Current` < (`EndId` - 10000) AND WEIGHT > 0";
    private static final String SELECT_ID_INFO = "SELECT Current, Step,Weight From `IDGenInfo_FenmeLor`"
            + " WHERE Name = ? and StartId = ?"
            + " AND `Current` < (`EndId` - 10000) AND WEIGHT > 0"
            + " FOR UPDATE";
    private static final String UPDATE_ID_INFO = "UPDATE `IDGenInfo_FenmeLor`"
            + " SET Current = Current + Step, "
            + "`RemainCount` = `EndId` - `Current`" + " WHERE Name = ?"
            + " AND StartId = ?";
    /**
     * Keyed by the table's Name column; reload replaces entries per name but never removes one.
     */
    private final ConcurrentHashMap<String, IdInfo> idGenMap = new ConcurrentHashMap<String, IdInfo>();
    public static final FenmeLorIdGenerator instance = new FenmeLorIdGenerator();

    @SuppressWarnings("UnusedDeclaration")
    public long getNewId(FenmeLorIdType type) {
        // Exact, case-sensitive match on type.name; a type with no usable row returns -1.
        IdInfo idInfo = idGenMap.get(type.name);
        if (idInfo == null) {
            return -1;
        }
        return idInfo.getNextId(type);
    }

    @SuppressWarnings("UnusedDeclaration")
    public synchronized boolean reload(String name) throws Exception {
        initSetting(name);
        return true;
    }

    private FenmeLorIdGenerator() {
        initSetting(null);
    }

    private void initSetting(String targetName) {
        // Built privately and published entry by entry at the end, so getNewId sees either the old
        // or the new IdInfo for a name, never a half-filled one.
        HashMap<String, IdInfo> map = new HashMap<String, IdInfo>();
        List<Object[]> params = new ArrayList<Object[]>();
        for (FenmeLorIdType type : FenmeLorIdType.values()) {
            params.add(new Object[]{type.name, type.startId, type.endId, type.weight, type.current,
                    type.step, type.remainCount, type.dbName, type.warnCount});
        }
        // Seed a row for every FenmeLorIdType first, so that the select below finds each type.
        DataSource.getInstance().getGameDb()
                .executeBatchCommandEx(INIT_ALL_ID_INFO, params);
        List<DbIdInfo> dbIdInfoList = DataSource.getInstance().getGameDb()
                .executeQuery_ObjectListEx(SELECT_ALL_ID_INFO,
                        DbIdInfo.builder);
        for (DbIdInfo dbIdInfo : dbIdInfoList) {
            if (dbIdInfo.weight < 1) {
                continue;
            }
            // when a target name is given, only load that one
            if (!StringUtils.isEmpty(targetName)
                    && !targetName.equalsIgnoreCase(dbIdInfo.name)) {
                continue;
            }
            // Several rows may share a Name with different StartId values; each becomes one
            // weighted segment of the same IdInfo.
            IdInfo idInfo = map.get(dbIdInfo.name);
            if (idInfo == null) {
                idInfo = new IdInfo(dbIdInfo.name);
                map.put(dbIdInfo.name, idInfo);
            }
            idInfo.addIdValue(dbIdInfo.startId, dbIdInfo.weight);
        }
        for (IdInfo idInfo : map.values()) {
            idGenMap.put(idInfo.name, idInfo);
        }
    }

    /**
     * All ids for one name; a totalWeight of -1 marks that no segment has been filled from the
     * database yet, which getNextId does on first use.
     */
    private static class IdInfo {
        String name;
        int totalWeight;
        Random random;
        ArrayList<IdValue> idValues;

        public IdInfo(String name) {
            this.name = name;
            this.totalWeight = -1;
            this.idValues = new ArrayList<IdValue>();
            this.random = new Random();
        }

        /**
         * Called only while the IdInfo is still private to initSetting.
         */
        public synchronized void addIdValue(int startId, int weight) {
            this.idValues.add(new IdValue(startId, weight));
        }

        /**
         * Sums the current segment weights; it must run again after any segment is removed or
         * refilled, because a refill can change that segment's weight.
         */
        private void calculateTotalWeight() {
            this.totalWeight = 0;
            Iterator<IdValue> it = this.idValues.iterator();
            while (it.hasNext()) {
                IdValue iv = it.next();
                this.totalWeight += iv.weight;
            }
        }

        /**
         * Synchronized per name, so ids of one type are issued one at a time, and the lock is held
         * across any database refill.
         */
        public synchronized long getNextId(FenmeLorIdType type) {
            // First call: reserve a block for every segment and drop those the table can no longer
            // serve.
            if (this.totalWeight == -1) {
                Iterator<IdValue> it = this.idValues.iterator();
                while (it.hasNext()) {
                    IdValue iv = it.next();
                    fillIdInfo(iv, this.name);
                    if (iv.count == 0) {
                        it.remove();
                    }
                }
                calculateTotalWeight();
            }
            // Zero means no segment is left; since totalWeight is no longer -1, later calls do not
            // retry the fill and keep returning -1 until a reload.
            if (this.totalWeight <= 0) {
                ApplicationLocal.instance()
                        .error(String
                                .format("<<LdsIdGenerator>>no idGenerator define for %s. "
                                        + "totalWeight = %d", this.name,
                                        this.totalWeight));
                return -1;
            }
            long nextId = -1L;
            // Weighted pick: with segment weights 3 and 1 (total 4), draws 0 to 2 land in the
            // first segment, and a draw of 3 drops to 0 after subtracting 3, which picks the
            // second.
            int tempWeight = this.random.nextInt(this.totalWeight);
            Iterator<IdValue> it = this.idValues.iterator();
            while (it.hasNext()) {
                IdValue iv = it.next();
                if (tempWeight >= iv.weight) {
                    tempWeight -= iv.weight;
                } else {
                    // Ids run from Current+1 to Current+Step of the reserved block; for example,
                    // Current 100 and Step 10 give 101 through 110, which matches the table's next
                    // Current of 110.
                    iv.val += 1L;
                    nextId = iv.val;
                    iv.count -= 1;
                    // Block used up: reserve the next one right away, drop the segment if none is
                    // left, and recompute weights, because the refill may have changed them.
                    if (iv.count == 0) {
                        fillIdInfo(iv, this.name);
                        if (iv.count == 0) {
                            it.remove();
                        }
                        calculateTotalWeight();
                    }
                    break;
                }
            }
            // Shifts the local id into this server's range; for example, User on server id 3 turns
            // 101 into 3 * 1000000 + 101 = 3000101.
            return nextId + getServerBaseId(type);
        }

        /**
         * Reserves one block in a single transaction: SELECT ... FOR UPDATE locks the row so
         * concurrent servers read distinct Current values, then Current is advanced by Step before
         * commit.
         */
        private void fillIdInfo(IdValue iv, String name) {
            Connection conn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                conn = DataSource.getInstance().getGameDb().getConnection();
                conn.setAutoCommit(false);
                stmt = conn
                        .prepareStatement("SELECT Current, Step,Weight From `IDGenInfo_FenmeLor`"
                                + " WHERE Name = ? and StartId = ?"
                                + " AND `Current` < (`EndId` - 10000) AND WEIGHT > 0"
                                + " FOR UPDATE");
                stmt.setString(1, name);
                stmt.setInt(2, iv.startId);
                rs = stmt.executeQuery();
                boolean hasNext = rs.next();
                if (hasNext) {
                    iv.val = rs.getLong("Current");
                    iv.count = rs.getInt("Step");
                    iv.weight = rs.getInt("Weight");
                } else {
                    iv.reset();
                }
                stmt.close();
                // Current is advanced only when a row was read; with no row, the commit just ends
                // the empty transaction.
                if (hasNext) {
                    stmt = conn.prepareStatement("UPDATE `IDGenInfo_FenmeLor`"
                            + " SET Current = Current + Step, "
                            + "`RemainCount` = `EndId` - `Current`"
                            + " WHERE Name = ?" + " AND StartId = ?");
                    stmt.setString(1, name);
                    stmt.setInt(2, iv.startId);
                    stmt.execute();
                }
                conn.commit();
            } catch (Throwable t) {
                // If getConnection failed, conn is null and rollback throws; that is caught and
                // logged here.
                try {
                    conn.rollback();
                } catch (Throwable t1) {
                    ApplicationLocal.instance().error("-", t1);
                }
                // Any failure also zeroes the segment, so the caller drops it until the next
                // reload instead of retrying.
                iv.reset();
                ApplicationLocal.instance().error("fill id info error :", t);
            } finally {
                DbManager.releaseDbResource(rs, stmt, conn);
            }
        }
    }

    /**
     * One segment's in-memory block: val is the last id issued (the row's Current right after a
     * fill), and count is how many ids remain before a refill is needed.
     */
    private static class IdValue {
        int startId;
        long val;
        int count;
        int weight;

        public IdValue(int startId, int weight) {
            this.startId = startId;
            this.weight = weight;
            this.val = -1L;
            this.count = 0;
        }

        /**
         * Marks the segment empty; callers treat count 0 as the signal to remove it.
         */
        public void reset() {
            this.val = -1L;
            this.count = 0;
        }
    }

    /**
     * One row of SELECT_ALL_ID_INFO; the builder maps its Name, StartId and Weight columns.
     */
    private static class DbIdInfo {
        public final String name;
        public final int startId;
        public final int weight;

        public DbIdInfo(String name, int startId, int weight) {
            this.name = name;
            this.startId = startId;
            this.weight = weight;
        }

        private static final ResultObjectBuilder<DbIdInfo> builder = new ResultObjectBuilder<DbIdInfo>() {
            @Override
            public FenmeLorIdGenerator.DbIdInfo build(ResultSet rs)
                    throws SQLException {
                return new FenmeLorIdGenerator.DbIdInfo(rs.getString("Name"), rs
                        .getInt("StartId"), rs.getInt("Weight"));
            }
        };
    }

    /**
     * Multiplies the running server's id by the type's serverbase, which is EndId + 1.
     */
    private static final long getServerBaseId(FenmeLorIdType type) {
        return ServerComponent.instance().getServerEngine().getServerId()
                * type.serverbase;
    }

}
