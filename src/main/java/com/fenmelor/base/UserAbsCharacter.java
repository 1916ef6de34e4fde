/*
 * Holds a character's user id, nickname, sex and level, set once by the constructor and read
 * through getters. It is the bound type that ICharacterDao loads, and subclasses can reach the
 * protected fields directly.
 */
package com.fenmelor.base;

/**
 * 角色基类
 *
 */

public class UserAbsCharacter {

    protected long userId;

    protected String nickname;

    protected short sex;

    protected int level;

    public UserAbsCharacter(long userId, String nickname, short sex, int level) {
        this.userId = userId;
        this.nickname = nickname;
        this.sex = sex;
        this.level = level;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickname;
    }

    public short getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

}
