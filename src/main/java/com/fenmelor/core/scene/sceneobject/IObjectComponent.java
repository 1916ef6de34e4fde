package com.fenmelor.core.scene.sceneobject;

/** * 
 * 功能描述：将对象的各种操作,细分到各个小组件中
 */
public interface IObjectComponent {

}
