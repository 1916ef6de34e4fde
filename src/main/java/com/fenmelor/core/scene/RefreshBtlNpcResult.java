/*
 * Carries the outcome of a battle NPC refresh: a result code fixed at construction and the created
 * battle object, which is null until setSceneMonst is called. The no-argument constructor means
 * SUCCESS, and setSceneMonst returns this so it can be chained after construction.
 */
package com.fenmelor.core.scene;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

/**
 * 刷新npc结果
 * 
 *
 */
public class RefreshBtlNpcResult {
    
    private final ResultConst resultConst;
    private MonstObject sceneMonst;
    
    public RefreshBtlNpcResult(ResultConst resultConst) {
        this.resultConst = resultConst;
    }
    
    public RefreshBtlNpcResult() {
        this(ResultConst.SUCCESS);
    }
    public MonstObject getSceneMonst() {
        return sceneMonst;
    }

    public RefreshBtlNpcResult setSceneMonst(MonstObject sceneMonst) {
        this.sceneMonst = sceneMonst;
        return this;
    }

    /**
     * Delegates to the stored code, so success depends only on the code and not on whether a
     * battle object is set.
     */
    public boolean isSuccess() {
        return this.resultConst.isSuccess();
    }

    public ResultConst getResultConst() {
        return resultConst;
    }

    
}
