package com.fenmelor.common.systemproperty;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SystemPropertyInitializerTest {

    @Test
    void everyPropertyOfTheShippedFileIsSet() {
        System.setProperty("com.fenmelor.common.systemproperty.file", "conf/extra/systemproperty.xml");
        System.clearProperty("com.fenmelor.common.redis.rank1");
        System.clearProperty("com.fenmelor.common.redis.audio1");
        SystemPropertyInitializer.instance.init();
        assertEquals("127.0.0.1:6379", System.getProperty("com.fenmelor.common.redis.rank1"));
        assertEquals("127.0.0.1:6379", System.getProperty("com.fenmelor.common.redis.audio1"));
    }
}
