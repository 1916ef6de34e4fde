/*
 * Lazily created singleton that supplies this server's Redis node names. Each name is a fixed
 * prefix followed by ConfigData.SERVER_ID, for example "rank3" for server id 3. The names are
 * computed once, when the instance is built, so the server id must be set before the first
 * getInstance call. Later changes to it are not picked up.
 */
package com.fenmelor.common.redis;

import com.baitian.mobileserver.config.ConfigData;

public class RedisNodeName {

    private static volatile RedisNodeName instance;

    public static RedisNodeName getInstance() {
        // Double-checked locking. The volatile field makes the finished instance visible to other
        // threads, and the second null check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (RedisNodeName.class) {
                if (instance == null) {
                    instance = new RedisNodeName();
                }
            }
        }
        return instance;
    }

    /**
     * 排行
     */
    private String rankRedis = String.format("%s%d", "rank", ConfigData.SERVER_ID.value);

    /**
     * 缓存
     */
    private String cacheRedis = String.format("%s%d", "cache", ConfigData.SERVER_ID.value);

    /**
     * 有时限的数据
     */
    private String timelyCacheRedis = String.format("%s%d", "timelycache", ConfigData.SERVER_ID.value);

    /**
     * 离散名字和UserId的映射，及一些Key和Value的映射
     */
    private String mappedCacheRedis = String.format("%s%d", "mapped", ConfigData.SERVER_ID.value);

    /**
     * 一些键值对的快速查询
     */
    private String keyvalueCacheRedis = String.format("%s%d", "keyvalue", ConfigData.SERVER_ID.value);

    /**
     * 音频
     */
    private String audisRedis = String.format("%s%d", "audio", ConfigData.SERVER_ID.value);

    public String getRankRedis() {
        return rankRedis;
    }

    public String getCacheRedis() {
        return cacheRedis;
    }

    public String getTimelyCacheRedis() {
        return timelyCacheRedis;
    }

    public String getMappedCacheRedis() {
        return mappedCacheRedis;
    }

    public String getKeyvalueCacheRedis() {
        return keyvalueCacheRedis;
    }

    /**
     * Returns the name built from the prefix "audio"; RedisAudio resolves its node from this.
     */
    public String getAudisRedis() {
        return audisRedis;
    }
}
