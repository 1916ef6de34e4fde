package com.fenmelor.base;

/**
 * 用户信息数据访问接口
 *
 */
public interface IUserDao {

    /**
     * 根据userId获取userInfo
     *
     * @param userId
     */
    public UserInfo getUserById(long userId);
}
