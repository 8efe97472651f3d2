/*
 * Settings screen inflated from the preferences XML resource; SharedActivity opens it from the
 * common menu unless a subclass returns another class.
 */
package com.lorsano.japaneseShared.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lorsano.japaneseShared.R;

/**
 * The settings UiUtils reads: romaji shown, font size and analytics.
 */
public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
