package com.fenmelor.common.util.random;

/**
 * 以二项分布的概率生成随机数
 */
public interface BinomialRandom
{
    /**
     * 生成的随机数最小值
     */
    int getMin();

    /**
     * 生成的随机数最大值
     */
    int getMax();

    /**
     * 非{@link #getMin()}的概率
     */
    double getP();

    /**
     * 根据二项分布的概率生成随机数
     *
     * @return 生成的随机数，min-俩者中的小一个，max-俩者中的大一个
     */
    int random();
}
