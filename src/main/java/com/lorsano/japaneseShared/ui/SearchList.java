package com.lorsano.japaneseShared.ui;

/**
 * The result list of a Search screen, as the screen drives it.
 */
public interface SearchList extends TranslationToggle {
	/** Lists the words that match the query, best match first; an empty query lists every word. */
	public void search(String query);
}
