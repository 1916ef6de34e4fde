/*
 * Shared static lookup tables linking accounts, user ids and nicknames, all on the same
 * mapped-cache Redis node. Each table is a RedisKey2Value created with its own short string ("ai",
 * "in", "ia", "nu"). The node name is resolved when the class loads.
 */
package com.fenmelor.common.redis;

import com.fenmelor.common.util.key2value.RedisKey2Value;

import java.util.List;

public class RedisName2Id {

    /**
     * 账号到ID列表的映射
     */
    public static RedisKey2Value<String, List> userAccount2UserIdList = new RedisKey2Value<>(RedisNode.getRedisNode(RedisNodeName.getInstance().getMappedCacheRedis()), "ai");

    /**
     * UserId到Nickname的映射
     */
    public static RedisKey2Value<Long, String> userId2Nickname = new RedisKey2Value<>(RedisNode.getRedisNode(RedisNodeName.getInstance().getMappedCacheRedis()), "in");

    /**
     * UserId到Account的映射
     */
    public static RedisKey2Value<Long, String> userId2UserAccount = new RedisKey2Value<>(RedisNode.getRedisNode(RedisNodeName.getInstance().getMappedCacheRedis()), "ia");

    /**
     * Nickname到UserId的映射
     */
    public static RedisKey2Value<String, Long> nickname2UserId = new RedisKey2Value<>(RedisNode.getRedisNode(RedisNodeName.getInstance().getMappedCacheRedis()), "nu");
}
