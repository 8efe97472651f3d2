/*
 * Builds a vertical layout of a rating bar and an OK button in code; the rating leaves the dialog
 * only through result, which setRating and OK set.
 */
package com.lorsano.japaneseShared.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.lorsano.japaneseShared.R;

/**
 * Rating dialog: a rating bar and an OK button. result holds the rating plus 100 and is read by
 * the dismiss listener.
 */
public class SharedDialog extends Dialog {
	/**
	 * Stays 0 until setRating or OK runs; any set value is at least 100, e.g. 3.5 stars gives
	 * 103.5.
	 */
	public float result;
	private final RatingBar ratingBar;

	public SharedDialog(Context context) {
		super(context);
		setTitle(R.string.menu_setLearningProgress);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		ratingBar = new RatingBar(context);
		layout.addView(ratingBar);
		Button ok = new Button(context);
		ok.setText(R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				result = 100 + ratingBar.getRating();
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	void setRating(float rating) {
		ratingBar.setRating(rating);
		// Also set here, so closing the dialog without OK leaves the preset rating plus 100 in
		// result.
		result = 100 + rating;
	}
}
