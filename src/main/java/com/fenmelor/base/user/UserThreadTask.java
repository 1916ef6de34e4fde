/*
 * Binds the user-thread task base to the User type and leaves the pre-run hook empty, so
 * subclasses start with no extra setup.
 */
package com.fenmelor.base.user;

import com.baitian.mobileserver.task.UserThreadAbstractTask;
import com.fenmelor.socketserver.user.User;

/**
 * User线程任务的抽象类
 *
 */
public abstract class UserThreadTask extends UserThreadAbstractTask<User> {

    public UserThreadTask(User user) {
        super(user);
    }

    @Override
    protected void beforeHandleRun() {

    }

}
