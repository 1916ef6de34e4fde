/*
 * Registry of campaigns keyed by effect, loaded from campaign.xml under the configured
 * extra-config path and read again on each reload. Building the singleton registers it as a
 * reloader, loads the file once, and schedules a job that re-checks every campaign every 5
 * seconds, starting without delay. Both paths go through trySwitchCampaign(). When a campaign's
 * on/off flag or active window changes, it logs the change and dispatches an event: switch-on
 * carries the new window's key and data, switch-off carries those of the window that just ended.
 */
package com.fenmelor.socketserver.campaign;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.scheduler.JobContext;
import com.fenmelor.common.scheduler.ScheduleManagement;
import com.fenmelor.common.scheduler.ScheduleType;
import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.socketserver.SocketServerLocal;
import com.fenmelor.socketserver.event.BECampaignSwitchOff;
import com.fenmelor.socketserver.event.BECampaignSwitchOn;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.reload.IReloader;
import com.fenmelor.socketserver.reload.FenmeLorDefineReloaders;

import java.util.EnumMap;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CampaignCatalog implements IReloader {
	public static final CampaignCatalog instance = new CampaignCatalog();
	
	/**
	 * reload() only adds or updates entries, so a campaign removed from the file keeps its last
	 * schedule.
	 */
	private final EnumMap<CampaignEffect, Campaign> campaignEffect_Campaign = new EnumMap<CampaignEffect, Campaign>(CampaignEffect.class);

	private CampaignCatalog() {
		FenmeLorDefineReloaders.instance.registerAsSingle("campaign", this, "定时活动（campaign）配置");
		// Loads before registering the job, so the first scheduled pass already sees the
		// campaigns.
		reload();

		ScheduleManagement.instance.register(new CampaignRunnable(ScheduleType.WithFixedDelay, 0, 5, TimeUnit.SECONDS));
	}
	
	@Override
	public void reload() {
		Document doc = XmlReader.loadCfgFile(SocketServerLocal.instance().getExtraConfigPath() + "campaign.xml");
		Element eleCampaigns = XmlReader.getChildElement(doc.getDocumentElement(), "Campaigns");
		for (Element eleCampaign : XmlReader.getChildElements(eleCampaigns, "Campaign")) {
			try {
				// An unknown effect name makes valueOf throw. So does any error while building the
				// schedule, such as a duplicate key or unparsable numbers. The catch below logs
				// the error and skips only that campaign.
				CampaignEffect effect = CampaignEffect.valueOf(eleCampaign.getAttribute("effect").trim());
				ScheduledDateTimes scheduledDateTimes = new ScheduledDateTimes(eleCampaign);
				Campaign campaign = campaignEffect_Campaign.get(effect);
				// An existing campaign keeps its CampaignState and only swaps its windows, so any
				// change the new schedule causes still fires an event.
				if (campaign != null) {
					campaign.reload(scheduledDateTimes);
				} else {//add
					campaign = new Campaign(effect, scheduledDateTimes);
					campaignEffect_Campaign.put(effect, campaign);
				}
				// Checked at once so a reload takes effect without waiting for the next 5-second
				// tick.
				trySwitchCampaign(campaign);// campaign状态校正
			} catch (Throwable t1) {
				LoggerUtil.error("<CampaignCatalog> create Campaign error.", t1);
				continue;
			}
		}
	}
	
	/**
	 * Does nothing itself. Reaching it through instance forces class initialization, which runs
	 * the constructor's load and job registration.
	 */
	public void init() { }
	
	public Campaign getCampaign(CampaignEffect effect) {
		return campaignEffect_Campaign.get(effect);
	}
	
	/**
	 * Returns false only when the check or the dispatch threw. The error is logged rather than
	 * thrown, so one failing campaign does not stop the job's loop over the others.
	 */
	private boolean trySwitchCampaign(Campaign campaign) {
		try {
			long now = System.currentTimeMillis();
			if (campaign.trySwitchState(now)) {
				LoggerUtil.warn(String.format("<CampaignCatalog> Campaign[Effect=%s] switch on/off[State=%s]", 
						campaign.effect, campaign.isEnable()));
				if (campaign.isEnable()) {
					BasicEventDispatcher.instance.dispatchEvent(new BECampaignSwitchOn(campaign.effect, now, campaign.getCurEffectKey(), campaign.getCurEffectData()));										
				}
				else {
					// Uses the last window because switching off has just set the current window
					// to null.
					BasicEventDispatcher.instance.dispatchEvent(new BECampaignSwitchOff(campaign.effect, now, campaign.getLastEffectKey(), campaign.getLastEffectData()));					
				}
			}
			return true;
		} catch (Throwable t) {
			LoggerUtil.error(String.format("<CampaignCatalog> switch Campaign[Effect=%s] error. ", campaign.effect), t);
		}
		return false;
	}
	
	private class CampaignRunnable extends JobContext {
		public CampaignRunnable(ScheduleType scheduleType, long delay, long period, TimeUnit timeUnit) {
			super(scheduleType, delay, period, timeUnit);
		}
		@Override
		public void handle() {
			for (Campaign campaign : campaignEffect_Campaign.values()) {
				if (campaign == null) {
					continue;
				}
				trySwitchCampaign(campaign);// campaign状态校正
			}
		}
	}
}
