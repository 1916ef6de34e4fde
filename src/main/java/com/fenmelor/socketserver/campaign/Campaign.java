/*
 * One scheduled campaign: a fixed effect, a replaceable set of schedule windows, and a
 * CampaignState recording whether it is on and which window switched it on. The scheduler and the
 * reload path call trySwitchState(), which picks the first window active at the given time and
 * hands that choice to the state. The getters then expose the key and data of the current window
 * and of the previous one.
 */
package com.fenmelor.socketserver.campaign;

public class Campaign {
	private final CampaignState state = new CampaignState();
	
	public final CampaignEffect effect;
	/**
	 * Volatile so that a reload() on one thread is seen by the next trySwitchState() on another.
	 */
	private volatile ScheduledDateTimes scheduledDateTimes;

	public Campaign(CampaignEffect effect, ScheduledDateTimes scheduledDateTimes) {
		this.effect = effect;
		this.scheduledDateTimes = scheduledDateTimes;
	}
	
	public void reload(ScheduledDateTimes scheduledDateTimes) {
		this.scheduledDateTimes = scheduledDateTimes;
	}

	public boolean isEnable() {
		return state.isEnable();
	}
	
	/** 调度时间触发，修正活动开关状态 */
	public synchronized boolean trySwitchState(long now) {
		for (ScheduledDateTime scheduledDateTime : scheduledDateTimes.scheduledDateTimeList) {
			if (scheduledDateTime.tickEnable(now)) {
				return state.switchState(true, scheduledDateTime, now);
			}
		}
		return state.switchState(false, null, now);
	}
	
	public String getCurEffectData(){
		return state.getCurEffectData();
	}
	
	public String getLastEffectData(){
		return state.getLastEffectData();
	}
	
	public String getCurEffectKey(){
		return state.getCurEffectKey();
	}

	public String getLastEffectKey(){
		return state.getLastEffectKey();
	}
}
