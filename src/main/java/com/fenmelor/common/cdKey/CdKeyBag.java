/*
 * Holds a gift bag definition: an active id, the platforms it applies to, a name, type and
 * parameter, item bonuses, start and expiry times, and a public code. Platforms and bonuses are
 * stored in text as '#'-joined lists. setPlatform and setBonus parse these into a list and a map,
 * and getPlatform and getBonus turn them back into text. The three constructors fill it from a
 * database row, from text fields, or from ready collections.
 */
package com.fenmelor.common.cdKey;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CdKeyBag {
    private long active;
    private List<Integer> platforms;
    private String name;
    private int type;
    private String typeParam;
    private Map<Integer, Integer> bonus;
    private Date start;
    private Date expired;
    public final String publicCode;
    public final int publicUseCount;

    public CdKeyBag(ResultSet resultSet) throws SQLException{
        this.active = resultSet.getLong("Active");

        // The Platform and Bonus columns must not be null, as the setters call length() on them.
        String p = resultSet.getString("Platform");
        setPlatform(p);

        this.name = resultSet.getString("Name");
        this.type = resultSet.getInt("Type");
        this.typeParam = resultSet.getString("TypeParam");

        String bs = resultSet.getString("Bonus");
        setBonus(bs);
        this.start = resultSet.getTimestamp("Start");
        this.expired = resultSet.getTimestamp("Expired");

        this.publicCode = resultSet.getString("PublicCode");
        this.publicUseCount = resultSet.getInt("PublicUseCount");
    }

    public CdKeyBag(long active, String platform, String name, int type, String typeParam, String bonus, Date start, Date expired, String publicCode){
        this.active = active;
        setPlatform(platform);
        this.name = name;
        this.type = type;
        this.typeParam = typeParam;
        setBonus(bonus);
        this.start = start;
        this.expired = expired;
        this.publicCode = publicCode;
        this.publicUseCount = 0;
    }

    public CdKeyBag(long active, List<Integer> pfms, String name, int type, String typeParam, Map<Integer, Integer> itemMap, Date start, Date expired, String publicCode){
        this.active = active;
        // The given list and map are kept as they are, not copied; null is replaced with an empty
        // collection.
        this.platforms = pfms;
        if(platforms == null){
            this.platforms = new ArrayList<>();
        }
        this.name = name;
        this.type = type;
        this.typeParam = typeParam;
        this.bonus = itemMap;
        if(bonus == null){
            this.bonus = new HashMap<>();
        }
        this.start = start;
        this.expired = expired;
        this.publicCode = publicCode;
        this.publicUseCount = 0;
    }

    public long getActive(){
        return this.active;
    }

    /**
     * Platforms 3 and 7 give "3#7". An empty list gives an empty string, which setPlatform reads
     * back as an empty list.
     */
    public String getPlatform(){
        StringBuilder sb1 = new StringBuilder();
        for(Integer pfm : platforms){
            if(sb1.length() != 0){
                sb1.append("#");
            }
            sb1.append(pfm);
        }

        return sb1.toString();
    }

    private void setPlatform(String platform){
        platforms = new ArrayList<>();
        if(platform.length() == 0){
            return;
        }

        String[] pfs = platform.split("#");
        for(String pf : pfs){
            platforms.add(Integer.parseInt(pf));
        }
    }

    public List<Integer> getPlatformList(){
        return platforms;
    }

    public String getName(){
        return this.name;
    }

    public int getType(){
        return this.type;
    }

    public String getTypeParam(){
        return this.typeParam;
    }

    public String getBonus(){
        StringBuilder sb = new StringBuilder();
        // Pairs come out in HashMap iteration order, not necessarily the order they were parsed
        // in.
        bonus.forEach((k, v) -> {
            if(sb.length() != 0){
                sb.append("#");
            }
            sb.append(k).append(":").append(v);
        });
        return sb.toString();
    }

    private void setBonus(String bs){
        bonus = new HashMap<>();
        if(bs.length() == 0){
            return;
        }
        // "1001:5#1002:2" gives item 1001 with count 5 and item 1002 with count 2. A repeated item
        // id keeps its last count. An entry without ':' throws ArrayIndexOutOfBoundsException, and
        // a non-number throws NumberFormatException.
        String[] strs = bs.split("#");
        for(String str : strs){
            String[] it = str.split(":");
            int itemId = Integer.parseInt(it[0]);
            int count = Integer.parseInt(it[1]);

            bonus.put(itemId, count);
        }
    }

    /**
     * Returns the live map, so changes to it show up in getBonus.
     */
    public Map<Integer, Integer> getBonusMap(){
        return this.bonus;
    }

    public Date getStart(){
        return this.start;
    }

    public Date getExpired(){
        return this.expired;
    }

    public void setStart(Date start){
        this.start = start;
    }

    public void setExpired(Date expired){
        this.expired = expired;
    }
}
