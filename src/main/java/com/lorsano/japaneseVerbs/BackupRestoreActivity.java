/*
 * Adapts the shared backup and restore screen for this app. It reports activity start and stop to
 * Google Analytics and reloads the verb data through the application class.
 */
package com.lorsano.japaneseVerbs;

import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;

public class BackupRestoreActivity extends com.lorsano.japaneseShared.ui.BackupRestoreActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialise analytics.
		((JapaneseVerbsApplication)this.getApplication()).getTracker();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	
	@Override
	public void reloadDatabase() {
		try {
			JapaneseVerbsApplication.reload();
		} catch (IOException e) {
			// A failed reload is rethrown unchecked because this override declares no checked
			// exception.
			throw new RuntimeException(e);
		}
	}
}
