/*
 * Writes a campaign.xml that turns fb_rank on in a daily window from 3 to 13 seconds after now,
 * into a JUnit temp directory. It points ExtraConfigPath there and reloads the campaign config. It
 * then waits for the periodic campaign job to switch the campaign on and then off, checking the
 * matching switch events. It then rewrites the file with a DATE range of today, after which a
 * reload alone must switch it on. The finally block restores the test environment's
 * SocketServerLocal and reloads, so later tests see the shipped campaigns again.
 */
package com.fenmelor.socketserver.campaign;

import com.baitian.mobileserver.config.ConfigData;
import com.baitian.mobileserver.reload.ConfigReloaderManager;
import com.fenmelor.ServerHarness;
import com.fenmelor.TestEnv;
import com.fenmelor.socketserver.SocketServerLocal;
import com.fenmelor.socketserver.config.MySocketServerLocal;
import com.fenmelor.socketserver.event.BECampaignSwitchOff;
import com.fenmelor.socketserver.event.BECampaignSwitchOn;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.BasicEventType;
import com.fenmelor.socketserver.event.ListenBasicEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The campaign job: a temp campaign.xml whose window is written relative to now, read as the start code reads it. */
class CampaignServiceTest {

	/**
	 * Formats the HOUR_MINUTE range bounds, e.g. "10:00:03-10:00:13".
	 */
	private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards.
	 */
	@TempDir
	Path extra;

	@Test
	void campaignSwitchesInItsWindowAndReloadReadsTheEditedFile() throws Exception {
		// the windows are daily times and today's date: keep the whole test inside one day
		long toMidnight = LocalTime.now().until(LocalTime.MAX, java.time.temporal.ChronoUnit.MILLIS);
		// With under a minute left in the day, the test waits until past midnight. For example, 30
		// 000 ms left gives a 32 000 ms sleep, so the window and today's date cannot straddle a
		// day change.
		if (toMidnight < 60_000) {
			Thread.sleep(toMidnight + 2_000);
		}
		// only this test's keys: a reload away from the shipped file switches its campaign off too
		BlockingQueue<String> events = new LinkedBlockingQueue<>();
		// The prefix filter drops switch events of shipped campaigns, which also switch when the
		// config moves to the temp file.
		BasicEventDispatcher.instance.addEventListeners(new Object() {
			@ListenBasicEvent(eventType = BasicEventType.CAMPAIGN_SWITCH_ON)
			void on(BECampaignSwitchOn e) {
				if (e.curEffectKey.startsWith("t-")) events.add("on " + e.curEffectKey);
			}

			@ListenBasicEvent(eventType = BasicEventType.CAMPAIGN_SWITCH_OFF)
			void off(BECampaignSwitchOff e) {
				if (e.lastEffectKey.startsWith("t-")) events.add("off " + e.lastEffectKey);
			}
		});
		// the start code starts ScheduleManagement and the campaigns
		ServerHarness.start();
		LocalTime now = LocalTime.now();
		// Started at 10:00:00, this writes "10:00:03-10:00:13". The 10-second window is longer
		// than the 5-second job period, so at least one job run falls inside it.
		write("t-window", "HOUR_MINUTE", now.plusSeconds(3).format(HMS) + "-" + now.plusSeconds(13).format(HMS));
		// The trailing slash is needed because the directory is used as a prefix for file names.
		ConfigData.ExtraConfigPath.value = extra + "/";
		// Must run before the reload below; the finally block puts the test environment's instance
		// back.
		SocketServerLocal.init(new MySocketServerLocal());
		try {
			// the server loaded the catalog from conf/extra
			ConfigReloaderManager.instance.reloadConfig("define", "campaign");
			// The window opens 3 s after it was written, so right after the reload the campaign is
			// still off.
			assertFalse(CampaignService.instance.isEnable(CampaignEffect.fb_rank));

			assertTrue(waitFor(() -> CampaignService.instance.isEnable(CampaignEffect.fb_rank)));
			// The queue waits up to 5 s, because the event may be recorded after isEnable already
			// reports the change.
			assertEquals("on t-window", events.poll(5, TimeUnit.SECONDS));
			assertTrue(waitFor(() -> !CampaignService.instance.isEnable(CampaignEffect.fb_rank)));
			assertEquals("off t-window", events.poll(5, TimeUnit.SECONDS));

			write("t-today", "DATE", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
			ConfigReloaderManager.instance.reloadConfig("define", "campaign");
			// No waitFor here: a DATE range covering today makes the reload itself switch the
			// campaign on.
			assertTrue(CampaignService.instance.isEnable(CampaignEffect.fb_rank));
			assertEquals("on t-today", events.poll(5, TimeUnit.SECONDS));
		} finally {
			TestEnv.socketServerLocal();
			// Reloads from the restored config, so the temp file's t- campaign no longer applies
			// to later tests.
			ConfigReloaderManager.instance.reloadConfig("define", "campaign");
		}
	}

	/**
	 * Overwrites the whole file each call, so the second write replaces the window campaign
	 * instead of adding to it.
	 */
	private void write(String effectKey, String rangeType, String params) throws Exception {
		Files.writeString(extra.resolve("campaign.xml"), "<root><Campaigns><Campaign effect=\"fb_rank\">"
				+ "<ScheduledDateTime effectKey=\"" + effectKey + "\" effectData=\"\"><Ranges rangeKey=\"r\">"
				+ "<Range type=\"" + rangeType + "\" params=\"" + params + "\"/>"
				+ "</Ranges></ScheduledDateTime></Campaign></Campaigns></root>");
	}

	/** The campaign job runs every 5 s: allow 20 s. */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean()) {
			// The deadline is checked only after the condition fails, so a condition that turns
			// true late still returns true.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(100);
		}
		return true;
	}
}
