/*
 * Provides the shared lifecycle and pacing for move components. Nothing happens unless isWork is
 * set. The first freshPosition after switching on calls doIt to plan a movement. Every call then
 * tries one step, which is applied only if more than restTime milliseconds have passed since the
 * last step. A null step clears hasDoIt so that the next call plans again, and losing the scene
 * switches the component off. Subclasses supply the planning, explicit targets and the step
 * computation.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

import java.util.concurrent.TimeUnit;

/**
 * @desc
 * 实现一个基本的时间管理
 * */
public abstract class MoveComponentSkeleton implements MoveComponent {

    protected IndSceneObject host;
    protected boolean isWork;
    protected boolean hasDoIt;
    /**
     * Minimum gap, compared in milliseconds, between applied steps; subclasses may overwrite it in
     * their constructors.
     */
    protected long restTime = CoreConfigData.SCENE_OBJECT_SCHEDULER_INITIAL_DELAY
            * 3;

    private long latestUpdateTime;

    public MoveComponentSkeleton(IndSceneObject host,boolean isWork) {
        this.host = host;
        // reset clears isWork, so the constructor's flag must be assigned after this call.
        reset();
        this.isWork = isWork;
    }

    /**
     * The host stays null until setHost is called, as the position skeleton does for every
     * component it receives.
     */
    public MoveComponentSkeleton(boolean isWork) {
        reset();
        this.isWork = isWork;
    }

    public MoveComponentSkeleton(IndSceneObject host){
        this(host,false);
    }

    @Override
    public IndSceneObject getHost() {
        return host;
    }

    @Override
    public void setHost(IndSceneObject host) {
        this.host = host;
    }

    @Override
    public boolean freshPosition() {
        if(!isWorking()){
            return false;
        }
        if(!hasDoIt){
            doIt();
            hasDoIt = true;
        }
        _tryUpdatePosition();
        return true;
    }

    @Override
    public boolean setTarget(Object...motionTarget) {
        if (!isWorking()){
            return false;
        }
        _setTarget(motionTarget);
        // Marking the plan as made stops the next freshPosition from replacing this explicit
        // target with doIt's own destination.
        hasDoIt = true;

        _tryUpdatePosition();
        return true;
    }

    @Override
    public boolean switchOn() {
        isWork = true;
        return false;
    }

    @Override
    public boolean switchOff() {
        // Switching off also clears hasDoIt and restarts the clock, so after a later switchOn the
        // component plans afresh.
        reset();
        return true;
    }

    @Override
    public boolean isWorking() {
        return isWork ;
    }

    @Override
    public void reset() {
        isWork = false ;
        hasDoIt = false ;
        // Restarting the clock means the first step after a reset waits a full restTime.
        latestUpdateTime = System.nanoTime();
    }

    public void resetUpdateTime(){
        this.latestUpdateTime = System.nanoTime();
    }

    @Override
    public int getSpeed() {
        return host.getSpeed();
    }

    final void _tryUpdatePosition(){
        Scene scene = host.getCurScene();
        if(scene == null){
            // Without a scene the component switches itself off, so it stays idle until switched
            // on again.
            this.switchOff();
            return;
        }
        long lastestElapsedTime = getLatestElaspedTime();
        // Example: with restTime 333 and 200 ms elapsed this returns without moving; at 400 ms the
        // clock restarts and one step is taken.
        if(lastestElapsedTime <= restTime){
            return;
        }
        resetUpdateTime();
        Position next = getNextPosition();
        if(next == null){
            hasDoIt = false;
            return;
        }
        IndSceneObject host = getHost();
        host.setPosition(false,next.getX(),
                next.getY(),
                next.getZ(),false);
    }

    private long getLatestElaspedTime(){
        long latestUpdateTime = this.latestUpdateTime;
        long elapsedTime = System.nanoTime() - latestUpdateTime;
        // System.nanoTime is monotonic, so wall-clock changes do not affect pacing; the result is
        // truncated to whole milliseconds.
        return TimeUnit.NANOSECONDS.toMillis(elapsedTime);
    }

    abstract void doIt();

    abstract void _setTarget(Object...motionTarget);

    abstract Position getNextPosition();

}
