/*
 * Caches the views of one inflated search result row, and the verb index last bound to it, so a
 * reused row needs no new view lookups.
 */
package com.lorsano.japaneseVerbs;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class SearchItemHolder {
    public int itemId;
    public TextView kanjiText;
    public TextView kanaRomajiText;
    public TextView translationText;
    public TextView jlptText;
    public RatingBar learningProgressBar;
    public ImageView markedImage;
}
