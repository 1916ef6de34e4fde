/*
 * Schedules a user-thread task for repeated execution. register wraps the task in a JobContext
 * whose handle calls submit() on this same task, registers it with ScheduleManagement, marks the
 * task running and returns it cast to the caller's type.
 */
package com.fenmelor.base.user;

import com.fenmelor.common.scheduler.JobContext;
import com.fenmelor.common.scheduler.ScheduleManagement;
import com.fenmelor.common.scheduler.ScheduleType;
import com.fenmelor.socketserver.user.User;

import java.util.concurrent.TimeUnit;

/**
 * 用户线程任务调起类
 */
public abstract class UserThreadScheduleTask extends UserThreadTask {

    public UserThreadScheduleTask(User user) {
        super(user);
    }

    /**
     * 线程注册
     *
     * @param type
     *            调度类型
     * @param delay
     *            延时
     * @param period
     *            间隔
     * @param timeUnit
     *            时间单位
     */
    public <T extends UserThreadScheduleTask> T register(ScheduleType type, long delay, long period, TimeUnit timeUnit) {
        ScheduleManagement.instance.register(new JobContext(type, delay, period, timeUnit) {

            @Override
            public void handle() {
                UserThreadScheduleTask.this.submit();
            }
        });
        setRunning(true);
        // The cast is unchecked, so a T that does not match the runtime class fails with
        // ClassCastException where the caller assigns the result.
        return (T) this;
    }
}
