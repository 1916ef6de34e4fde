/*
 * Singleton storage whose BitsDao is built from the single whole table name OneOff_Timeless,
 * reached through OneOffStorage.Timeless.
 */
package com.fenmelor.common.helper.oneoff;

public class OneOffTimelessStorage extends OneOffBaseStorage {
    private static final String TABLE_NAME = "OneOff_Timeless";
    protected static final OneOffTimelessStorage instance = new OneOffTimelessStorage();

    protected OneOffTimelessStorage() {
        super(TABLE_NAME);
    }

}
