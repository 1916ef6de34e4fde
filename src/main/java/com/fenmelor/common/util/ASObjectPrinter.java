/*
 * Turns an ActionscriptObject tree into indented text for debugging. Nested objects print as
 * braces and arrays as brackets, each level one tab deeper, and any other value prints through its
 * toString.
 */
package com.fenmelor.common.util;

import com.baitian.amf3.ActionscriptObject;

import java.util.Map;

public class ASObjectPrinter {

    /**
     * Each thread reuses its own buffer, so concurrent calls never share one.
     */
    private static final ThreadLocal<StringBuilder> storage =
            new ThreadLocal<StringBuilder>() {
                protected StringBuilder initialValue() {
                    return new StringBuilder();
                }
            };

    private static final String PREFIX = "\t";

    /**
     * 将AS对象打印的System.out中
     */
    public static void printASObject(ActionscriptObject ao) {
        System.out.println(getString(ao));
    }

    /**
     * 将AS对象打印为字符串
     */
    public static String getString(ActionscriptObject ao) {
        if (ao != null) {
            StringBuilder result = storage.get();
            // The buffer is cleared before use and again after copying, so text from an earlier
            // call is not carried over and a large result is not kept in it.
            result.setLength(0);
            convertToString(result, "", ao);
            String r = result.toString();
            result.setLength(0);
            return r;
        } else {
            return "null";
        }
    }

    /**
     * For an object holding a:1 this appends "{\n\ta:1\n}\n"; a nested object or array starts
     * right after the key's colon, and its entries take the deeper prefix.
     */
    private static void convertToString(StringBuilder result, String prefix, Object object) {
        if (object instanceof ActionscriptObject) {
            result.append("{\n");
            for (Map.Entry<String, Object> e : ((ActionscriptObject)object).entrySet()) {
                result.append(prefix).append(PREFIX).append(e.getKey()).append(":");
                convertToString(result, prefix + PREFIX, e.getValue());
            }
            result.append(prefix).append("}\n");
        } else if (object instanceof Object[]) {
            result.append("[\n");
            for (Object obj : (Object[])object) {
                result.append(prefix + PREFIX);
                convertToString(result, prefix + PREFIX, obj);
            }
            result.append(prefix).append("]\n");
        } else {
            result.append(object).append("\n");
        }
    }
}
