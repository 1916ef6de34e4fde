/*
 * Defines a short key segment constant, "pr", for private entries.
 */
package com.fenmelor.common.redis;

public class RedisAudioKey {
    /**
     * 私人
     */
    public static final String PRIVATE = "pr";

}
