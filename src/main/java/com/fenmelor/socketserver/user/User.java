/*
 * Base for a server-side user: subclasses supply identity, login times and network state, while
 * this class owns three concurrent property maps and a per-key timestamp table. UserAllPropHelper
 * reaches the maps through the protected getters, and isOverTime with its companions use the
 * timestamps to throttle repeated actions.
 */
package com.fenmelor.socketserver.user;

import com.baitian.mobileserver.servercomponent.IUser;
import com.fenmelor.common.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用update命名的方法只更新内存中的值
 */
public abstract class User implements IUser {

    /**
     * Regular properties, used by UserAllPropHelper when temporary is false.
     */
    private final ConcurrentHashMap<Object, Object> userCache;

    /**
     * Used when temporary is true; clearTempCache empties it without touching the other maps.
     */
    private final ConcurrentHashMap<Object, Object> tempCache;

    /**
     * Reached only through the Forerver helper methods, and left intact by the other two clear
     * methods.
     */
    private final ConcurrentHashMap<Object, Object> foreverUserProps;

    public abstract String getNickName();

    public abstract void setNickName(String nickName);

    public abstract java.util.Date getLoginTime();

    public abstract java.util.Date getLastLoginTime();

    public abstract java.util.Date getLastLogoutTime();

    public abstract java.util.Date getRegisterTime();

    public abstract void updateLastLoginTime(Date date);

    public abstract void updateLoginTime(Date date);

    public abstract void updateLastLogoutTime(Date date);

    public abstract boolean isLogin();

    public abstract boolean isBackstage();

    public abstract boolean isConnect();

    public abstract void setLogin();

    public abstract void setDisconnect();

    public abstract void setConnect();

    public abstract void setBackstage();

    public abstract void eraseBackstage();

    public abstract void setUnLogin();

    protected User() {
        userCache = new ConcurrentHashMap<Object, Object>();
        tempCache = new ConcurrentHashMap<Object, Object>();
        foreverUserProps = new ConcurrentHashMap<Object, Object>();
    }

    /**
     * Maps an action key to the millisecond time of its last accepted run; a -1 from the readers
     * means there is no entry.
     */
    protected HashMap<String, Long> gaptimeMap = new HashMap<String, Long>();

    /**
     * user中超过间隔时间后做动作
     *
     * @param key   动作名称
     * @param time  间隔时间
     * @return      首次调用或距上次记录已达到间隔时间时记录当前时间并返回true;否则返回false
     */
    public boolean isOverTime(String key, int time) {
        Long t = gaptimeMap.get(key);
        long currTime = System.currentTimeMillis();
        if (t == null) {
            gaptimeMap.put(key, currTime);
            return true;
        }
        // A false result leaves the stamp alone, so the gap runs from the last true result, not
        // the last attempt; time is in whatever unit DateUtil.getBetweenTime returns.
        if (DateUtil.getBetweenTime(t, currTime) >= time) {
            gaptimeMap.put(key, currTime);
            return true;
        }
        return false;
    }

    public long operateGapTime(String key) {
        long gapTime = -1;
        Long t = gaptimeMap.get(key);
        if (t == null) {
            return gapTime;
        }
        return DateUtil.getBetweenTime(t, System.currentTimeMillis());
    }

    public long getLastTimeOper(String key) {
        Long t = gaptimeMap.get(key);
        return t == null ? -1 : t;
    }

    public void removeGapTime(String key) {
        // After removal, the next isOverTime for this key returns true immediately.
        gaptimeMap.remove(key);
    }

    protected Map<Object, Object> getUserProps() {
        return userCache;
    }

    protected Map<Object, Object> getUserTempCache() {
        return tempCache;
    }

    protected Map<Object, Object> getUserForeverProps() {
        return foreverUserProps;
    }

    /**
     * 清空临时属性
     */
    public void clearTempCache() {
        tempCache.clear();
    }

    /**
     * 清空用户属性
     */
    public void clearUserCache() {
        userCache.clear();
    }

    /**
     * 清空常驻用户属性
     */
    public void clearForeverProp() {
        foreverUserProps.clear();
    }
}
