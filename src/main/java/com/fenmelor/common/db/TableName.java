/*
 * Holds string constants for two logical table names.
 */
package com.fenmelor.common.db;

public class TableName {
    public static final String Users = "Users";
    public static final String UserCharacter = "UserCharacter";
}
