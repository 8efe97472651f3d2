/*
 * Gives every screen the same action bar and options menu. onCreate turns Up on unless
 * isRootScreen, and onCreateOptionsMenu hides the help and change log entries whose class getter
 * returns null. onOptionsItemSelected starts whatever class each getter returns, so subclasses
 * change the menu only by overriding those getters.
 */
package com.lorsano.japaneseShared.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.lorsano.japaneseShared.R;

/**
 * Base of every screen. It shows the common menu (preferences, help, change log) and Up on every
 * screen but the root one. A menu entry whose screen class is null is hidden.
 */
public class SharedActivity extends FragmentActivity {
	/** Ad containers of the layouts. Ads are not shown, so they stay empty. */
	protected LinearLayout adView;
	protected LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar, so Up is set only when one
		// exists.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(!isRootScreen());
		}
	}

	/**
	 * The screen's ad step. The ad service is not part of this app, so the ad container is left
	 * empty.
	 */
	protected void initAds(int screen) {
	}

	protected Class getHelpClass() {
		return null;
	}

	protected Class getChangeLogClass() {
		return null;
	}

	protected Class getPreferencesClass() {
		return Preferences.class;
	}

	/** The root screen has no Up. */
	protected boolean isRootScreen() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menu, menu);
		// Hiding these entries keeps their selection cases below from ever starting an Intent with
		// a null class.
		menu.findItem(R.id.main_menu_Help).setVisible(getHelpClass() != null);
		menu.findItem(R.id.main_menu_changeLog).setVisible(getChangeLogClass() != null);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up simply closes the screen, returning to whatever screen was below it rather
				// than to a fixed parent.
				finish();
				return true;
			case R.id.main_menu_preferences:
				startActivity(new Intent(this, getPreferencesClass()));
				return true;
			case R.id.main_menu_Help:
				startActivity(new Intent(this, getHelpClass()));
				return true;
			case R.id.main_menu_changeLog:
				startActivity(new Intent(this, getChangeLogClass()));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
