/*
 * Mutable on/off record for one campaign: the window that switched it on, the window before that,
 * and the times it last opened and closed. Campaign drives it through switchState().
 */
package com.fenmelor.socketserver.campaign;

public class CampaignState {
	private boolean enable = false;
	private ScheduledDateTime curScheduledDateTime = null;
	private ScheduledDateTime lastScheduledDateTime = null;
	
	private long latestOpenTime = 0;
	private long latestCloseTime = 0;
	
	/**
	 * 
	 * @param enable 是否开启活动
	 * @return 返回true，代表状态开关状态发生变化。状态未发生变化，返回false
	 * 
	 */
	public boolean switchState(boolean enable, ScheduledDateTime targetScheduledDateTime, long now) {
		// A change is a different on/off flag or a different window object, compared by reference.
		// Example: on with window A, then A ends while B is active; enable stays true, cur becomes
		// B, last becomes A, and the call returns true. Reload builds new window objects, so an
		// enabled campaign reports one change even if the file is unchanged.
		if (this.enable==enable && curScheduledDateTime==targetScheduledDateTime) {
			return false;
		}
		if (enable) {
			latestOpenTime = now;
		}
		else {
			latestCloseTime = now;
		}
		// Updated on every change, so last always holds the window in effect just before this
		// call, or null if there was none.
		lastScheduledDateTime = curScheduledDateTime;
		curScheduledDateTime = targetScheduledDateTime;
		this.enable = enable;
		return true;
	}
	
	public String getCurEffectData() {
		return curScheduledDateTime == null ? 
				null : curScheduledDateTime.effectData;
	}
	
	public String getLastEffectData() {
		return lastScheduledDateTime == null ? 
				null : lastScheduledDateTime.effectData;
	}
	
	public String getCurEffectKey() {
		return curScheduledDateTime == null ? 
				null : curScheduledDateTime.effectKey;
	}
	
	public String getLastEffectKey() {
		return lastScheduledDateTime == null ? 
				null : lastScheduledDateTime.effectKey;
	}

	public boolean isEnable() {
		return enable;
	}

	public long getLatestOpenTime() {
		return latestOpenTime;
	}

	public long getLatestCloseTime() {
		return latestCloseTime;
	}
}
