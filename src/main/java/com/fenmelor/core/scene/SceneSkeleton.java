/*
 * Provides the base for scenes. It keeps scene objects, with NPCs also in a separate index, in
 * concurrent maps, and runs a list of tick listeners on each onTick. The listeners are a
 * per-object ticker plus, when autoRemove is set, a scheduler that calls autoRemoveSelf after the
 * scene has had no observers for a configured time. Every object is treated as in view of every
 * position, so subclasses that partition space override the view methods.
 */
package com.fenmelor.core.scene;

import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.scene.schedule.ListenSceneTick;
import com.fenmelor.core.scene.schedule.ListenSceneTickWithFixedDelay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * @brief : 场景基本框架
 */
public abstract class SceneSkeleton extends Scene {

    private String scheduledName;
    /**
     * A copy-on-write list, so onTick can iterate it while listeners are registered or removed
     * dynamically from other threads.
     */
    private final CopyOnWriteArrayList<ListenSceneTick> listenerList;
    /**
     * Holds a System.nanoTime value, refreshed on every auto-remove tick that finds observers. Its
     * age measures how long the scene has been empty.
     */
    private volatile long latestObserverLeaveTime;
    private boolean autoRemove;
    //以下字段必须线程安全
    private ConcurrentHashMap<Long, SceneObject> objects;
    private ConcurrentHashMap<Long, NpcObject> npcs;


    public SceneSkeleton(int id, String name, SceneDefine sceneDefine, boolean autoRemove, ISceneComponent... conponents) {
        super(id, name, sceneDefine, conponents);

        listenerList = new CopyOnWriteArrayList<>();
        latestObserverLeaveTime = System.nanoTime();

        scheduledName = String.format("%s_%d", this.getName(), this.getId());

        // autoRemove has to be set before getSchedulers runs, because it decides whether
        // AutoRemoveScheduler is included.
        this.autoRemove = autoRemove;
        this.registerSchedulers(this.getSchedulers());

        objects = new ConcurrentHashMap<>();
        npcs = new ConcurrentHashMap<>();
    }

    @Override
    public String getScheduledName() {
        return scheduledName;
    }

    @Override
    public List<ListenSceneTick> getSchedulers() {
        List<ListenSceneTick> list = new ArrayList<>();
        list.add(new SceneObjectsScheduler());
        if (autoRemove) {
            list.add(new AutoRemoveScheduler());
        }
        return list;
    }

    @Override
    public void registerSchedulerDynamic(ListenSceneTick sceneTick) {
        listenerList.add(sceneTick);
    }

    @Override
    public void removeSchedulerDynamic(ListenSceneTick sceneTick) {
        listenerList.remove(sceneTick);
    }

    private void registerSchedulers(List<ListenSceneTick> listenerList) {
        this.listenerList.addAll(listenerList);
    }

    @Override
    public final void onTick() {
        for (ListenSceneTick sceneTick : listenerList) {
            sceneTick.onTick(this);
        }
    }

    @Override
    public boolean hasObserver() {
        return this.getObserverCount() > 0;
    }

    @Override
    public int getObserverCount() {
        // Wraps the object map in a new ObserverSet on every call and returns its size, so the
        // cost grows with the number of objects.
        return new ObserverSet(objects).size();
    }

    @Override
    public Collection<SceneObserver> getObserver() {
        return new ObserverSet(objects);
    }

    @Override
    public Collection<SceneObject> getViewObjects(Position position) {
        // The position is ignored: every object in the scene is in view, which matches isNearBy
        // always returning true.
        return objects.values();
    }

    @Override
    public Collection<SceneObserver> getViewObservers(Position position) {
        return new ObserverSet(this.getViewObjects(position));
    }

    @Override
    public boolean isNearBy(Position position1, Position position2) {
        return true;
    }

    @Override
    public boolean addSceneObject(SceneObject object) {
        objects.put(object.getKeyId(), object);
        if (object.getSceneObjType().equals(ObjectType.NPC)) {
            npcs.put(object.getKeyId(), (NpcObject) object);
        }
        return true;
    }

    @Override
    public boolean removeSceneObject(SceneObject object) {
        // Returns true only if the key id was present in objects; the npcs index is cleaned up
        // either way for NPC-typed objects.
        SceneObject old = objects.remove(object.getKeyId());
        if (object.getSceneObjType().equals(ObjectType.NPC)) {
            npcs.remove(object.getKeyId());
        }
        return old != null;
    }

    @Override
    public Collection<SceneObject> getSceneObjects() {
        return objects.values();
    }

    @Override
    public Collection<NpcObject> getNpcObjects() {
        return npcs.values();
    }

    @Override
    public SceneObject getSceneObject(long id) {
        return objects.get(id);
    }

    @Override
    public int getSceneObjectCount() {
        return objects.size();
    }

    private final class SceneObjectsScheduler extends ListenSceneTickWithFixedDelay {

        public SceneObjectsScheduler() {
            super(CoreConfigData.SCENE_OBJECT_SCHEDULER_INITIAL_DELAY, CoreConfigData.SCENE_OBJECT_SCHEDULER_DELAY);
        }

        @Override
        public void _onTick(Scene scene) {
            // Returns early when the scene has no objects; otherwise each object gets its own
            // onTick with this scene.
            if (SceneSkeleton.this.getSceneObjectCount() <= 0) {
                return;
            }

            for (SceneObject sceneObject : SceneSkeleton.this.getSceneObjects()) {
                sceneObject.onTick(scene);
            }
        }
    }

    private final class AutoRemoveScheduler extends ListenSceneTickWithFixedDelay {
        public AutoRemoveScheduler() {
            super(CoreConfigData.SCENE_AUTO_REMOVE_SCHEDULER_INITIAL_DELAY, CoreConfigData.SCENE_AUTO_REMOVE_SCHEDULER_DELAY);
        }

        @Override
        public void _onTick(Scene scene) {
            // While observers exist, the timer is reset and nothing is removed. As an example,
            // with a threshold of 60000 ms, the scene is removed on the first tick at least 60 s
            // after the last tick that saw an observer.
            if (SceneSkeleton.this.hasObserver()) {
                latestObserverLeaveTime = System.nanoTime();
                return;
            }
            long diff = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - latestObserverLeaveTime);
            if (diff >= CoreConfigData.SCENE_AUTO_REMOVE_SCHEDULER_REMOVE_TIME_THRESHOLD) {
                // Observers are checked again right before removal, in case one joined since the
                // first check.
                if (!SceneSkeleton.this.hasObserver()) {
                    SceneSkeleton.this.autoRemoveSelf();
                }
            }
        }
    }

    /**
     * The body is empty in this class, so auto-removal has an effect only where a subclass
     * overrides it.
     */
    public void autoRemoveSelf() {

    }

}
