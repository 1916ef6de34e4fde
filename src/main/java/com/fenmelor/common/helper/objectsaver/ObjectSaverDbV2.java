/*
 * Stores Java-serialized objects in a database table, addressed by a numeric id, a what string and
 * a target. Writes serialize the value with ObjectOutputStream and pass the bytes as a command
 * parameter. Reads take the Data column back as bytes and rebuild objects with ObjectInputStream,
 * cast to the caller's type. Each call first maps the table name and a command from the superclass
 * through TableMap with the id, then runs it with id and what as the first parameters. List-based
 * calls splice escaped targets into the command text in place of #TARGETS#; single-target calls
 * pass the converted target as a parameter.
 */
package com.fenmelor.common.helper.objectsaver;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.fenmelor.common.db.tablemap.TableMap;
import com.fenmelor.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ObjectSaverDbV2 extends ObjectSaverDbAbstract {
    protected ObjectSaverDbV2() {
        super("ObjectSaverV2", 20);
    }

    @Override
    public <T extends Serializable> T get(long id, String what, Object target) {
        TableMapOutput tmo = TableMap.map(TABLE_NAME, selectData, id);
        byte[] data = (byte[]) tmo.executeScalarObjectEx(new Object[]{
                id,
                what,
                convert(target)
        }, builder);

        // A missing row comes back as null here, and a stored null also reads back as null from
        // readObject, so callers can't tell the two apart.
        if (data == null) {
            return null;
        }

        try {
            ObjectInputStream ins = new ObjectInputStream(new ByteArrayInputStream(data));
            @SuppressWarnings("unchecked")
            T result = (T) ins.readObject();
            return result;
        } catch (Throwable t) {
            throw new RuntimeException("ObjectSaverDb#get Error", t);
        }
    }

    @Override
    public void set(long id, String what, Object target, Object data) {
        try {
            ByteArrayOutputStream bouts = new ByteArrayOutputStream();
            ObjectOutputStream outs = new ObjectOutputStream(bouts);
            outs.writeObject(data);
            TableMapOutput tmo = TableMap.map(TABLE_NAME, insertData, id);
            tmo.executeCommandEx(new Object[]{
                    id,
                    what,
                    convert(target),
                    bouts.toByteArray()
            });
        } catch (Throwable t) {
            // Wraps both serialization failures, such as a non-serializable value, and database
            // errors in one unchecked exception.
            throw new RuntimeException("ObjectSaverDb#set Error", t);
        }
    }

    @Override
    public boolean delete(long id, String what, Object target) {
        // True only when the command reports exactly one affected row; zero rows and several rows
        // both give false.
        TableMapOutput tmo = TableMap.map(TABLE_NAME, deleteData, id);
        return tmo.executeCommandEx(new Object[]{
                id,
                what,
                convert(target)
        }) == 1;
    }

    @Override
    public <T extends Serializable> Map<String, T> get(long id, String what) {
        // Loads every target stored under id and what, keyed by the Target column; if two rows
        // share a Target, the later row overwrites the earlier one in the map.
        TableMapOutput tmp = TableMap.map(TABLE_NAME, selectDataIgnoreTagert, id);
        ArrayList<TargetCount> targetCounts = tmp.executeQuery_ObjectListEx(new Object[]{
                id,
                what
        }, TargetCount.builder);

        Map<String, T> map = new HashMap<String, T>(targetCounts.size());
        try {
            for (TargetCount tagertCount : targetCounts) {
                ObjectInputStream ins = new ObjectInputStream(new ByteArrayInputStream(tagertCount.bytes));
                // The cast is unchecked, so a value of another type only fails with
                // ClassCastException where the caller uses it.
                map.put(tagertCount.target, (T) ins.readObject());
            }
            return map;
        } catch (Throwable t) {
            throw new RuntimeException("ObjectSaverDbV2#get Error", t);
        }
    }

    @Override
    public <T extends Serializable> Map<String, T> get(long id, String what, List<? extends Object> targets) {
        // Targets become strings with backslashes and single quotes doubled before they are
        // spliced into the command text.
        targets = escapeTargets(convert(targets));
        // An empty list returns an empty map without building a command with an empty target list.
        if (targets.isEmpty()) {
            return new HashMap<String, T>();
        }
        final String string = StringUtil.join(targets, ",", "'", "'");
        final String cmd = selectDataInTagerts.replace("#TARGETS#", string);
        TableMapOutput tmp = TableMap.map(TABLE_NAME, cmd, id);
        ArrayList<TargetCount> targetCounts = tmp.executeQuery_ObjectListEx(new Object[]{
                id,
                what
        }, TargetCount.builder);

        Map<String, T> map = new HashMap<String, T>(targetCounts.size());
        try {
            for (TargetCount tagertCount : targetCounts) {
                ObjectInputStream ins = new ObjectInputStream(new ByteArrayInputStream(tagertCount.bytes));
                map.put(tagertCount.target, (T) ins.readObject());
            }
            return map;
        } catch (Throwable t) {
            throw new RuntimeException("ObjectSaverDbV2#get Error", t);
        }
    }

    @Override
    public void set(long id, String what, Map<? extends Object, ? extends Object> target2data) {
        // A null or empty map returns without any database call.
        if (target2data == null || target2data.size() == 0) {
            return;
        }

        List<Object[]> params = new ArrayList<Object[]>();
        try {
            for (Map.Entry<? extends Object, ? extends Object> entry : target2data.entrySet()) {
                params.add(new Object[]{
                        id,
                        what,
                        convert(entry.getKey()),
                        entry.getValue().toString(),
                });

                ByteArrayOutputStream bouts = new ByteArrayOutputStream();
                ObjectOutputStream outs = new ObjectOutputStream(bouts);
                outs.writeObject(entry.getValue());
                // data
                params.add(new Object[]{
                        id,
                        what,
                        convert(entry.getKey()),
                        bouts.toByteArray(),
                });
            }
            // All rows go to insertData in one batch, and only after every value has been
            // serialized, so a serialization failure sends nothing.
            TableMapOutput tmo = TableMap.map(TABLE_NAME, insertData, id);
            tmo.executeBatchCommandEx(params);
        } catch (Throwable t) {
            throw new RuntimeException("ObjectSaverDb#set Error", t);
        }
    }

    @Override
    public boolean delete(long id, String what, List<? extends Object> targets) {
        // An empty list returns false without touching the database.
        if (targets != null && targets.isEmpty()) {
            return false;
        }
        targets = escapeTargets(convert(targets));
        final String string = StringUtil.join(targets, ",", "'", "'");
        final String cmd = deleteDataInTagerts.replace("#TARGETS#", string);
        TableMapOutput tmp = TableMap.map(TABLE_NAME, cmd, id);
        // True when at least one row was removed.
        return tmp.executeCommandEx(new Object[]{
                id,
                what
        }) > 0;
    }

    @Override
    public boolean delete(long id, String what) {
        // Removes every target stored under this id and what in one command.
        final String cmd = deleteDataForWhat;
        TableMapOutput tmp = TableMap.map(TABLE_NAME, cmd, id);
        return tmp.executeCommandEx(new Object[]{
                id,
                what
        }) > 0;
    }

    /** 目标值会被拼进 SQL 的引号中，这里转义反斜杠和单引号 */
    private static List<String> escapeTargets(List<? extends Object> targets) {
        // A null list stays null, and null elements stay null rather than becoming the text null.
        if (targets == null) {
            return null;
        }
        List<String> escaped = new ArrayList<String>(targets.size());
        for (Object target : targets) {
            // Example: the target a'b becomes a''b and a\b becomes a\\b.
            escaped.add(target == null ? null : String.valueOf(target).replace("\\", "\\\\").replace("'", "''"));
        }
        return escaped;
    }

    /**
     * Reads only the Data column as raw bytes, for the single-target get.
     */
    private final static ResultObjectBuilder<byte[]> builder = new ResultObjectBuilder<byte[]>() {
        @Override
        public byte[] build(ResultSet rs) throws SQLException {
            return rs.getBytes("Data");
        }
    };

    /**
     * Holds one row's Target string with its serialized Data bytes, for the map-returning gets.
     */
    private static class TargetCount {
        public final String target;
        public final byte[] bytes;

        private TargetCount(String target, byte[] bytes) {
            this.target = target;
            this.bytes = bytes;
        }

        /**
         * Reads the Target and Data columns of the current row.
         */
        public final static ResultObjectBuilder<TargetCount> builder = new ResultObjectBuilder<TargetCount>() {
            @Override
            public TargetCount build(ResultSet rs) throws SQLException {
                return new TargetCount(
                        rs.getString("Target"),
                        rs.getBytes("Data"));
            }
        };
    }
}
