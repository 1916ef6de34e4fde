/*
 * Player hero model that passes level and evol straight to PropertyModelImpl.
 */
package com.fenmelor.core.model;

/**
 * 玩家主英雄数据
 */
public class HeroModel extends PropertyModelImpl {
    public HeroModel(int level, int evol) {
        super(level, evol);
    }
}
