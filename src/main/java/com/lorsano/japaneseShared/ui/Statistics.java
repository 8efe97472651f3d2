/*
 * Builds a progress table from the subclass's getVerbs: loadStatistics counts words per level and
 * star bucket, then rebuilds the table views from scratch. The two text views open
 * LearningProgressDialog with clearMode false or true. setLearningProgress and
 * clearLearningProgress change each matching word in memory and in LearningStore, then rerun
 * loadStatistics so the table shows the change.
 */
package com.lorsano.japaneseShared.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorsano.japaneseShared.R;
import com.lorsano.japaneseShared.data.LearningStore;
import com.lorsano.japaneseShared.model.JlptFilter;
import com.lorsano.japaneseShared.model.WordData;

import java.util.ArrayList;

/**
 * Learning progress by JLPT level: for each level and for all words, how many words there are and
 * how many have 0 to 5 stars. Its two entries set or clear the progress of chosen levels.
 */
public abstract class Statistics extends SharedActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);

		findViewById(R.id.statistics_textView_setLearningProgress).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLearningProgressDialog(false);
			}
		});
		findViewById(R.id.statistics_textView_clearLearningProgress).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLearningProgressDialog(true);
			}
		});
	}

	private void showLearningProgressDialog(boolean clearMode) {
		LearningProgressDialog dialog = new LearningProgressDialog();
		dialog.clearMode = clearMode;
		dialog.show(getSupportFragmentManager(), "learningProgress");
	}

	/**
	 * Counts the words of each level by stars, progress rounded down, and shows the table.
	 */
	protected void loadStatistics() {
		// Row 0 is all words, rows 1 to 5 the levels; column 0 the word count, 1 to 6 zero to
		// five stars.
		int[][] counts = new int[6][7];
		for (Object word : getVerbs()) {
			WordData wordData = (WordData) word;
			// The weight is rounded down and clamped to 0 to 5: 3.7 gives 3, counted in column 4;
			// 7 gives 5, and a negative weight gives 0.
			int stars = (int) Math.max(0, Math.min(5, Math.floor(wordData.getWeight())));
			int level = wordData.getLevel();
			counts[0][0]++;
			counts[0][1 + stars]++;
			// A level outside 1 to 5 is counted only in the all-words row.
			if (level >= 1 && level <= 5) {
				counts[level][0]++;
				counts[level][1 + stars]++;
			}
		}

		TableLayout table = (TableLayout) findViewById(R.id.statistics_tableLayout_progress);
		// Cleared first because loadStatistics runs again after every change and would otherwise
		// append a second table.
		table.removeAllViews();
		// Eight cells: the level label, the word count, then one per star count from 0 to 5,
		// matching the seven columns of counts after the label.
		String[] header = new String[8];
		header[0] = getString(R.string.statistics_level);
		header[1] = getString(R.string.statistics_verbs);
		for (int stars = 0; stars <= 5; stars++) {
			header[2 + stars] = getString(R.string.statistics_stars, stars);
		}
		addRow(table, header);
		// Rows run from JLPT 5 down to JLPT 1, with the all-words row last.
		for (int row = 5; row >= 0; row--) {
			String[] cells = new String[8];
			cells[0] = row == 0 ? getString(R.string.statistics_all) : "JLPT " + row;
			for (int column = 0; column < 7; column++) {
				cells[1 + column] = Integer.toString(counts[row][column]);
			}
			addRow(table, cells);
		}
	}

	private void addRow(TableLayout table, String[] cells) {
		TableRow row = new TableRow(this);
		for (String cell : cells) {
			TextView text = new TextView(this);
			text.setText(cell);
			row.addView(text);
		}
		table.addView(row);
	}

	/** Stores the rating as the progress of every word of the chosen levels. */
	public void setLearningProgress(JlptFilter jlptFilter, float rating) {
		for (Object word : getVerbs()) {
			WordData wordData = (WordData) word;
			if (jlptFilter.includes(wordData.getLevel())) {
				wordData.setWeight(rating);
				// The weight is changed both in memory and in the store, so the two agree without
				// a reload.
				LearningStore.saveProgress(this, wordData.getVerbIndex(), rating);
			}
		}
		loadStatistics();
	}

	/** Clears the progress of every word of the chosen levels. */
	public void clearLearningProgress(JlptFilter jlptFilter) {
		for (Object word : getVerbs()) {
			WordData wordData = (WordData) word;
			if (jlptFilter.includes(wordData.getLevel())) {
				// The stored key is removed rather than set to 0, so WordStateStore.loadWeights
				// later finds no entry for the verb.
				wordData.setWeight(0);
				LearningStore.resetProgress(this, wordData.getVerbIndex());
			}
		}
		loadStatistics();
	}

	protected abstract ArrayList getVerbs();
}
