/*
 * Base for redemption-code limits. A caller asks inLimit whether a user may redeem a code from a
 * bag. Once the reward is granted, the caller calls afterGain so the limit can record the
 * redemption.
 */
package com.fenmelor.common.cdKey.limit;

import com.fenmelor.common.cdKey.CdKey;
import com.fenmelor.common.cdKey.CdKeyBag;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.socketserver.user.User;

public abstract class Limit
{
    public static final String ProtectedKeyFormat = "1_%d";
    
    public static final String PrivateKeyFormat = "2_%d";
    
    public static final String PublicKeyFormat = "3_%d";
    
    protected int type;
    
    public Limit(int type, String typeParam)
    {
        this.type = type;
    }
    
    public abstract ResultConst inLimit(User user, CdKeyBag bag, CdKey cdKey);
    
    public abstract void afterGain(User user, CdKeyBag bag, CdKey cdKey);
    
}
