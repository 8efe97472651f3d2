/*
 * Exists as its own LinearLayout type so row layouts can use it and SearchListFragment can cast
 * the tapped row to it for getItemId.
 */
package com.lorsano.japaneseShared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root view of a search result row. Its tag holds the row's data, from which the list reads the
 * word's id.
 */
public class SearchItemLinearLayout extends LinearLayout {
	public SearchItemLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
