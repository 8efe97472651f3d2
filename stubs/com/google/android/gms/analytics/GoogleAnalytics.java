/*
 * Stand-in for the analytics service of Google Play services, which is not served as a plain jar.
 * Nothing is collected or sent, so every report is a no-op.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** The app-level opt-out; true would stop all reporting. */
	public void setAppOptOut(boolean optOut) {
	}

	public void enableAutoActivityReports(Application application) {
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * The tracking id is ignored here, while in Google Play services it picks the property that
	 * hits go to.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
