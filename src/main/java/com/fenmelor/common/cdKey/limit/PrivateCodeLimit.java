/*
 * Lets a user redeem codes of a given bag type only once. inLimit reads a per-user done counter
 * keyed by the bag type and refuses when it is non-zero; otherwise it returns whatever
 * CdKeyService.tryUseCdKey reports. afterGain then bumps that counter.
 */
package com.fenmelor.common.cdKey.limit;

import com.fenmelor.common.cdKey.CdKey;
import com.fenmelor.common.cdKey.CdKeyBag;
import com.fenmelor.common.cdKey.CdKeyService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.helper.donecounter.DoneCounterKey;
import com.fenmelor.common.helper.donecounter.DoneCounterStorage;
import com.fenmelor.socketserver.user.User;

/**
 * 每个礼包类型的兑换码：只能领一次该类型
 */
public class PrivateCodeLimit extends Limit
{
    public PrivateCodeLimit(int type, String typeParam)
    {
        super(type, typeParam);
    }
    
    @Override
    public ResultConst inLimit(User user, CdKeyBag bag, CdKey cdKey)
    {
        // The counter key is the private prefix plus the bag type, so type 4 gives "2_4" and every
        // bag sharing a type shares one counter.
        String key = String.format(PrivateKeyFormat, bag.getType());
        long count = DoneCounterStorage.LongTimeDb.getDoneCount(user.getUserId(), DoneCounterKey.SK_CD_KEY, key);
        if (count > 0)
        {
            return ResultConst.CD_KDY_PRIVATE_TYPE;
        }
        return CdKeyService.instance.tryUseCdKey(user, cdKey);
    }
    
    @Override
    public void afterGain(User user, CdKeyBag bag, CdKey cdKey)
    {
        String key = String.format(PrivateKeyFormat, bag.getType());
        DoneCounterStorage.LongTimeDb.increaseDoneCount(user.getUserId(), DoneCounterKey.SK_CD_KEY, key);
    }
    
}
