package com.lorsano.japaneseShared.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.lorsano.japaneseShared.R;

/**
 * Dialog for setting or clearing learning progress across JLPT levels. The hosting activity must
 * be a Statistics, because the confirm listener casts getActivity() to it.
 */
public class LearningProgressDialog extends DialogFragment {
	/**
	 * Set this before the dialog is shown. When true, the rating bar is hidden, a different title
	 * is used, and OK clears progress instead of setting it. It is kept in the saved state, so a
	 * recreated dialog keeps its mode.
	 */
	public boolean clearMode;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if(savedInstanceState != null) {
			clearMode=savedInstanceState.getBoolean("clearMode");
		}
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater=getActivity().getLayoutInflater();

		View dialogView=inflater.inflate(R.layout.dialog_jlpt_learning_progress, null);
		RatingBar ratingBar=(RatingBar)dialogView.findViewById(R.id.setLearningProgress_ratingBar_learningProgress);
		// The rating is never read in clear mode, so the bar is removed from the layout there.
		ratingBar.setVisibility(clearMode ? View.GONE : View.VISIBLE);

		CheckBox jlptAll=(CheckBox)dialogView.findViewById(R.id.jlptFilter_checkBox_jlptAll);
		CheckBox jlpt1=(CheckBox)dialogView.findViewById(R.id.jlptFilter_checkBox_jlpt1);
		CheckBox jlpt2=(CheckBox)dialogView.findViewById(R.id.jlptFilter_checkBox_jlpt2);
		CheckBox jlpt3=(CheckBox)dialogView.findViewById(R.id.jlptFilter_checkBox_jlpt3);
		CheckBox jlpt4=(CheckBox)dialogView.findViewById(R.id.jlptFilter_checkBox_jlpt4);
		CheckBox jlpt5=(CheckBox)dialogView.findViewById(R.id.jlptFilter_checkBox_jlpt5);
		// jlptAll is used only for linking the boxes. The confirm listener reads just the five
		// level boxes.
		UiUtils.linkJlptCheckBoxes(jlptAll, jlpt1, jlpt2, jlpt3, jlpt4, jlpt5);

		// Set the layout for the dialog
		builder.setView(dialogView).setTitle(
				clearMode ? R.string.statistics_textView_clearLearningProgress : R.string.statistics_textView_setLearningProgress)
				.setPositiveButton(android.R.string.ok,
						new LearningProgressConfirmListener(this, jlpt1, jlpt2, jlpt3, jlpt4, jlpt5, ratingBar))
				.setNegativeButton(android.R.string.cancel, new DialogCancelListener(this));
		return builder.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("clearMode", clearMode);
	}
}
