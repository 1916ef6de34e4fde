/*
 * Defines what a user needs in order to observe a scene: its position and facing, access to its
 * user and user object, broadcast-filter operations, joining and leaving scenes, local variables,
 * and team and follower queries. Every method is abstract, so subclasses decide how each is
 * answered. The filter methods mirror IBroadcastFilter except that replaceToFilter takes no force
 * flag.
 */
package com.fenmelor.core.scene.observer;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.user.UserObject;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public abstract class SceneObserver extends User
{
    public abstract Position getPosition();

    public abstract Face getFace();

    /**
     * Returns the observer viewed as a User, even though the class already extends User.
     */
    public abstract User asUser();

    public abstract UserObject getUserObject();

    /**
     * Expected to swap in a fresh filter, dropping any objects the old one tracked.
     */
    public abstract void resetBroadcastFilter();

    public abstract boolean removeFromFilter(SceneObject broadcast);

    /**
     * No foreJoin argument here, so the implementation picks the force flag passed to the filter.
     */
    public abstract boolean replaceToFilter(SceneObject broadcast);

    public abstract boolean filter(SceneObject broadcast);
    
    /**
     * 加入场景
     */
    public abstract void joinScene(Scene scene, float pos_x, float pos_y, float pos_z, boolean force);

    /**
     * 离开场景
     */
    public abstract void leaveScene();

    public abstract Scene getCurScene();
    
    // 设置/读取局部变量
    public abstract String getVariable(String key);

    /**
     * Returns a result constant rather than a boolean, so callers can tell why a change was
     * refused.
     */
    public abstract ResultConst setVariable(String key, String value, boolean send);
    
    // 玩法特殊处理
    public abstract boolean needCheckTerrain();
    
    // 大侠等级
    public abstract int getUserLevel();
    
    public abstract int  getTeamRealUserCount();
    
    // 获取跟随者人数
    public abstract int getFollowedUserCount();
    
    public abstract int getTeamId();
    
    // 是否在队伍中
    public abstract boolean isInTeam();   

    
    /**
     * Compares against a user id, while getTeamId identifies the team by an int.
     */
    public abstract boolean isInSameTeam(long userId);
    // 是否队长
    public abstract boolean isTeamLeader();
   
    // 是否组队全部在线
    public abstract boolean isTeamOnline();
   
    // 是否组队内所有人等级满足
    public abstract boolean isAllTeamLvEnough(int maxLv);
    
    /**
     * The onlyMain flag narrows which followers are returned; its exact meaning depends on the
     * implementation.
     */
    public abstract List<User> getFollowedUser(boolean onlyMain);
}
