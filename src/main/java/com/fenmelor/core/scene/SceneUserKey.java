/*
 * Holds one string constant used as a key on scene monster objects.
 */
package com.fenmelor.core.scene;

public class SceneUserKey {

    /**
     * 场景怪物战斗上下文key,  场景怪物对象属性
     */
    public static final String SINGLE_BATTLE_CONTEXT_KEY = "b29_1";

}
