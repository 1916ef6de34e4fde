/*
 * A read-only Set view of the observers that own scene objects; objects whose getOwnerProxy is
 * null are skipped. The map constructor keeps the map's live values view, so later additions and
 * removals show through. The collection constructor copies into a new list, a fixed snapshot. size
 * and iteration apply the same owner test to each object, and since no add is overridden,
 * AbstractSet's add throws UnsupportedOperationException.
 */
package com.fenmelor.core.scene;

import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ObserverSet extends AbstractSet<SceneObserver> {
    private Collection<SceneObject> sceObjects;

    public ObserverSet(ConcurrentHashMap<Long, SceneObject> id_sceObj) {
        // Live view: the set changes as the map changes.
        sceObjects = id_sceObj.values();
    }

    public ObserverSet(Collection<SceneObject> sceneObj) {
        // Snapshot: later changes to the source collection are not seen.
        sceObjects = new ArrayList<>(sceneObj);
    }

    @Override
    public Iterator<SceneObserver> iterator() {
        return new ObserverIterator();
    }

    @Override
    public int size() {
        // Scans every object on each call; it counts owned objects, so an observer owning two
        // objects counts twice.
        int size = 0;

        for (SceneObject sceObj : sceObjects) {
            if (sceObj.getOwnerProxy() != null)
                size++;
        }

        return size;
    }

    private class ObserverIterator implements Iterator<SceneObserver> {
        private SceneObject current = null;
        private Iterator<SceneObject> it;

        public ObserverIterator() {
            this.it = sceObjects.iterator();
        }

        @Override
        public boolean hasNext() {
            // Advances to the next owned object and keeps it in current, so calling hasNext twice
            // in a row does not skip an object.
            while (current == null && it.hasNext()) {
                current = it.next();
                if (current.getOwnerProxy() == null)
                    current = null;
            }

            return current != null;
        }

        @Override
        public SceneObserver next() {
            // Needs hasNext to have returned true first; otherwise current is null and this line
            // throws NullPointerException.
            SceneObserver observer = current.getOwnerProxy();
            // Clearing current makes the next hasNext call move forward.
            current = null;
            return observer;
        }
    }
}
