/*
 * Click listener for the Help screen's link views. It parses the tapped view's text as a URI and
 * starts a view intent from that screen.
 */
package com.lorsano.japaneseVerbs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the address shown in the tapped text view in the browser.
 */
class HelpLinkListener implements View.OnClickListener {
	final Help help;

	HelpLinkListener(Help help) {
		this.help=help;
	}

	@Override
	public void onClick(View v) {
		Uri address=Uri.parse(((TextView)v).getText().toString());
		help.startActivity(new Intent(Intent.ACTION_VIEW, address));
	}
}
