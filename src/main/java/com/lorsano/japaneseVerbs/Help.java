/*
 * Shows the help screen with an ad area, a version line and a clickable thanks link handled by
 * HelpLinkListener. It also reports activity start and stop to Google Analytics and points the
 * change-log menu entry at this app's ChangeLog.
 */
package com.lorsano.japaneseVerbs;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lorsano.japaneseShared.ui.SharedActivity;
import com.lorsano.japaneseShared.ui.UiUtils;

public class Help extends SharedActivity {
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.help);

		// Initialise analytics.
		((JapaneseVerbsApplication)this.getApplication()).getTracker();

		initAds(7);

		adView=(LinearLayout)findViewById(R.id.help_adView);

		// Display app version on help screen.
		TextView version=(TextView)findViewById(R.id.help_textView_version);
		StringBuilder sb=new StringBuilder();
		// Example: with version name 1.2 in a debug build, the line is the help_version text, then
		// " 1.2 ", then " (debug)", which leaves two spaces before the bracket.
		sb.append(getString(R.string.help_version)).append(" ").append(UiUtils.getVersionName(this)).append(" ");
		if(!UiUtils.isReleaseBuild(this)) {
			sb.append(" (debug)");
		}
		version.setText(sb.toString());

		TextView linkToGithub=(TextView)findViewById(R.id.help_textView_thanksUrl1);
		linkToGithub.setOnClickListener(new HelpLinkListener(this));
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
	protected Class getChangeLogClass() {
		return ChangeLog.class;
	}
}
