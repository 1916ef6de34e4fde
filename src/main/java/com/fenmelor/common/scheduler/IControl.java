package com.fenmelor.common.scheduler;

/**
 * Lifecycle contract: isRunning reports whether start has taken effect and shutdown has not.
 */
public interface IControl {

    /**
     * 开始或启动
     */
    void start();

    /**
     * 关闭或停止
     */
    void shutdown();

    /**
     * 是否运行中
     *
     * @return true or false
     */
    boolean isRunning();
}
