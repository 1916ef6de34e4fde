/*
 * Every kind of battle event a listener can key on, grouped by phase: skill, battle start, client
 * notification, wave end, break, action, turn, position turn, round, buff, damage calculation,
 * death and property change. Each event class returns exactly one of these constants.
 */
package com.fenmelor.core.battle.event;

import com.fenmelor.common.lambdaEvent.EventType;

public enum BattleEventType implements EventType {
  SkillStart,
  SkillEnd,
  SkillHit,
  SkillHitAll,

  BattleBefore,

  /**
   * 通知客户端战斗信息
   */
  NotifyClientBtlInfo,

  /**
   * 波次结束
   */
  BattleEndWave,

  /**
   * 战斗中断
   */
  BattleBreak,

  ActionStart,

  TurnStart,
  TurnEnd,

  PositionTurnStart,
  PositionTurnEnd,

  RoundStart,
  RoundEnd,

  BuffAdd,
  BuffRemove,

  BeforeCalcDmg,
  AfterCalcDmg,

  AfterDead,

  OnChangeProperty

  ;
}
