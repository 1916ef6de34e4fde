/*
 * Keeps saved objects in a memcached node picked by name. The single-target get, set and delete
 * build a text key with ObjectSaverKeyTips.fillKey from id, what and target, and pass it to the
 * node.
 */
package com.fenmelor.common.helper.objectsaver;

import com.aobi.common.mc.MemcachedNode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class ObjectSaverMc implements IObjectSaver {
    private final String mcName;
    private final MemcachedNode mc;

    protected ObjectSaverMc(String mcName) {
        this.mcName = mcName;
        // The node is looked up once by name at construction and reused for every call.
        this.mc = MemcachedNode.getMcNode(this.mcName);
    }

    @Override
    public <T extends Serializable> T get(long id, String what, Object target) {
        // The cast is unchecked, so a value of another type fails where the caller uses it, not
        // here.
        return (T) mc.get(ObjectSaverKeyTips.fillKey(id, what, target));
    }

    @Override
    public boolean delete(long id, String what, Object target) {
        return mc.delete(ObjectSaverKeyTips.fillKey(id, what, target));
    }

    @Override
    public void set(long id, String what, Object target, Object data) {
        mc.set(ObjectSaverKeyTips.fillKey(id, what, target), data);
    }

    @Override
    public <T extends Serializable> Map<String, T> get(long id, String what) {
        return null;
    }

    @Override
    public void set(long id, String what, Map<? extends Object, ? extends Object> target2data) {

    }

    @Override
    public <T extends Serializable> Map<String, T> get(long id, String what, List<? extends Object> targets) {
        return null;
    }

    @Override
    public boolean delete(long id, String what, List<? extends Object> targets) {
        return false;
    }

    @Override
    public boolean delete(long id, String what) {
        throw new UnsupportedOperationException("UnSupported That interface!!!");
    }
}
