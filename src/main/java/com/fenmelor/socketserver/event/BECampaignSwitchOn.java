package com.fenmelor.socketserver.event;

import com.fenmelor.socketserver.campaign.CampaignEffect;

public class BECampaignSwitchOn extends BasicEvent {
	public final CampaignEffect effect;
	public final long time;
	public final String curEffectKey;
	public final String curEffectData;

	/**
	 * @param effect
	 *            转会生效的效果类型
	 * @param time
	 *            转会生效时间
	 * @param curEffectKey
	 *            当前的效果key值
	 * @param curEffectData
	 *            当前的效果数据
	 */
	public BECampaignSwitchOn(CampaignEffect effect, long time, String curEffectKey, String curEffectData) {
		// The constructor takes the key before the data. Both are Strings, so swapped arguments
		// still compile.
		this.effect = effect;
		this.time = time;
		this.curEffectData = curEffectData;
		this.curEffectKey = curEffectKey;
	}

	/**
	 * @param effect
	 *            转会生效的效果类型
	 * @param time
	 *            转会生效时间
	 * @param curEffectData
	 *            当前的效果数据
	 */
	public BECampaignSwitchOn(CampaignEffect effect, long time,  String curEffectData) {
		this.effect = effect;
		this.time = time;
		this.curEffectData = curEffectData;
		// Without a key, the field is an empty string, never null.
		this.curEffectKey = "";
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.CAMPAIGN_SWITCH_ON;
	}

}
