/*
 * Bounded LinkedHashMap kept in access order, so each get or put moves an entry to the end and the
 * head is the least recently used. After every insertion LinkedHashMap calls removeEldestEntry.
 * Once size exceeds maxCapacity, that method drops the head and counts the eviction. Subclasses
 * can react through two overridable hooks, one per evicted entry and one each time the running
 * count reaches the warning threshold.
 */
package com.fenmelor.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUHashMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 4901819161859033035L;
    /** 装载因子 */
    private static final float LOAD_FACTOR = 0.75f;
    /** 删除元素数达到最大容量的10%时，触发警告 */
    private static final float WARN_RATE = 0.1f;
    /** 最大容量 */
    private final int maxCapacity;
    /** 容量警告阀值 */
    private final int warnEvictions;
    /** 是否记录警告容量信息 */
    private final boolean enableWarnEviction;
    /** 当前触发容量警告的未重置的删除元素数量累计 */
    private long curEvictions;
    /** 总删除元素数 */
    private long totalEvictions;

    /**
     * @param initCapacity hashmap初始容量
     * @param maxCapacity 最大容量,删除元素数每累计达到最大容量的10%时，触发容量警告
     */
    public LRUHashMap(int initCapacity, int maxCapacity, boolean enableWarnEviction) {
        // 在Java中为子类提供super(.....)方法，必须是第一句。
        super(initCapacity, LOAD_FACTOR, true);
        this.maxCapacity = maxCapacity;
        // Ten percent of capacity, rounded up: maxCapacity 1000 gives a warning every 100
        // evictions.
        this.warnEvictions = (int) Math.ceil(maxCapacity * WARN_RATE);
        this.enableWarnEviction = enableWarnEviction;
        this.curEvictions = 0L;
        this.totalEvictions = 0L;
    }

    public LRUHashMap(int maxCapacity, boolean enableWarnEviction) {
        // 在Java中为子类提供super(.....)方法，必须是第一句。
        // 为了防止删除元素后restructure提前，所以hashmap的容量至少要比maxCapacity大1
        this((int) ((maxCapacity + 1) / LOAD_FACTOR), maxCapacity, enableWarnEviction);
    }

    /**
     * 当容量超出后自动删除快过期的元素--使用final的方式parent class中方法覆盖
     */
    @Override
    protected final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() > maxCapacity) {

            ++curEvictions;
            ++totalEvictions;
            if (enableWarnEviction && curEvictions >= warnEvictions) {
                logWarnEvictions();
                curEvictions = 0;
            }

            // The hook sees the entry before LinkedHashMap removes it, since removal happens only
            // after true is returned.
            removeEldestEntry(eldest.getKey(), eldest.getValue());
            return true;
        }
        return false;
    }

    /**
     * 在自动删除快过期的元素时调用
     */
    protected void removeEldestEntry(K eldestKey, V eldestValue) {
    }

    /**
     * 达到警告容量后的提醒日志
     */
    protected void logWarnEvictions() {
    }

    public final long getTotalEvitions() {
        return totalEvictions;
    }

    public final long getCurEvictions() {
        return curEvictions;
    }

}
