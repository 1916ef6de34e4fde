/*
 * Stores and reads gift-code campaigns (`CdKeyBag` table) and their codes (`CdKey` table) by
 * running fixed SQL through the common database from `DataSource`. `CdKeyService` calls the
 * protected methods. A campaign gets its id as the highest `Active` plus one, and each new batch
 * gets the highest `Batch` for that campaign plus one. Codes are inserted as one batch of rows.
 * Codes can later be allocated by key, or redeemed by their text. Redemption is a conditional
 * update: when no row changes, a follow-up count tells whether the code was already used or does
 * not exist. The only shared state is the singleton and its row builder.
 */
package com.fenmelor.common.cdKey;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.common.db.SqlWhere;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CdKeyDao {

    /**
     * The `%s` takes the clause from `buildCdKeysBagWhere`, which is empty when no filter applies,
     * so this then counts every campaign.
     */
    public static final String SELECT_BAGS_COUNT = "Select COUNT(Active) FROM `CdKeyBag` %s";

    /**
     * After the filter clause is formatted in, the two placeholders are the MySQL `LIMIT` offset
     * and row count that `loadCdKeyBags` binds.
     */
    public static final String SELECT_BAGS = "Select * FROM `CdKeyBag`  %s  LIMIT ?,?";

    /**
     * With `INSERT IGNORE`, MySQL skips a row that collides with an existing unique key instead of
     * failing the call.
     */
    public static final String INSERT_BAG = "INSERT IGNORE INTO `CdKeyBag`(`Active`, `Platform`, `Name`, `Type`, `TypeParam`, `Bonus`, `Start`, `Expired`,`PublicCode`,`PublicUseCount`) VALUES(?,?,?,?,?, ?,?,?,?,?)";

    public static final String SELECT_ACTIVE_BAG = "Select * FROM `CdKeyBag` Where `Active` = ?";

    /**
     * Yields the largest campaign id, and `getNextActiveId` adds one to it.
     */
    public static final String GET_NEXT_ACTIVE = "Select Active FROM `CdKeyBag` Order By `Active` DESC LIMIT 1";

    public static final String UPDATE_BAG_DATE = "UPDATE `CdKeyBag` SET `Start`=? , Expired=? WHERE `Active`=?";

    /**
     * The increment is done inside SQL, so concurrent redemptions each add one instead of writing
     * back a stale count.
     */
    public static final String UPDATE_BAG_USER = "UPDATE `CdKeyBag` SET `PublicUseCount` = `CdKeyBag`.`PublicUseCount`+1 WHERE `Active`=?;";

    public static final String SELECT_NEXT_BATCH = "Select `Batch` From `CdKey` Where Active = ? Order By `Batch` DESC LIMIT 1";

    /**
     * `REPLACE` makes MySQL delete any row with the same unique key and insert the new one in its
     * place.
     */
    public static final String INSERT_CDKEYS = "REPLACE INTO `CdKey`(`Active`, `Batch`, `Id`, `CdKey`, `HasUsed`, `UseAccount`) VALUES(?, ?, ?, ?, ?, ?)";

    public static final String LOAD_ACTIVE_CDKEYS = "Select * FROM `CdKey` Where `Active` = ?";

    public static final String LOAD_ACTIVE_ONE_NOT_ALOCC = "Select * FROM `CdKey` Where `Active` = ? AND Alloc=0 AND HasUsed=0 limit 1";

    public static final String SELECT_NOT_ALLOC_COUNT = "Select COUNT(Active) FROM `CdKey`  Where`Active` = ? AND Alloc=0 AND HasUsed=0 limit 1";

    /**
     * `FOR UPDATE` locks the matched row until the surrounding transaction ends.
     */
    public static final String LOAD_CDKEY_STATUS = "Select HasUsed From `CdKey` Where `Active` = ? AND `Batch` = ? AND `Id` = ? For Update";

    /**
     * Parameters bind in this order: the four `SET` values, then `Active`, `Batch` and `Id` as the
     * key.
     */
    public static final String UPDATE_CDKEY_STATUS = "Update `CdKey` Set `HasUsed` = ?, `UseAccount` = ?, Alloc=?, Allocer=?  Where `Active` = ? And `Batch` = ? And `Id` = ? ";

    public static final CdKeyDao instance = new CdKeyDao();

    private CdKeyDao()
    {
    }

    /**
     * Turns each result row into a `CdKeyBag` through its row-taking constructor; shared by every
     * bag query here.
     */
    private static final ResultObjectBuilder<CdKeyBag> builder = CdKeyBag::new;

    /**
     * 分页加载礼品码活动
     * 
     * @return
     */
    protected List<CdKeyBag> loadCdKeyBags(Integer type, Integer platform, String activeName, int pageIndex, int pageSize)
    {
        // `pageIndex` is zero-based. For example, pageIndex 2 with pageSize 20 gives offset 40,
        // which returns rows 41 to 60.
        int limitStart = pageIndex * pageSize;
        Object[] param = new Object[] { limitStart, pageSize };
        String sql = String.format(SELECT_BAGS, buildCdKeysBagWhere(type, platform, activeName));
        return DataSource.getInstance().getCommonDb().executeQuery_ObjectListEx(sql, param, builder);
    }

    protected int loadCdKeyBagsCount(Integer type, Integer platform, String activeName)
    {
        String sql = String.format(SELECT_BAGS_COUNT, buildCdKeysBagWhere(type, platform, activeName));
        return DataSource.getInstance().getCommonDb().executeScalarInt(sql);
    }

    private String buildCdKeysBagWhere(Integer type, Integer platform, String activeName)
    {
        SqlWhere w = SqlWhere.create();
        w.appendAnd("Type", "=", type);
        // Platform is matched as a whole entry of its #-joined list, and only when it is given.
        if (platform != null)
        {
            // Wrapping both sides in `#` lets the pattern line up only with a whole list entry.
            // For platform 3 the pattern is `#3#`. A stored `1#3#5` is compared as `#1#3#5#`,
            // while a stored `13` becomes `#13#`, which does not contain `#3#`.
            w.appendAndLike("CONCAT('#', Platform, '#')", "#" + platform + "#");
        }
        w.appendAndLike("Name", activeName);
        String wh = w.getWhere();
        // The `WHERE` keyword is added only when at least one condition was appended, so an empty
        // filter leaves the SQL without one.
        wh = (wh.length() == 0 ? wh : String.format("WHERE %s ", wh));
        return wh;
    }

    /**
     * 加载激活信息
     * 
     * @param activeId
     * @return
     */
    protected CdKeyBag loadCdKeyActiveBag(long activeId)
    {
        Object[] param = new Object[] { activeId };
        return DataSource.getInstance().getCommonDb().executeScalarObject(SELECT_ACTIVE_BAG, param, builder);
    }

    /**
     * 新增激活
     * 
     * @param cdKeyBag
     */
    protected void insertCdKeyBag(CdKeyBag cdKeyBag)
    {
        // The order must match the column list of `INSERT_BAG`. `publicCode` and `publicUseCount`
        // are read as fields rather than through getters.
        Object[] param = new Object[] { cdKeyBag.getActive(), cdKeyBag.getPlatform(), cdKeyBag.getName(), cdKeyBag.getType(), cdKeyBag.getTypeParam(),
                cdKeyBag.getBonus(), cdKeyBag.getStart(), cdKeyBag.getExpired(), cdKeyBag.publicCode, cdKeyBag.publicUseCount };
        DataSource.getInstance().getCommonDb().executeCommandEx(INSERT_BAG, param);
    }

    /**
     * 获取下一个激活id
     */
    protected long getNextActiveId()
    {
        Long maxActiveId = DataSource.getInstance().getCommonDb().executeScalarLong(GET_NEXT_ACTIVE);
        // An empty table gives 1; otherwise, for example, a maximum of 7 gives 8.
        return maxActiveId == null ? 1L : maxActiveId + 1;
    }

    protected int updateCdKeyBagDate(CdKeyBag bag)
    {
        Object[] param = new Object[] { bag.getStart(), bag.getExpired(), bag.getActive() };
        // Returns the affected row count, which is 0 when no campaign has this `Active`.
        return DataSource.getInstance().getCommonDb().executeCommand(UPDATE_BAG_DATE, param);
    }

    public int updatePublicUseCount(CdKeyBag bag)
    {
        Object[] param = new Object[] { bag.getActive() };
        // Only the campaign id is taken from `bag`; the count on the object itself is left as it
        // was.
        return DataSource.getInstance().getCommonDb().executeCommand(UPDATE_BAG_USER, param);
    }

    /**
     * 下一个批号
     * 
     * @param activeId
     * @return
     */
    protected long getNextBatch(long activeId)
    {
        Object[] param = new Object[] { activeId };
        Long maxBatchId = DataSource.getInstance().getCommonDb().executeScalarLong(SELECT_NEXT_BATCH, param);
        // Batch numbers are counted per campaign. The first batch of a campaign is 1, and after
        // batch 3 the next is 4.
        return maxBatchId == null ? 1L : maxBatchId + 1;
    }

    /**
     * 根据激活id读取所有期数的所有cdkey
     * 
     * @param active
     * @return
     */
    protected List<CdKey> loadCdKeys(long active)
    {
        Object[] param = new Object[] { active };
        // Returns the codes of every batch of the campaign, not just the latest.
        return DataSource.getInstance().getCommonDb().executeQuery_ObjectListEx(LOAD_ACTIVE_CDKEYS, param, CdKey::fromResultSet);
    }

    /**
     * 获得一个未分配且未使用的礼品码
     * 
     * @param active
     * @return
     */
    protected CdKey loadNotAllocOneCdKey(long active)
    {
        Object[] param = new Object[] { active };
        // `LIMIT 1` picks whichever free code the database returns first, with no ordering.
        return DataSource.getInstance().getCommonDb().executeScalarObject(LOAD_ACTIVE_ONE_NOT_ALOCC, param, CdKey::fromResultSet);
    }

    /**
     * 更新礼品码的分配标志
     * 
     * @param cdKey
     */
    protected CdKey updateAllocOneCdKey(CdKey cdKey)
    {
        // The allocator is stored as its platform value cast to int, or as -1 when no allocator is
        // set.
        int allocer = cdKey.allocer == null ? -1 : (int) cdKey.allocer.platform;
        Object[] param = new Object[] { cdKey.getHasUsed(), cdKey.getUseAccount(), cdKey.isAlloc, allocer, cdKey.getActive(), cdKey.getBatch(),
                cdKey.getId() };
        DataSource.getInstance().getCommonDb().executeCommandEx(UPDATE_CDKEY_STATUS, param);
        // Returns the same instance it was given, so callers can chain on it.
        return cdKey;
    }

    /**
     * 获取未分配的礼品码个数
     * 
     * @param active
     * @return
     */
    protected Integer loadNotAllocCdKeyCount(long active)
    {
        Object[] param = new Object[] { active };
        Integer ret = DataSource.getInstance().getCommonDb().executeScalarInt(SELECT_NOT_ALLOC_COUNT, param);
        // A null scalar result is reported as 0.
        return ret == null ? 0 : ret;
    }

    /**
     * 批量插入
     * 
     * @param cdKeys
     */
    protected void insertCdKeysBatch(List<CdKey> cdKeys)
    {
        Collection<Object[]> param = new ArrayList<>(cdKeys.size());
        for (CdKey cdKey : cdKeys)
        {
            // The stored code text comes from `CdKey.toString()`. It is also written back into
            // `giftCode`, so the caller's list holds the text after the insert. All rows then go
            // out in a single batch call.
            String giftCode = cdKey.toString();
            param.add(new Object[] { cdKey.getActive(), cdKey.getBatch(), cdKey.getId(), giftCode, cdKey.getHasUsed(), cdKey.getUseAccount() });
            cdKey.giftCode = giftCode;
        }
        DataSource.getInstance().getCommonDb().executeBatchCommandEx(INSERT_CDKEYS, param);
    }

    /**
     * 使用礼品码
     * 
     * @param user
     * @param cdKey
     * @return
     */
    protected ResultConst loadAndUseCdKey(User user, CdKey cdKey)
    {
        DbManager dbManager = DataSource.getInstance().getCommonDb();
        // Because of `HasUsed=0 AND UseAccount IS NULL`, only the first redemption changes a row.
        // Later attempts on the same code update 0 rows. The row is matched by code text alone.
        final String USE_CDKEY = "Update `CdKey` Set `HasUsed` = 1, `UseAccount` = ?, UseId=?, UseTime=?  Where `CdKey` = ? AND HasUsed=0 AND UseAccount IS NULL";
        // The in-memory key is marked as used before the database result is known.
        cdKey.setHasUsed(1);
        cdKey.setUseAccount(user.getAccount());
        Object[] param = new Object[] { user.getAccount(), user.getUserId(), new Date(), cdKey.toString() };
        int exeRows = dbManager.executeCommand(USE_CDKEY, param);
        ResultConst result = ResultConst.FAILURE102;
        if (exeRows > 0)
        {
            result = ResultConst.SUCCESS;
        } else
        {
            // 判断是是不是已经使用过的cdKey
            Object[] keyParam = new Object[] { cdKey.toString() };
            // Reached only when no row changed. A row with this text means it was already
            // redeemed; no row means the code was never stored.
            Integer count = dbManager.executeScalarInt("SELECT COUNT(CdKey) FROM CdKey WHERE CdKey=?", keyParam);
            if (count != 0)
            {
                result = ResultConst.CD_KEY_HAS_USED;
            } else
            {
                result = ResultConst.CD_KEY_NOT_EXIST;
            }
        }
        System.out.println("exeRows = " + exeRows);
        return result;
    }

    protected void loadCdKeyStatus(CdKey cdKey)
    {
        Object[] param = new Object[] { cdKey.getActive(), cdKey.getBatch(), cdKey.getId() };
        // Reads the flag under the row lock and copies it onto the passed key.
        Integer hasUsed = DataSource.getInstance().getCommonDb().executeScalarInt(LOAD_CDKEY_STATUS, param);
        cdKey.setHasUsed(hasUsed);
    }
}
