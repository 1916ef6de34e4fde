/*
 * Lists the movement strategies, each with a numeric id and a factory that builds its
 * MoveComponent for a host. The factory uses the move definition and the join position only where
 * the strategy needs them. getMoveTypeById maps a configured id back to its constant, and the
 * constant a component reports is the key the position skeleton stores it under.
 */
package com.fenmelor.core.scene.geography.position;

import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;

public enum  MoveType {
    /**
     * NOMOVE and MOVE_NONE build components that behave the same; they differ only in the type
     * they report, and so in the key they occupy.
     */
    NOMOVE(1){
        @Override
        public MoveComponent buildMoveComponent(IndSceneObject host, MoveTypeDefine moveTypeDefine,
                                                Position joinPos) {
            return new MoveComponentNoMove(host);
        }
    },//不能移动
    PAROL_RANGE(2) {
        @Override
        public MoveComponent buildMoveComponent(IndSceneObject host, MoveTypeDefine moveTypeDefine,
                                                Position joinPos) {
            return new MoveComponentParolRange(host,moveTypeDefine,joinPos);
        }
    },//巡逻范围
    /**
     * Only the waypoint list of the definition is used; joinPos is ignored.
     */
    PARAL_STRAIGNHT(3) {
        @Override
        public MoveComponent buildMoveComponent(IndSceneObject host, MoveTypeDefine moveTypeDefine,
                                                Position joinPos) {
            return new MoveComponentParolStraight(host,moveTypeDefine);
        }
    },//巡逻轨迹
    MOVE_NONE(4) {
        @Override
        public MoveComponent buildMoveComponent(IndSceneObject host, MoveTypeDefine moveTypeDefine,
                                                Position joinPos) {
            return new MoveComponentNone(host);
        }
    }, // 不移动
    USER_RANGE(5) {
        @Override
        public MoveComponent buildMoveComponent(IndSceneObject host, MoveTypeDefine moveTypeDefine,
                                                Position joinPos) {
            // The definition is ignored and the wander radius is always 70.
            return new MoveComponentUserRange(host,70,joinPos);
        }
    } // 对用户随机游走
    ;


    public final int id ;

    /**
     * A linear scan over the constants; an unknown id such as 9 falls back to NOMOVE rather than
     * failing.
     */
    public static MoveType getMoveTypeById(int id){
        for(MoveType moveType : values()){
            if(moveType.id==id){
                return moveType;
            }
        }
        return NOMOVE;
    }

    MoveType(int id) {
        this.id = id;
    }

    public abstract MoveComponent buildMoveComponent(IndSceneObject host,
                                                     MoveTypeDefine moveTypeDefine,Position joinPos);

}
