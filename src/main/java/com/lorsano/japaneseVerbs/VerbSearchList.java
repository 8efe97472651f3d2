/*
 * Supplies the verb specifics to the shared search list: an adapter over the application's verb
 * list, the verb id taken from each row's SearchItemHolder tag, and DisplayVerb as the screen that
 * opens a result.
 */
package com.lorsano.japaneseVerbs;

import android.widget.ArrayAdapter;

import com.lorsano.japaneseShared.ui.SearchItemLinearLayout;
import com.lorsano.japaneseShared.ui.SearchListFragment;

import java.io.IOException;
import java.util.ArrayList;

public class VerbSearchList extends SearchListFragment
{

	@Override
	protected ArrayAdapter createAdapter(final ArrayList list,
			final boolean displayTrans, final boolean showRomaji) {
		return new SearchResultAdapter(
				getActivity(), R.layout.search_item, list, displayTrans,
				showRomaji);
	}

	@Override
	protected ArrayList getVerbs() {
		try {
			return JapaneseVerbsApplication.getVerbs();
		} catch (final IOException e) {
			// A load failure is rethrown unchecked because this override cannot throw IOException.
			throw new RuntimeException(e);
		}
	}

	@Override
	protected int getItemId(final SearchItemLinearLayout ll) {
		final SearchItemHolder rowData = (SearchItemHolder) ll.getTag();
		return rowData.itemId;
	}

	@Override
	protected Class getDisplayClass() {
		return DisplayVerb.class;
	}
}
