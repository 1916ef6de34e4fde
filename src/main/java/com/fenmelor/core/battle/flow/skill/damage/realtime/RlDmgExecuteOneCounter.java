/*
 * Real-time step that inherits RpDmgExecuteOneCounter behaviour unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime;

import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgExecuteOneCounter;

public class RlDmgExecuteOneCounter extends RpDmgExecuteOneCounter{

}
