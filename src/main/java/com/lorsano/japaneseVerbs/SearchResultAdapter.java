/*
 * Binds a list of Verb objects to search result rows. getView inflates a row only when no recycled
 * view is passed in, and keeps that row's views in a SearchItemHolder stored as its tag. It then
 * fills in the kanji, the kana and romaji line, the translation, the JLPT badge, the learning
 * rating and a favourite or difficult marker. The showTranslation and showExtraText flags are read
 * on every bind, so after a change the list shows the new setting once it redraws its rows.
 * setShowTranslation is the TranslationToggle hook for the first flag. Item ids come from each
 * word's verb index and are declared stable.
 */
package com.lorsano.japaneseVerbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsano.japaneseShared.model.WordData;
import com.lorsano.japaneseShared.ui.TranslationToggle;
import com.lorsano.japaneseVerbs.model.Verb;

import java.util.ArrayList;

public class SearchResultAdapter extends ArrayAdapter implements TranslationToggle {
    private ArrayList items;
    public boolean showTranslation, showExtraText;

    public SearchResultAdapter(Context context, int textViewResourceId,
                               ArrayList items, boolean showTranslation, boolean showExtraText) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.showTranslation = showTranslation;
        this.showExtraText = showExtraText;
    }

    /**
     * A recycled view already carries its SearchItemHolder tag, so lookups happen only when a new
     * row is inflated; a null item leaves the row as it was.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.search_item, parent, false);
            SearchItemHolder holder = new SearchItemHolder();
            holder.kanjiText = (TextView) v.findViewById(R.id.searchItem_textView_kanji);
            holder.kanaRomajiText = (TextView) v.findViewById(R.id.searchItem_textView_kanaRomaji);
            holder.translationText = (TextView) v.findViewById(R.id.searchItem_textView_translation);
            holder.jlptText = (TextView) v.findViewById(R.id.searchItem_textView_jlptLevel);
            holder.learningProgressBar = (RatingBar) v.findViewById(R.id.searchItem_ratingBar_learningProgress);
            holder.markedImage = (ImageView) v.findViewById(R.id.searchItem_imageView_marked);
            v.setTag(holder);
        }

        Verb o = (Verb) items.get(position);
        if (o != null) {
            SearchItemHolder holder = (SearchItemHolder) v.getTag();
            holder.itemId = o.getVerbIndex();

            if (holder.kanjiText != null)
                holder.kanjiText.setText(o.kanji);

            String tmpText = "";
            if (holder.kanaRomajiText != null) {
                // Kana is shown only when it differs from the kanji, so a verb written wholly in
                // kana does not show the same text twice; two spaces separate it from the romaji.
                if (!o.kana.equals(o.kanji))
                    tmpText = tmpText + o.kana + "  ";
            }

            // Romaji is appended only when showExtraText is set; if kana and romaji are both
            // skipped, the line gets an empty string, which clears the text of a recycled row.
            if (showExtraText)
                tmpText = tmpText + o.romaji;

            holder.kanaRomajiText.setText(tmpText);

            if (holder.translationText != null) {
                // A hidden translation still sets text, so a recycled row does not keep the
                // previous verb's description.
                if (showTranslation) {
                    holder.translationText.setText(o.describe(parent.getContext()) + " ");
                } else {
                    holder.translationText.setText(" ");
                }
            }

            holder.jlptText.setText("JLPT " + o.level);
            // Levels 1 to 5 each get their own badge background, and any other level clears the
            // background with resource 0, so a recycled row never keeps an old colour.
            switch (o.level) {
                case 1:
                    holder.jlptText.setBackgroundResource(R.drawable.background_jlpt1);
                    break;
                case 2:
                    holder.jlptText.setBackgroundResource(R.drawable.background_jlpt2);
                    break;
                case 3:
                    holder.jlptText.setBackgroundResource(R.drawable.background_jlpt3);
                    break;
                case 4:
                    holder.jlptText.setBackgroundResource(R.drawable.background_jlpt4);
                    break;
                case 5:
                    holder.jlptText.setBackgroundResource(R.drawable.background_jlpt5);
                    break;
                default:
                    holder.jlptText.setBackgroundResource(0);
                    break;
            }

            // The verb's weight is shown directly as the star rating, cast to float.
            holder.learningProgressBar.setRating((float) o.weight);

            // Favourite takes precedence when a verb is both favourite and difficult. INVISIBLE
            // keeps the marker's space, so every row keeps the same layout.
            if (o.isFavorite()) {
                holder.markedImage.setVisibility(View.VISIBLE);
                holder.markedImage.setImageResource(R.drawable.favourite_star);
            } else if (o.isDifficult()) {
                holder.markedImage.setVisibility(View.VISIBLE);
                holder.markedImage.setImageResource(R.drawable.blocked);
            } else holder.markedImage.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    @Override
    public void setShowTranslation(boolean newShowTranslation) {
        this.showTranslation = newShowTranslation;
    }

    @Override
    public long getItemId(int position) {
        // The id is the verb index, the same value stored in holder.itemId. hasStableIds below
        // tells the list that each id stays with the same item.
        return ((WordData) items.get(position)).getVerbIndex();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
