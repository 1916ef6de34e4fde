/*
 * Asks the id generator for ids of three types and checks the numeric band each type's ids fall
 * into. It also checks that eleven ids in a row are distinct even when reserving more than one
 * block. Setting the 'test' row's weight to 0 shows that a switched-off type returns -1; the
 * finally block restores weight 1 so later runs can use the type again.
 */
package com.fenmelor.common.idgen;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.servercomponent.ServerComponent;
import com.fenmelor.TestEnv;
import com.fenmelor.socketserver.extension.ServerEngine;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FenmeLorIdGeneratorTest {

    @Test
    void idsComeFromReservedBlocksInTheServersBand() {
        TestEnv.db();
        // The server component is set up only when it has no engine yet, so another test that
        // already started it keeps its setup.
        if (ServerComponent.instance().getServerEngine() == null) {
            ServerComponent.instance().init(ServerEngine.instance, 0);
        }
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < 11; i++) { // more than one block of Step 10
            long id = FenmeLorIdGenerator.instance.getNewId(FenmeLorIdType.User);
            // User ids must stay between 1,000,000 and 2,000,000 exclusive, including the one
            // taken from the second block.
            assertTrue(id > 1_000_000 && id < 2_000_000, "id " + id);
            ids.add(id);
        }
        // A set of 11 shows no id was handed out twice across the block change.
        assertEquals(11, ids.size());
        long guild = FenmeLorIdGenerator.instance.getNewId(FenmeLorIdType.Guild);
        assertTrue(guild > 100_000 && guild < 200_000, "guild " + guild);

        DbManager game = DbManager.getDb("userdb1");
        // a type switched off (weight 0) before its first block is reserved gives no id
        game.executeCommandEx("UPDATE IDGenInfo_FenmeLor SET Weight=0 WHERE Name='test'", null);
        try {
            assertEquals(-1, FenmeLorIdGenerator.instance.getNewId(FenmeLorIdType.Test));
        } finally {
            game.executeCommandEx("UPDATE IDGenInfo_FenmeLor SET Weight=1 WHERE Name='test'", null);
        }
    }
}
