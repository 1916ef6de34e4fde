/*
 * Lists the three code levels, each with a numeric id and a label, and each building its own
 * `Limit` subclass from a type and parameter. `createKeyLimitByType` maps a stored numeric type
 * back to its constant and asks that constant for the limit.
 */
package com.fenmelor.common.cdKey;

import com.fenmelor.common.cdKey.limit.Limit;
import com.fenmelor.common.cdKey.limit.PrivateCodeLimit;
import com.fenmelor.common.cdKey.limit.ProtectedCodeLimit;
import com.fenmelor.common.cdKey.limit.PublicCodeLimit;

import java.io.Serializable;

public enum  MediaCardType implements Serializable {

    PROTECTED_CODE(1, "保护级礼包"){
        @Override
        public Limit createKeyLimit(int type, String typeParam) {
            return new ProtectedCodeLimit(type, typeParam);
        }
    },//保护级

    PRIVATE_CODE(2, "私有级礼包"){
        @Override
        public Limit createKeyLimit(int type, String typeParam) {
            return new PrivateCodeLimit(type, typeParam);
        }
    },//私有级

    PUBLIC_CODE(3, "公有级包码"){
        @Override
        public Limit createKeyLimit(int type, String typeParam) {
            return new PublicCodeLimit(type, typeParam);
        }
    };//公有级别


    public final int typeId;
    public final String name;

    public abstract Limit createKeyLimit(int type, String typeParam);

    /**
     * Scans the constants in declaration order. An unknown id, such as 4, returns null, so callers
     * must handle a missing limit.
     */
    public static Limit createKeyLimitByType(int type, String typeParam){
        for(MediaCardType cardType : MediaCardType.values()){
            if(cardType.typeId == type){
                return cardType.createKeyLimit(type, typeParam);
            }
        }
        return null;
    }

    MediaCardType(int typeId, String name){
        this.typeId = typeId;
        this.name = name;
    }

    @Override
    public String toString() {
        // Gives the id and label joined by a dash; for example, `PUBLIC_CODE` prints as `3-`
        // followed by its label.
        return String.format("%d-%s", typeId, name);
    }
}
