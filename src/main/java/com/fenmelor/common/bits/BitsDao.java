/*
 * Reads and writes the same 64-bit block layout as Bits in a database table, with one row per Id
 * and Step and State as the block value. The table name, and in the second constructor a key, are
 * pasted into the SQL text once at construction; ids and bit positions go in as parameters.
 * getBits loads all rows of an Id into a Bits. mark sets a bit with an insert-or-OR upsert, and
 * unMark clears it by updating an existing row.
 */
package com.fenmelor.common.bits;

import com.altratek.altraserver.extensions.db.DbManager;
import com.altratek.altraserver.extensions.db.TableMapOutput;
import com.fenmelor.common.db.tablemap.TableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BitsDao {
    private final String SELECT_BITS = "SELECT Id, Step, State FROM `#Table#` WHERE Id = ?";
    /**
     * The shift amount appears twice: once for a new row's value and once for the OR on an
     * existing row. Every mark call therefore passes it twice.
     */
    private final String MARK_BITS = "INSERT INTO #Table#(`Id`, `Step`, `State`) VALUES(?, ?, 0x01 << ?) " +
            "ON DUPLICATE KEY UPDATE `State` = `State` | 0x01 << ?";
    /**
     * Only updates an existing row, so clearing a bit in a block that was never stored changes
     * nothing.
     */
    private final String UNMARK_BITS = "UPDATE #Table# set `State` = `State` & ~(0x01 << ?) where Id = ? and Step = ?";

    private final String SELECT_BITS_WITH_KEY = "SELECT Id, Step, State FROM `#Table#` WHERE Id = ? AND OneoffKey = '#Key#'";
    private final String MARK_BITS_WITH_KEY = "INSERT INTO #Table#(`Id`, `OneoffKey`, `Step`, `State`) VALUES(?, '#Key#', ?, 0x01 << ?) " +
            "ON DUPLICATE KEY UPDATE `State` = `State` | 0x01 << ?";
    private final String UNMARK_BITS_WITH_KEY = "UPDATE #Table# set `State` = `State` & ~(0x01 << ?) where Id = ? and OneoffKey = '#Key#' and Step = ?";

    public final String table;
    private final String select_bits;
    private final String mark_bits;
    private final String unMark_bits;

    public BitsDao(String table) {
        this.table = table;
        select_bits = SELECT_BITS.replace("#Table#", table);
        mark_bits = MARK_BITS.replace("#Table#", table);
        unMark_bits = UNMARK_BITS.replace("#Table#", table);
    }

    public BitsDao(String table, String key) {
        this.table = table;
        select_bits = SELECT_BITS_WITH_KEY.replace("#Table#", table).replace("#Key#", key);
        mark_bits = MARK_BITS_WITH_KEY.replace("#Table#", table).replace("#Key#", key);
        unMark_bits = UNMARK_BITS_WITH_KEY.replace("#Table#", table).replace("#Key#", key);
    }

    public Bits getBits(long id) {
        DbManager.writeOnly();
        TableMapOutput tmo = TableMap.map(table, select_bits, id);
        List<Bit64> list = tmo.executeQuery_ObjectList(new Object[]{id}, Bit64.rb);
        // No rows gives an empty Bits, where every isMark is false.
        if (list == null || list.size() == 0) {
            return new Bits();
        }
        return new Bits(list);
    }

    public boolean mark(long id, int index) {
        // Index 130 becomes Step 2 and bit 2 within it, so the row's State is ORed with 0x01 << 2,
        // that is 4.
        int step = index / Bits.stateBitsLength;
        long stateIndex = index % Bits.stateBitsLength;

        TableMapOutput tmo = TableMap.map(table, mark_bits, id);
        // Returns true when the command reports at least one affected row.
        return tmo.executeCommand(new Object[]{id, step, stateIndex, stateIndex}) > 0;
    }

    public void mark(long id, Collection<Integer> indexes) {
        ArrayList<Object[]> paramsList = new ArrayList<>();
        for (int index : indexes) {
            int step = index / Bits.stateBitsLength;
            long stateIndex = index % Bits.stateBitsLength;
            paramsList.add(new Object[]{id, step, stateIndex, stateIndex});
        }
        TableMapOutput tmo = TableMap.map(table, mark_bits, id);
        tmo.executeBatchCommand(paramsList);
    }

    public void unMark(long id, int index) {
        int step = index / Bits.stateBitsLength;
        long stateIndex = index % Bits.stateBitsLength;
        TableMapOutput tmo = TableMap.map(table, unMark_bits, id);
        // Parameters follow the placeholder order: the shift first, then Id and Step.
        tmo.executeCommand(new Object[]{stateIndex, id, step});
    }

    public void unMark(long id, Collection<Integer> indexes) {
        ArrayList<Object[]> paramsList = new ArrayList<>();
        for (int index : indexes) {
            int step = index / Bits.stateBitsLength;
            long stateIndex = index % Bits.stateBitsLength;
            paramsList.add(new Object[]{stateIndex, id, step});
        }
        TableMapOutput tmo = TableMap.map(table, unMark_bits, id);
        tmo.executeBatchCommand(paramsList);
    }
}
