package com.fenmelor.common.scheduler;

/**
 * 调度模式
 */
public enum ScheduleType {

    /**
     * 单次执行（延后一次）
     */
    Once,

    /**
     * 固定延时：间隔从上次执行完毕时开始计算
     */
    WithFixedDelay,
    /**
     * 固定速率：间隔从上次执行开始时计算
     */
    AtFixedRate

}
