/*
 * Lets a user redeem one code per bag, with the per-user counter keyed by the bag's active value.
 * inLimit refuses once the counter is set and otherwise returns the code service's tryUseCdKey
 * result. afterGain records the redemption.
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
 * 受保护的：每个礼包的兑换码：只能领一次
 */
public class ProtectedCodeLimit extends Limit
{
    
    public ProtectedCodeLimit(int type, String typeParam)
    {
        super(type, typeParam);
    }
    
    @Override
    public ResultConst inLimit(User user, CdKeyBag bag, CdKey cdKey)
    {
        // An active value of 7 gives the key "1_7". The prefix keeps it apart from private and
        // public counters stored under the same SK_CD_KEY namespace.
        String key = String.format(ProtectedKeyFormat, bag.getActive());
        long count = DoneCounterStorage.LongTimeDb.getDoneCount(user.getUserId(), DoneCounterKey.SK_CD_KEY, key);
        if (count >= 1)
        {
            return ResultConst.CD_KEY_COUNT_EXIST;
        }
        return CdKeyService.instance.tryUseCdKey(user, cdKey);
    }
    
    @Override
    public void afterGain(User user, CdKeyBag bag, CdKey cdKey)
    {
        String key = String.format(ProtectedKeyFormat, bag.getActive());
        DoneCounterStorage.LongTimeDb.increaseDoneCount(user.getUserId(), DoneCounterKey.SK_CD_KEY, key);
    }
    
}
