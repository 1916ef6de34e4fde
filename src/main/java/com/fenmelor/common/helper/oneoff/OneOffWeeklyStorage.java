/*
 * Singleton storage whose BitsDao is built from the single whole table name OneOff_Weekly, reached
 * through OneOffStorage.Weekly.
 */
package com.fenmelor.common.helper.oneoff;

public class OneOffWeeklyStorage extends OneOffBaseStorage {
    private static final String TABLE_NAME = "OneOff_Weekly";
    protected static final OneOffWeeklyStorage instance = new OneOffWeeklyStorage();

    protected OneOffWeeklyStorage() {
        super(TABLE_NAME);
    }
}
