/*
 * Minimal end-battle context exposing only the battle type the handler was chosen for.
 */
package com.fenmelor.core.scene.battleHandler.end;

import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;

public interface EndContext {
    SceneBattleFactory.SceneBattleType getSceneBattleType();
}
