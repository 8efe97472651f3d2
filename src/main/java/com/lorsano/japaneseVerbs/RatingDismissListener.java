/*
 * When the dialog closes, casts it to SharedDialog and saves its result minus 100 as the rating,
 * so a result of 103 saves 3.0; any other dialog type fails the cast.
 */
package com.lorsano.japaneseVerbs;

import android.content.DialogInterface;

import com.lorsano.japaneseShared.ui.SharedDialog;

class RatingDismissListener implements DialogInterface.OnDismissListener {

    final DisplayVerb displayVerb;

    RatingDismissListener(DisplayVerb displayVerb) {
        this.displayVerb = displayVerb;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SharedDialog sharedDialog = (SharedDialog) dialog;
        double rating = sharedDialog.result - 100.0;
        displayVerb.saveLearningProgress(rating);
    }
}
