/*
 * Names the available object savers as enum constants, each wrapping one backend instance. Every
 * IObjectSaver method passes its arguments unchanged to that instance. Null results and
 * unsupported operations therefore come from the chosen backend.
 */
package com.fenmelor.common.helper.objectsaver;

import com.fenmelor.common.helper.donecounter.DoneCounterConfig;
import com.fenmelor.common.redis.RedisNodeName;
import com.fenmelor.common.timeliness.time.ExpiryDaily;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public enum ObjectSaverStorage implements IObjectSaver {
    /**
     * Each backend is built once when the enum class initializes; an exception from any
     * constructor makes the whole enum unusable.
     */
    ObjectSaverDb(new ObjectSaverDb()),
    ObjectSaverDbV2(new ObjectSaverDbV2()),
    /**
     * The two Redis savers differ only in key prefix constant and expiry argument: null here, an
     * ExpiryDaily for ObjectSaveRedisDaily.
     */
    ObjectSaveRedis(new ObjectSaveRedis(RedisNodeName.getInstance().getTimelyCacheRedis(), DoneCounterConfig.PREKEY_OBJECT_LT, null)),
    ObjectSaveRedisDaily(new ObjectSaveRedis(RedisNodeName.getInstance().getTimelyCacheRedis(), DoneCounterConfig.PREKEY_OBJECT_TD, new ExpiryDaily())),
    ;

    private final IObjectSaver objectSaver;

    ObjectSaverStorage(IObjectSaver objectSaver) {
        this.objectSaver = objectSaver;
    }

    @Override
    public <T extends Serializable> T get(long id, String what, Object target) {
        return objectSaver.get(id, what, target);
    }

    @Override
    public void set(long id, String what, Object target, Object data) {
        objectSaver.set(id, what, target, data);
    }

    @Override
    public boolean delete(long id, String what, Object target) {
        return objectSaver.delete(id, what, target);
    }

    @Override
    public <T extends Serializable> Map<String, T> get(long id, String what) {
        return objectSaver.get(id, what);
    }

    @Override
    public void set(long id, String what, Map<? extends Object, ? extends Object> target2data) {
        objectSaver.set(id, what, target2data);
    }

    @Override
    public <T extends Serializable> Map<String, T> get(long id, String what, List<? extends Object> targets) {
        return objectSaver.get(id, what, targets);
    }

    @Override
    public boolean delete(long id, String what, List<? extends Object> targets) {
        return objectSaver.delete(id, what, targets);
    }

    @Override
    public boolean delete(long id, String what) {
        return objectSaver.delete(id, what);
    }
}
