/*
 * Shows one row per entry from the subclass's buildEntries in a plain list.
 */
package com.lorsano.japaneseShared.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorsano.japaneseShared.R;

import java.util.ArrayList;

/**
 * Lists the app's versions, each with its changes.
 */
public abstract class ChangeLog extends SharedActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_log);

		ListView list = (ListView) findViewById(R.id.changeLog_listView_entries);
		// ArrayAdapter puts each element's toString into the single text view of
		// simple_list_item_1, so ChangeLogEntry.toString decides the row text.
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, buildEntries()));
	}

	/** The ChangeLogEntry of each version. */
	protected abstract ArrayList buildEntries();
}
