/*
 * Names the JoinView, Move and LeaveView broadcast stages.
 */
package com.fenmelor.core.scene.observer;

public enum BroadcastStage {

	JoinView,Move,LeaveView;

}
