/*
 * Supplies this app's change-log entries to the shared change-log screen by pairing two
 * string-array resources, and reports activity start and stop to Google Analytics.
 */
package com.lorsano.japaneseVerbs;

import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lorsano.japaneseShared.ui.ChangeLogEntry;

import java.util.ArrayList;

public class ChangeLog extends com.lorsano.japaneseShared.ui.ChangeLog {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialise analytics.
		((JapaneseVerbsApplication) this.getApplication()).getTracker();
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
	protected ArrayList buildEntries() {
		ArrayList oldEntries=new ArrayList<ChangeLogEntry>();

		String[] versions=getResources().getStringArray(R.array.versionNumbers);
		String[] changes=getResources().getStringArray(R.array.versionChanges);
		// Entries are paired by position, so versionChanges needs at least as many items as
		// versionNumbers; a shorter array throws ArrayIndexOutOfBoundsException, and extra changes
		// are dropped.
		for(int i=0; i < versions.length; i++) {
			oldEntries.add(new ChangeLogEntry(versions[i], changes[i]));
		}
		return oldEntries;
	}
}
