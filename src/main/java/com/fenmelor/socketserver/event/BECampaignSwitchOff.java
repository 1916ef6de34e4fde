package com.fenmelor.socketserver.event;

import com.fenmelor.socketserver.campaign.CampaignEffect;

public class BECampaignSwitchOff extends BasicEvent {
	public final CampaignEffect effect;
	public final long time;
	public final String lastEffectData;
	public final String lastEffectKey;

	/**
	 * @param effect
	 *            转会结束的效果类型
	 * @param time
	 *            转会结束时间
	 * @param lastEffectData
	 *            最后的效果值
	 * @param lastEffectKey 最后一次效果对应的key值
	 */
	public BECampaignSwitchOff(CampaignEffect effect, long time, String lastEffectKey,String lastEffectData) {
		// The constructor takes the key before the data, unlike the field order. Both are Strings,
		// so swapped arguments still compile.
		this.effect = effect;
		this.time = time;
		this.lastEffectData = lastEffectData;
		this.lastEffectKey = lastEffectKey;
	}
	/**
	 * @param effect
	 *            转会结束的效果类型
	 * @param time
	 *            转会结束时间
	 * @param lastEffectData
	 *            最后的效果值
	 */
	public BECampaignSwitchOff(CampaignEffect effect, long time, String lastEffectData) {
		this.effect = effect;
		this.time = time;
		this.lastEffectData = lastEffectData;
		// Without a key, the field is an empty string, never null.
		this.lastEffectKey = "";
	}

	@Override
	public BasicEventType getEventType() {
		return BasicEventType.CAMPAIGN_SWITCH_OFF;
	}

}
