/*
 * Stand-in for the analytics logger of Google Play services; it logs nothing.
 */
package com.google.android.gms.analytics;

public class Logger {
	/**
	 * The level is ignored here, while the real Logger uses it to filter output.
	 */
	public void setLogLevel(int level) {
	}
}
