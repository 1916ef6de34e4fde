/*
 * Defines four database-backed key/value mappings between user ids, account names and nicknames.
 * Each one is built from a table name, two column names with their Java types, and a query mapper.
 * String keys use QueryMapper4Name2Id, which quotes and escapes them, while Long keys use
 * QueryMapper4UsersTable, which joins them unquoted.
 */
package com.fenmelor.common.db;

import com.fenmelor.common.util.key2value.DbKey2Value;
import com.fenmelor.common.util.key2value.IKey2Value;

import java.util.List;

/**
 * 数据库存储映射关系
 *
 */
public class DbName2Id {
	private static final String USERACCOUNT = "UserAccount";
	private static final String USERID = "UserId";
	private static final String NICKNAME = "NickName";
	/**
	 * Raw List class, so the account mapping yields a list, since one account can hold several
	 * user ids.
	 */
	private static final Class<List> clazz = List.class;
	
	public static IKey2Value<String, List> userAccount2UserId_db = 
			new DbKey2Value<>("Users", USERACCOUNT, String.class, USERID, clazz, QueryMapper4Name2Id.instance);
	public static IKey2Value<Long, String> userId2Nickname_db = 
			new DbKey2Value<>("UserCharacter", USERID, Long.class, NICKNAME, String.class, QueryMapper4UsersTable.instance);
	public static IKey2Value<Long, String> userId2UserAccount_db = 
			new DbKey2Value<>("Users", USERID, Long.class, USERACCOUNT, String.class, QueryMapper4UsersTable.instance);
	public static IKey2Value<String, Long> nickname2UserId_db = 
			new DbKey2Value<>("UserCharacter", NICKNAME, String.class, USERID, Long.class, QueryMapper4Name2Id.instance);
}
