/*
 * Filters and orders the subclass's getVerbs into results. That is the same list object the
 * adapter was built on, so clearing and refilling it and then notifying the adapter redraws the
 * rows. search may run before the adapter exists; the trimmed query is kept and run again in
 * onActivityCreated. Taps are passed to the hosting Search, which must be the activity.
 */
package com.lorsano.japaneseShared.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorsano.japaneseShared.model.WordData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The result list of a search. An empty query lists every word; otherwise the matching words are
 * listed by match type, best first, then by reading.
 */
public abstract class SearchListFragment extends ListFragment implements SearchList {
	/** The listed words; the adapter shows this list. */
	private final ArrayList results = new ArrayList();
	private ArrayAdapter adapter;
	private boolean showTranslation = true;
	/**
	 * Starts empty, so the first run lists every word.
	 */
	private String query = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = createAdapter(results, showTranslation, UiUtils.isRomajiEnabled(getActivity()));
		setListAdapter(adapter);
		search(query);
	}

	@Override
	public void search(String newQuery) {
		// Trimming makes a blank query, such as two spaces, count as empty and list every word.
		query = newQuery.trim();
		results.clear();
		if (query.length() == 0) {
			results.addAll(getVerbs());
		} else {
			for (Object word : getVerbs()) {
				if (((WordData) word).matches(query)) {
					results.add(word);
				}
			}
			// Collections.sort is stable, so words equal in match type and reading keep their
			// getVerbs order.
			Collections.sort(results, new Comparator() {
				@Override
				public int compare(Object first, Object second) {
					WordData one = (WordData) first;
					WordData other = (WordData) second;
					if (one.getMatchType() != other.getMatchType()) {
						// A lower match type sorts first, e.g. 0 before 2.
						return one.getMatchType() - other.getMatchType();
					}
					return one.compareReading(other);
				}
			});
		}
		// Null until onActivityCreated, which runs search again itself.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setShowTranslation(boolean newShowTranslation) {
		showTranslation = newShowTranslation;
		// An adapter that is not a TranslationToggle is left alone; the stored flag is still used
		// when onActivityCreated creates the adapter.
		if (adapter instanceof TranslationToggle) {
			((TranslationToggle) adapter).setShowTranslation(newShowTranslation);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		int itemId = getItemId((SearchItemLinearLayout) view);
		Search search = (Search) getActivity();
		// In two panes the word opens beside the list; otherwise the display screen gets the
		// word's id in the id extra.
		if (search.dualLayout) {
			search.showDetail(itemId);
		} else {
			Intent intent = new Intent(search, getDisplayClass());
			intent.putExtra("id", itemId);
			startActivity(intent);
		}
	}

	/** The list adapter; showRomaji adds romaji to the rows. */
	protected abstract ArrayAdapter createAdapter(ArrayList list, boolean displayTrans, boolean showRomaji);

	protected abstract ArrayList getVerbs();

	/** The id of the word a row shows. */
	protected abstract int getItemId(SearchItemLinearLayout ll);

	/** The screen that shows one word. */
	protected abstract Class getDisplayClass();
}
