package com.fenmelor.core.scene;

/**
 *  场景组件标记接口
 */
public interface ISceneComponent {
}
