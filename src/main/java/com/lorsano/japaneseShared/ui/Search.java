/*
 * Hosts a query field over a SearchList fragment, and every text change is passed to
 * searchList.search. A tapped row either replaces the detail pane through showDetail or starts
 * getDisplayClass, depending on dualLayout. Subclasses supply the list, the detail fragment and
 * whether two panes are allowed. The translation menu item flips a flag here and pushes it to the
 * list.
 */
package com.lorsano.japaneseShared.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import com.lorsano.japaneseShared.R;

/**
 * Search screen: a query field over the result list. On a large screen the layout has a detail
 * pane, where a tapped word is shown; otherwise the word opens in its own screen.
 */
public abstract class Search extends SharedActivity {
	/** True when the layout has the detail pane and the screen allows two panes. */
	protected boolean dualLayout;
	protected SearchList searchList;
	private boolean showTranslation = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Both must hold: a layout without the detail frame never uses two panes, and isDualPane
		// can refuse them even when the frame exists.
		dualLayout = findViewById(R.id.search_frameLayout_detail) != null && isDualPane();

		FragmentManager fragmentManager = getSupportFragmentManager();
		searchList = (SearchList) fragmentManager.findFragmentById(R.id.search_frameLayout_list);
		// After recreation the fragment manager has already reattached the old list, so a new one
		// is made only when none exists, which avoids two stacked lists.
		if (searchList == null) {
			searchList = createSearchList();
			fragmentManager.beginTransaction().add(R.id.search_frameLayout_list, (Fragment) searchList).commit();
		}

		((EditText) findViewById(R.id.search_editText_query)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchList.search(s.toString());
			}
		});
	}

	/**
	 * Shows the word in the detail pane; only called in two panes.
	 */
	public void showDetail(int id) {
		// replace drops any word shown before, so the pane holds one detail fragment at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.search_frameLayout_detail, createFragment(id))
				.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.search_menu_translation) {
			showTranslation = !showTranslation;
			searchList.setShowTranslation(showTranslation);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The detail fragment of the word with this id. */
	protected abstract Fragment createFragment(int id);

	/** The screen that shows one word. */
	protected abstract Class getDisplayClass();

	/**
	 * When false, taps open a separate screen even on a layout that has a detail pane.
	 */
	protected abstract boolean isDualPane();

	/** The result list. */
	protected abstract SearchList createSearchList();
}
