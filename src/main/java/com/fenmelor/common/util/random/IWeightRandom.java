package com.fenmelor.common.util.random;

/**
 * 带权重随机获取
 */
public interface IWeightRandom {

    /**
     * 获取随机权重
     * @return 权重
     */
    double getWeight();
}
