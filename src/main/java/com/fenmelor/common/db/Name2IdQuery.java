/*
 * Static lookup facade for user id, account and nickname mappings. Each mapping pairs a Redis
 * mapping with the matching database mapping from DbName2Id. Single-id lookups of account or
 * nickname check the in-memory online User through CoreLocal first and use a mapping only when
 * that user is not loaded. The forward and reverse directions are separate mappings, so changing a
 * nickname or account means updating and removing entries in both directions.
 */
package com.fenmelor.common.db;

import com.fenmelor.common.redis.RedisName2Id;
import com.fenmelor.common.util.key2value.IKey2Value;
import com.fenmelor.common.util.key2value.RedisThenDbKey2Value;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 数据库存储映射关系
 *
 */
public class Name2IdQuery {
	private static final IKey2Value<String, List> userAccount2UserIdList = new RedisThenDbKey2Value<>(
			RedisName2Id.userAccount2UserIdList, DbName2Id.userAccount2UserId_db);
	private static final IKey2Value<Long, String> userId2Nickname = new RedisThenDbKey2Value<>(
			RedisName2Id.userId2Nickname, DbName2Id.userId2Nickname_db);
	private static final IKey2Value<Long, String> userId2UserAccount = new RedisThenDbKey2Value<>(
			RedisName2Id.userId2UserAccount, DbName2Id.userId2UserAccount_db);
	private static final IKey2Value<String, Long> nickname2UserId = new RedisThenDbKey2Value<>(
			RedisName2Id.nickname2UserId, DbName2Id.nickname2UserId_db);
	
	public static List<Long> getUserIdListByUserAccount(String userAccount){
		// When no list is found, an empty list is created and stored under the account, so this
		// method never returns null.
		List<Long> list = userAccount2UserIdList.get(userAccount);
		if(list == null){
			list = new ArrayList<>();
			userAccount2UserIdList.put(userAccount, list);
		}
		return list;
	}
	
	public static Long getUserIdByNickname(String nickName){
		return nickname2UserId.get(nickName);
	}
	
	public static String getUserAccountByUserId(long userId) {
		User user = CoreLocal.instance().getUserMayNull(userId);
		// An online user's account is returned even if the stored mapping differs.
		return user != null ? user.getAccount() : userId2UserAccount.get(userId);
	}
	
	public static String getNicknameByUserId(long userId) {
		User user = CoreLocal.instance().getUserMayNull(userId);
		return user != null ? user.getNickName() : userId2Nickname.get(userId);
	}
	
	/**
	 * Batch lookups skip the online-user check and go straight to the mappings.
	 */
	public static Map<String, Long> getUserIdByNicknameBatch(Collection<String> nicknames) {
		return nickname2UserId.getBatch(nicknames);
	}
	
	public static Map<Long, String> getUserAccountByUserIdBatch(Collection<Long> userIds) {
		return userId2UserAccount.getBatch(userIds);
	}
	
	public static Map<Long, String> getNicknameByUserIdBatch(Collection<Long> userIds) {
		return userId2Nickname.getBatch(userIds);
	}
	
	public static void setUserAccount2UserIdList(String userAccount, List<Long> userIds){
		userAccount2UserIdList.put(userAccount, userIds);
	}
	
	public static void setNickName2UserId(String nickname, long userId){
		nickname2UserId.put(nickname, userId);
	}
	
	public static void setUserId2Nickname(long userId, String nickname) {
		userId2Nickname.put(userId, nickname);
	}
	
	public static void setUserId2UserAccount(long userId, String userAccount) {
		userId2UserAccount.put(userId, userAccount);
	}
	
	public static void removeUserAccount2UserIdList(String userAccount) {
		userAccount2UserIdList.remove(userAccount);
	}
	
	public static void removeNickName2UserId(String nickname) {
		nickname2UserId.remove(nickname);
	}
	
	public static void removeUser2NickName(long userId) {
		userId2Nickname.remove(userId);
	}
	
	public static void removeUserId2UserAccount(long userId) {
		userId2UserAccount.remove(userId);
	}
}
