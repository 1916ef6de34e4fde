/*
 * Storage whose BitsDao gets the fixed OneOff_Custom table name plus the entity name each caller
 * supplies.
 */
package com.fenmelor.common.helper.oneoff;

public class OneOffCustomStorage extends OneOffBaseStorage {
    private static final String TABLE_NAME = "OneOff_Custom";

    protected OneOffCustomStorage(String entityName) {
        super(TABLE_NAME, entityName);
    }
}
