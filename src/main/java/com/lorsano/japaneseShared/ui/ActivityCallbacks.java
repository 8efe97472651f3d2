package com.lorsano.japaneseShared.ui;

import android.os.Bundle;

import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseShared.model.WordData;

/**
 * Callbacks to the hosting activity.
 */
public interface ActivityCallbacks {
	/** Display given question on screen. */
	public void showWord(WordData word, int currentPos, int totalWords, VerbForm form);

	/**
	 * Update list of answers.
	 * 
	 * @param answers
	 *            Array of answers.
	 */
	public void showList(String[] answers);

	/**
	 * Save all test data.
	 */
	public void save();

	/**
	 * Restore test data from a bundle.
	 */
	public void onRestoreState(Bundle savedState);

	/**
	 * Save test data to a bundle.
	 */
	public void onSaveState(Bundle outState);

	/**
	 * Set the content layout ID.
	 */
	public void setContentLayout(int testListLayoutId);

	/**
	 * Refresh all fields on an activity.
	 */
	public void refresh();
}
