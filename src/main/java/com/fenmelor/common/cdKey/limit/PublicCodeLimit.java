/*
 * Limits each user to one redemption per public bag while tracking total use on the bag itself.
 * Unlike the other limits, inLimit does not go through the code service. Instead it updates the
 * bag's public use count and reports success directly.
 */
package com.fenmelor.common.cdKey.limit;

import com.fenmelor.common.cdKey.CdKey;
import com.fenmelor.common.cdKey.CdKeyBag;
import com.fenmelor.common.cdKey.CdKeyDao;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.helper.donecounter.DoneCounterKey;
import com.fenmelor.common.helper.donecounter.DoneCounterStorage;
import com.fenmelor.socketserver.user.User;

/**
 * 公共：每个玩家每个礼包只能兑换1次，兑换时更新公共使用次数
 */
public class PublicCodeLimit extends Limit
{
    public PublicCodeLimit(int type, String typeParam)
    {
        super(type, typeParam);
    }
    
    @Override
    public ResultConst inLimit(User user, CdKeyBag bag, CdKey cdKey)
    {
        String key = String.format(PublicKeyFormat, bag.getActive());
        long count = DoneCounterStorage.LongTimeDb.getDoneCount(user.getUserId(), DoneCounterKey.SK_CD_KEY, key);
        if (count > 0)
        {
            return ResultConst.CD_KEY_COUNT_EXIST;
        }
        
        // Reached only when this user's counter for the bag is still zero. The per-user counter
        // itself is raised later by afterGain.
        CdKeyDao.instance.updatePublicUseCount(bag);
        
        return ResultConst.SUCCESS;
        
    }
    
    @Override
    public void afterGain(User user, CdKeyBag bag, CdKey cdKey)
    {
        String key = String.format(PublicKeyFormat, bag.getActive());
        DoneCounterStorage.LongTimeDb.increaseDoneCount(user.getUserId(), DoneCounterKey.SK_CD_KEY, key);
    }
    
}
