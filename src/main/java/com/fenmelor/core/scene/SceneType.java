/*
 * Maps each scene kind to a factory: PeaceBase builds a SceneSingle and PeaseMulti builds a
 * SceneGrids. Neither constant uses the creator argument. isOnly returns true for both.
 */
package com.fenmelor.core.scene;

import com.baitian.mobileserver.servercomponent.IUser;

public enum SceneType {

    PeaceBase {
        @Override
        public Scene createScene(IUser creater, int newSceneId, String newSceneName, SceneDefine sceneDefine, ISceneComponent... conponents) {
            return new SceneSingle(newSceneId, newSceneName, sceneDefine, conponents);
        }

    },
    PeaseMulti {
        @Override
        public Scene createScene(IUser creater, int newSceneId, String newSceneName, SceneDefine sceneDefine, ISceneComponent... conponents) {
            return new SceneGrids(newSceneId, newSceneName, sceneDefine, conponents);
        }
    };

    public boolean isOnly() {
        return true;
    }

    public abstract Scene createScene(IUser creater, int newSceneId, String newSceneName, SceneDefine sceneDefine, ISceneComponent... conponents);
}
