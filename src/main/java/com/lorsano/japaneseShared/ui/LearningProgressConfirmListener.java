/*
 * Handles OK on the learning progress dialog. It copies the five level check boxes into a new
 * JlptFilter and hands it to the hosting Statistics activity. Depending on the owner's mode, that
 * activity then clears progress or sets it to the rating bar's value.
 */
package com.lorsano.japaneseShared.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.lorsano.japaneseShared.model.JlptFilter;

class LearningProgressConfirmListener implements DialogInterface.OnClickListener {
	private final CheckBox jlpt1;
	private final CheckBox jlpt2;
	private final CheckBox jlpt3;
	private final CheckBox jlpt4;
	private final CheckBox jlpt5;
	private final RatingBar ratingBar;
	final LearningProgressDialog owner;

	LearningProgressConfirmListener(LearningProgressDialog learningProgressDialog, CheckBox jlpt1, CheckBox jlpt2,
			CheckBox jlpt3, CheckBox jlpt4, CheckBox jlpt5, RatingBar ratingBar) {
		this.owner=learningProgressDialog;
		this.jlpt1=jlpt1;
		this.jlpt2=jlpt2;
		this.jlpt3=jlpt3;
		this.jlpt4=jlpt4;
		this.jlpt5=jlpt5;
		this.ratingBar=ratingBar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		JlptFilter jlptFilter=new JlptFilter();
		jlptFilter.jlpt1=jlpt1.isChecked();
		jlptFilter.jlpt2=jlpt2.isChecked();
		jlptFilter.jlpt3=jlpt3.isChecked();
		jlptFilter.jlpt4=jlpt4.isChecked();
		jlptFilter.jlpt5=jlpt5.isChecked();

		// The host is cast to Statistics, so showing this dialog from any other activity throws
		// ClassCastException on OK.
		Statistics statistics=(Statistics)owner.getActivity();
		// The owner's mode is read at click time, so a value restored after recreation is the one
		// used.
		if(owner.clearMode) {
			statistics.clearLearningProgress(jlptFilter);
		} else {
			statistics.setLearningProgress(jlptFilter, this.ratingBar.getRating());
		}
	}
}
