package com.fenmelor.common.util.random;

import com.fenmelor.socketserver.user.User;

/**
 * 满足特定条件的随机匹配
 */
public interface IRandomMatch extends IWeightRandom
{
    /**
     * 判断是否满足
     */
    boolean match(User paramUser, Object... paramOthers);
}
