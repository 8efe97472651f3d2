/*
 * Inflates the main layout, shows the banner image a subclass names, and makes five text views
 * open the activity classes that subclass returns. Subclasses supply only the resources and
 * classes; the layout ids are fixed here.
 */
package com.lorsano.japaneseShared.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorsano.japaneseShared.R;

/**
 * Main screen: the app's banner and one entry to each of its screens.
 */
public abstract class main extends SharedActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		((ImageView) findViewById(R.id.main_imageView_banner)).setImageResource(getBannerResId());
		link(R.id.main_textView_search, getSearchClass());
		link(R.id.main_textView_learn, getLearnClass());
		link(R.id.main_textView_test, getTestStartClass());
		link(R.id.main_textView_statistics, getStatisticsClass());
		link(R.id.main_textView_backupRestore, getBackupRestoreClass());
	}

	/** A tap on the view opens the given screen. */
	private void link(int viewId, final Class screen) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds a new explicit intent for the class captured when the listener
				// was set.
				startActivity(new Intent(main.this, screen));
			}
		});
	}

	/**
	 * A drawable resource id, which is passed straight to setImageResource.
	 */
	protected abstract int getBannerResId();

	protected abstract Class getSearchClass();

	protected abstract Class getLearnClass();

	protected abstract Class getTestStartClass();

	protected abstract Class getStatisticsClass();

	protected abstract Class getBackupRestoreClass();
}
