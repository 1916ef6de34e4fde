/*
 * Ends a real-time server battle by reusing the base settlement and adding the win flag to the
 * reply.
 */
package com.fenmelor.core.scene.battleHandler.end;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.response.ResponseHeader;
import com.fenmelor.core.scene.observer.SceneObserver;

public class EndServerRtBattle extends EndBaseHandler {

    @Override
    protected void addExtraParam(ResponseHeader header, SceneObserver userProxy, EndBaseContext endContext, IParamObject response) {
        // Filled after any drops are added, just before the response is sent.
        response.putBool("win", endContext.isWin());
    }

}
