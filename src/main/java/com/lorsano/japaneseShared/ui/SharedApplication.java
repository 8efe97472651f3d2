/*
 * Abstract Application that gives subclasses the tracker field and requires them to implement
 * getTracker.
 */
package com.lorsano.japaneseShared.ui;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * Base application of the dictionary apps. It owns the analytics tracker, made on first use by
 * getTracker.
 */
public abstract class SharedApplication extends Application {
	protected Tracker tracker;

	public abstract Tracker getTracker();
}
