/*
 * On a dialog button click, reads the star count from the given RatingBar and passes it to
 * DisplayVerb.saveLearningProgress; getRating's float is widened to double.
 */
package com.lorsano.japaneseVerbs;

import android.content.DialogInterface;
import android.widget.RatingBar;

class RatingConfirmListener implements DialogInterface.OnClickListener {
    final DisplayVerb displayVerb;
    private final RatingBar ratingBar;

    RatingConfirmListener(DisplayVerb displayVerb, RatingBar ratingBar) {
        this.displayVerb = displayVerb;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        double numStars = ratingBar.getRating();
        displayVerb.saveLearningProgress(numStars);
    }
}
