package com.zallanix.cleanninja.tracker;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.zallanix.cleanninja.Logger;
import com.zallanix.cleanninja.usage.AppUsage;
import com.zallanix.cleanninja.usage.UsageStore;

public class AppUsageTracker {

	private Context context;
	private UsageStatsManager usageStatsManager;
	private UsageStore usageStore;
	private String foregroundPackage;
	private long foregroundSince;
	private long lastCheck;

	public AppUsageTracker(Context context) {
		this.context = context;
		this.usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		this.usageStore = new UsageStore(context);
		this.lastCheck = System.currentTimeMillis();
	}

	/**
	 * Finds the app that moved to the foreground last since the previous check. When it is not the
	 * app that was in front, the time that one spent in front is stored.
	 */
	public void check() {
		long now = System.currentTimeMillis();
		UsageEvents events = usageStatsManager.queryEvents(lastCheck, now);
		lastCheck = now;

		String latest = null;
		long latestTime = 0;
		UsageEvents.Event event = new UsageEvents.Event();
		while (events.getNextEvent(event)) {
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
				latest = event.getPackageName();
				latestTime = event.getTimeStamp();
			}
		}

		if (latest != null && !latest.equals(foregroundPackage)) {
			if (foregroundPackage != null) {
				try {
					// throws for system apps and packages that are not installed
					AppUsage usage = new AppUsage(context, foregroundPackage);
					usage.setUsageTime(latestTime - foregroundSince);
					usageStore.addUsage(usage);
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
			foregroundPackage = latest;
			foregroundSince = latestTime;
		}
	}
}
