/*
 * Describes each word to the shared screens. SearchListFragment keeps the words whose matches
 * returns true and sorts them by getMatchType, then compareReading. Statistics groups words by
 * getLevel and getWeight, and TestChoice turns them into Cards and saves progress under
 * getVerbIndex. getMatchType only reflects the latest matches call, so it must be read after
 * matches.
 */
package com.lorsano.japaneseShared.model;

import android.content.Context;

/**
 * A dictionary word as the shared screens see it. The verb index identifies the word in the
 * learning store.
 */
public interface WordData {
	/** True when the query matches a form or a meaning; sets the match type. */
	public boolean matches(String searchKey);

	/** How well the last successful match fits: 0 is best. */
	public int getMatchType();

	public int compareReading(WordData other);

	/** Meanings and other details for a list row. */
	public String describe(Context context);

	/** JLPT level, 1 to 5. */
	public int getLevel();

	/** Learning progress, 0 to 5 stars. */
	public double getWeight();

	public void setWeight(double value);

	public int getVerbIndex();

	public String getKana();

	public boolean isFavorite();

	public boolean isDifficult();

	public void setFavorite(boolean value);

	public void setDifficult(boolean value);

	public void toggleFavorite();

	public void toggleDifficult();

	/** The word in the given form; a null form gives the dictionary form. */
	public Card toCard(VerbForm form);
}
