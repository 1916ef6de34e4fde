/*
 * Chains several join checks into one: each added check runs in the order it was added, and the
 * first one that fails decides the answer. If none fail, success is returned.
 */
package com.fenmelor.core.scene.join;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

import java.util.ArrayList;
import java.util.List;

public class JoinComponent4Combine implements JoinComponent {
    /**
     * Holds the checks in insertion order; the same check may be added twice and would then run
     * twice.
     */
    private List<JoinComponent> joinConponents = new ArrayList<>();

    public void addComponent(JoinComponent joinConponent) {
        joinConponents.add(joinConponent);
    }

    @Override
    public ResultConst canJoin(SceneObject sceneObject) {
        // Stops at the first failure, so later checks are not called once one fails. An empty list
        // falls straight through to SUCCESS.
        for (JoinComponent conponent : joinConponents) {
            ResultConst result = conponent.canJoin(sceneObject);
            if (!result.isSuccess()) {
                return result;
            }
        }
        return ResultConst.SUCCESS;
    }
}
