/*
 * A dialog click listener that ignores the click; it keeps a DisplayVerb reference but never reads
 * it.
 */
package com.lorsano.japaneseVerbs;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final DisplayVerb displayVerb;

    NoOpClickListener(DisplayVerb displayVerb) {
        this.displayVerb = displayVerb;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
