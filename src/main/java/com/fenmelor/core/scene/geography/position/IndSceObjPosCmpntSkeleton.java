/*
 * Keeps one MoveComponent per MoveType for a host and passes each scene tick to whichever one is
 * active. The constructor binds every given component to the host. It then registers a fresh
 * NOMOVE component and makes it active, so a NOMOVE component passed in is replaced.
 * setWorkType(MoveType) can only select types already registered, while the component overload
 * registers an unknown type before selecting it.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

import java.util.EnumMap;

public abstract class IndSceObjPosCmpntSkeleton extends SceObjPosCmpntSkeleton implements IndSceObjPosCmpnt {

    private EnumMap<MoveType,MoveComponent> type_Component
            = new EnumMap<>(MoveType.class) ;
    private MoveComponent workComponent ;

    public IndSceObjPosCmpntSkeleton(IndSceneObject host, MoveComponent...moveComponents) {
        super(host);

        for(MoveComponent component : moveComponents){
            component.setHost(host);
            type_Component.put(component.getMoveType(),
                    component);
        }

        // Registered after the loop, so the object starts with a component whose ticks never
        // change its position, until setWorkType selects another type.
        workComponent = new MoveComponentNoMove(host);
        type_Component.put(workComponent.getMoveType(),workComponent);
    }

    @Override
    public final void onTick(Scene scene) {
        // Each tick is delegated to the active component, whose freshPosition checks on its own
        // whether it is working and whether its rest time has passed.
        getWorkComponent().freshPosition();
    }

    @Override
    public boolean supportMoveType(MoveType moveType) {
        return type_Component.containsKey(moveType);
    }

    @Override
    public MoveComponent getWorkComponent() {
        return workComponent;
    }

    @Override
    public MoveType getWorkType() {
        return workComponent.getMoveType();
    }

    @Override
    public boolean setWorkType(MoveType moveType) {
        if(!type_Component.containsKey(moveType)){
            return false;
        }
        // Only the reference changes; neither switchOn nor switchOff is called, so the newly
        // selected component moves only if it is already working.
        this.workComponent = type_Component.get(moveType);
        return true;
    }

    /**
     * An unknown type is registered first; if the type is already registered, the stored component
     * is kept and this argument is ignored, yet the call still returns true.
     */
    public boolean setWorkType(MoveComponent moveComponent){
        if(!type_Component.containsKey(moveComponent.getMoveType())){
            type_Component.put(moveComponent.getMoveType(),moveComponent);
        }
        this.workComponent = type_Component.get(moveComponent.getMoveType());
        return true;
    }

}
