/*
 * Turns a list of BattleItems into one check string by concatenating each item's rendered values
 * in list order and returning the MD5 of that text as lowercase hex.
 */
package com.fenmelor.core.battle.check;

import com.fenmelor.common.util.code.MD5;

import java.util.List;

public class BattleItems {
    private List<BattleItem> items;

    public BattleItems(List<BattleItem> battleItems) {
        this.items = battleItems;
    }

    public String toMD5() {
        StringBuilder sb = new StringBuilder();
        for (BattleItem item : items) {
            item.loadString(sb);
        }

        String str = sb.toString();
        byte[] md5 = MD5.getInstance().code(str);
        StringBuilder result = new StringBuilder(md5.length);

        // 转成十六进制字符串, 每字节两位
        for (int i = 0; i < md5.length; i++) {
            // Masking gives 0–255 instead of a negative byte; example: byte -1 gives 255, which
            // becomes "ff", and byte 10 gives "a", padded to "0a".
            int digit = md5[i] & 0xFF;
            String hv = Integer.toHexString(digit);
            if (hv.length() < 2) {
                result.append("0");
            }
            result.append(hv);
        }
        return result.toString();
    }
}
