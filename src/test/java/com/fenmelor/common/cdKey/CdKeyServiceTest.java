/*
 * Creates a cd-key bag and its keys, hands one key out to a platform, and redeems keys through a
 * local copy of the game's checks. The redeem helper shows the order those checks need: parse, bag
 * and platform, start and expiry dates, then the bag type's limit, whose gain is recorded only on
 * success. The test then shows that a key is used once, and that a user gets one key per bag.
 */
package com.fenmelor.common.cdKey;

import com.fenmelor.TestEnv;
import com.fenmelor.backstage.type.EPlatform;
import com.fenmelor.common.cdKey.limit.Limit;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.socketserver.user.User;
import com.fenmelor.socketserver.user.UserImpl;
import org.junit.jupiter.api.Test;

import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CdKeyServiceTest {

    private final CdKeyService service = CdKeyService.instance;

    /** What the game's logic does with a code a player types: parse, bag, dates and platform, limit, then record. */
    private ResultConst redeem(User user, String code) {
        CdKey key = service.parseFromString(code);
        if (key == null) {
            return ResultConst.CD_KEY_NOT_EXIST;
        }
        CdKeyBag bag = service.getCdKeyBag(key.getActive());
        Date now = new Date();
        // The user's short platform id is widened to int to match the bag's platform list. A
        // missing bag and a platform outside the list give the same result.
        if (bag == null || !bag.getPlatformList().contains((int) user.getPlatformId())) {
            return ResultConst.CD_KEY_ACTIVE_INVALID;
        }
        if (now.before(bag.getStart())) {
            return ResultConst.CD_KEY_HAS_NOT_START;
        }
        if (now.after(bag.getExpired())) {
            return ResultConst.CD_KEY_HAS_EXPIRED;
        }
        // The limit is chosen by the bag's type and parameter. For PROTECTED_CODE it refuses both
        // a used key and a second key from the same bag for the same user.
        Limit limit = MediaCardType.createKeyLimitByType(bag.getType(), bag.getTypeParam());
        ResultConst result = limit.inLimit(user, bag, key);
        if (result.isSuccess()) {
            // Only a successful check is recorded, so a refused attempt doesn't mark the key or
            // the user.
            limit.afterGain(user, bag, key);
        }
        return result;
    }

    @Test
    void generatesAllocatesAndRedeemsOncePerBag() {
        TestEnv.db();
        long active = service.getNextActiveId();
        // User ids derive from the clock, so reruns don't collide with rows kept by earlier runs.
        long now = System.currentTimeMillis(), userId = now * 10;
        // The window runs from one hour before now to one day after it, so redeeming now passes
        // both date checks. Platforms 1 and 3 cover both test users.
        CdKeyBag bag = service.generateNewCdKeyBag(active, MediaCardType.PROTECTED_CODE, null, new Date(now - 3600_000L),
                new Date(now + 86400_000L), List.of(1, 3), "test bag", Map.of(101, 5));
        List<CdKey> keys = service.generateCdKeys(bag, 3);
        assertEquals(3, service.loadNotAllocCdKeyCount(active));
        assertEquals(Map.of(101, 5), service.getCdKeyBag(active).getBonusMap());

        CdKey handedOut = service.loadNotAllocOneCdKey(active);
        // Marking the key as allocated to a platform takes it out of the unallocated count, which
        // drops from 3 to 2.
        handedOut.isAlloc = true;
        handedOut.allocer = EPlatform.Qihu360;
        service.updateAllocOneCdKey(handedOut);
        assertEquals(2, service.loadNotAllocCdKeyCount(active));
        // Two characters, one, then five, each from the 32 symbols 0-9 and a-v, joined by dashes.
        assertTrue(handedOut.getGiftCode().matches("[0-9a-v]{2}-[0-9a-v]-[0-9a-v]{5}"));

        User first = new UserImpl(userId + 1, (short) 1, "cdkey" + active + "a", "a", null, null, null);
        User second = new UserImpl(userId + 2, (short) 3, "cdkey" + active + "b", "b", null, null, null);
        assertSame(ResultConst.SUCCESS, redeem(first, handedOut.getGiftCode()));
        assertSame(ResultConst.CD_KEY_HAS_USED, redeem(second, handedOut.getGiftCode()));
        String other = keys.stream().map(CdKey::getGiftCode).filter(c -> !c.equals(handedOut.getGiftCode())).findFirst().get();
        // Fails although this key is unused, because this user already redeemed a key from the
        // same bag.
        assertSame(ResultConst.CD_KEY_COUNT_EXIST, redeem(first, other));
        assertSame(ResultConst.SUCCESS, redeem(second, other));
        User third = new UserImpl(userId + 3, (short) 1, "cdkey" + active + "c", "c", null, null, null);
        // The character at index 5 is the first of the five-symbol group. Changing it gives a code
        // for which parseFromString returns null, the only path to CD_KEY_NOT_EXIST.
        String unknown = other.substring(0, 5) + (other.charAt(5) == '0' ? "1" : "0") + other.substring(6);
        assertSame(ResultConst.CD_KEY_NOT_EXIST, redeem(third, unknown));
    }
}
