/*
 * Static access to a User's property maps: the temporary flag picks the temp map or the regular
 * one, and the Forerver methods use the forever map. Values are cast to the caller's T unchecked,
 * so a wrong type fails where the result is used. The private building-set helpers keep a HashSet
 * under BUILDING_SET inside a property map and expect the caller to hold that map's lock.
 */
package com.fenmelor.socketserver.user;

import java.util.HashSet;
import java.util.Map;

public class UserAllPropHelper {

    /**
     * 从用户缓存中删除用户属性
     */
    public static <T> T removeUserProp(User user, String userPropKey, boolean temporary) {
        // Unlike the MayNull getters, a null user throws NullPointerException here.
        if (temporary) {
            return (T) user.getUserTempCache().remove(userPropKey);
        }
        return (T) user.getUserProps().remove(userPropKey);
    }

    /**
     * 从用户缓存中获取用户属性(可能为null)
     */
    public static <T> T getUserPropMayNull(User user, String userPropKey, boolean temporary) {
        if (user == null) {
            return null;
        }
        if (temporary) {
            return (T) user.getUserTempCache().get(userPropKey);
        }
        return (T) user.getUserProps().get(userPropKey);
    }

    /**
     * 从用户缓存中获取用户属性,不存在时用builder创建并放入缓存
     */
    public static <T> T getUserPropNotNull(User user, String userPropKey, boolean temporary, IUserPropBuilder<T> builder) {
        Map<Object, Object> userProps = temporary ? user.getUserTempCache() : user.getUserProps();
        T obj = (T) userProps.get(userPropKey);
        // Racing callers may each run the builder, but putIfAbsent keeps the first stored value
        // and every caller returns it; a null from the builder makes ConcurrentHashMap throw.
        if (obj == null) {
            obj = builder.build(user);
            T OldObj = (T) userProps.putIfAbsent(userPropKey, obj);
            if (OldObj != null) {
                obj = OldObj;
            }
        }
        return obj;
    }

    public static <T> void setUserProp(User user, String userPropKey, T userProp, boolean temporary) {
        Map<Object, Object> userProps = temporary ? user.getUserTempCache() : user.getUserProps();
        // Locking the map object lines this put up with other code synchronized on the same map;
        // the getters take no lock.
        synchronized (userProps) {
            userProps.put(userPropKey, userProp);
        }
    }

    private static void checkIfIsBuilding(HashSet<String> buildingSet, String userPropKey) {
        // add returns false for a key already present, so starting a second build of the same key
        // throws.
        if (!buildingSet.add(userPropKey)) {
            throw new RuntimeException(String.format("<UserPropHelper> build again! userPropKey=%s", userPropKey));
        }
    }

    private static HashSet<String> getBuildingSet(User user, Map<Object, Object> userProps, String userPropKey) {
        assert Thread.holdsLock(userProps);
        HashSet<String> buildingSet = (HashSet<String>) userProps.get(UserPropKeys.BUILDING_SET);
        if (buildingSet == null) {
            buildingSet = new HashSet<String>();
            userProps.put(UserPropKeys.BUILDING_SET, buildingSet);
        }
        return buildingSet;
    }

    private static void removeBuildingState(HashSet<String> buildingSet, String userPropKey) {
        buildingSet.remove(userPropKey);
    }

    public static void removeForerverUserProp(User user, String userPropKey) {
        user.getUserForeverProps().remove(userPropKey);
    }

    public static <T> T getForerverUserPropMayNull(User user, String userPropKey) {
        if (user == null) {
            return null;
        }
        return (T) user.getUserForeverProps().get(userPropKey);
    }


    public static <T> T setForerverUserPropAbsent(User user, String userPropKey, T userProp) {
        // Returns null if the value was stored, or the existing value, left unchanged, if the key
        // was already taken.
        return (T) user.getUserForeverProps().putIfAbsent(userPropKey, userProp);
    }

    public static <T> T setForerverUserProp(User user, String userPropKey, T userProp) {
        return (T) user.getUserForeverProps().put(userPropKey, userProp);
    }

}
