/*
 * Provides two helpers for saver keys: a reflective check that logs duplicate key values within a
 * class, and the text key built from id, what and target.
 */
package com.fenmelor.common.helper.objectsaver;

import com.aobi.common.utils.StringUtils;
import com.fenmelor.common.log.LoggerUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ObjectSaverKeyTips {
    private static final String FORMAT_KAY = "o_%s_%s_%s";

    protected static void checkKeyName(Class<? extends ObjectSaverKeyTips> clazz) {
        final String classSimpleName = clazz.getSimpleName();
        final Field[] fields = clazz.getDeclaredFields();
        if (fields != null) {
            try {
                Map<Integer, String> map = new HashMap<>();
                for (Field field : fields) {
                    String keyName = field.getName();
                    // getInt needs a static field readable as int; any other field throws, which
                    // the catch below logs, and the scan stops at that field.
                    int keyValue = field.getInt(null);

                    String oldKeyName = map.get(keyValue);
                    if (!StringUtils.isEmpty(oldKeyName)) {
                        LoggerUtil.warnf("<ObjectSaverKeyTips> %s HAVE SAME KEY VALUE, keyName=%s, oldKeyName=%s, value=%s", classSimpleName, keyName, oldKeyName, keyValue);
                    }
                    map.put(keyValue, keyName);
                }
            } catch (Throwable e) {
                LoggerUtil.errorf("<ObjectSaverKeyTips> %s : ", e, classSimpleName);
            }
        }
    }

    public static String fillKey(long id, String what, Object target) {
        // Example: id 1001, what "5" and target null give o_1001_5_null; a null target and the
        // string "null" give the same key.
        return String.format(FORMAT_KAY, id, what, (target == null) ? "null" : String.valueOf(target));
    }
}
