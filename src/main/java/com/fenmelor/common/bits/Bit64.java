/*
 * Carries one stored row of a bit set: the Step number of a block and its raw State bytes. The
 * shared builder rb reads those two columns from a result set row.
 */
package com.fenmelor.common.bits;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Bit64 {
    public static final ResultObjectBuilder<Bit64> rb = new ResultObjectBuilder<Bit64>() {
        @Override
        public Bit64 build(ResultSet rs) throws SQLException {
            Bit64 bit64 = new Bit64(rs.getInt("Step"), rs.getBytes("State"));

            return bit64;
        }
    };
    public final int step;
    public final byte[] state;

    public Bit64(int step, byte[] state) {
        this.step = step;
        this.state = state;
    }
}
