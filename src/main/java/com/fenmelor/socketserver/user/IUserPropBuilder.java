/*
 * Callback that getUserPropNotNull invokes to create a user's property when the cache has none.
 */
package com.fenmelor.socketserver.user;

public interface IUserPropBuilder<T> {
    public T build(User user);
}
