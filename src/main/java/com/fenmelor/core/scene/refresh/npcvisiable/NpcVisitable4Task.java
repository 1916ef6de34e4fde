/*
 * Visibility rule that shows the NPC only to an observer whose user is doing one configured task,
 * as TaskLocal judges it.
 */
package com.fenmelor.core.scene.refresh.npcvisiable;

import com.fenmelor.core.local.task.TaskLocal;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;

/** 
 * 多人场景可见与自身任务和队员任务有关

 */
public class NpcVisitable4Task extends NpcVisitableComponent {
    
    /** 任务id*/
    private int taskDefine;
    
    public NpcVisitable4Task(NpcObject npcObject, String param) {
        super(npcObject, param);
        // The param must be a plain integer task id; anything else throws NumberFormatException
        // during construction.
        this.taskDefine = Integer.parseInt(param);
    }

    @Override
    public boolean isVisiable(SceneObserver observer) {
        return TaskLocal.instance().isInTask(observer.asUser() , this.taskDefine);
    }
}
