package com.fenmelor.base;

/**
 * 角色信息数据访问接口
 *
 * @param <T>
 *            {@link UserAbsCharacter}
 */
public interface ICharacterDao<T extends UserAbsCharacter> {

    /**
     * 加载用户角色信息
     *
     * @param userId
     * @return 角色信息
     */
    public T loadUserCharacter(long userId);
}
