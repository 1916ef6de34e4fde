/*
 * Realtime after-turn step reusing the report version with no overrides.
 */
package com.fenmelor.core.battle.flow.round.realtime;

import com.fenmelor.core.battle.flow.round.report.RpAfterOneTurn;

public class RlAfterOneTurn extends RpAfterOneTurn {

    public RlAfterOneTurn() {
        super();
    }

}
