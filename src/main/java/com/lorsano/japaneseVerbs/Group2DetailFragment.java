/*
 * Builds a conjugation table. For each verb from sampleVerbs it adds a title line, then one row
 * per VerbForm with the form's name beside its romaji and kanji texts. Subclasses change only
 * sampleVerbs, and sampleVerb builds an in-memory Verb whose romaji is derived from its kana.
 */
package com.lorsano.japaneseVerbs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorsano.japaneseShared.model.RomajiConverter;
import com.lorsano.japaneseShared.model.ScriptType;
import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseVerbs.model.GroupOneEnding;
import com.lorsano.japaneseVerbs.model.Verb;

/**
 * Shows every conjugated form of the sample group-two verb taberu, in kanji and romaji.
 */
public class Group2DetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the view and the container adds it.
        View rootView = inflater.inflate(R.layout.conjugation_table, container, false);
        TableLayout formsTable = (TableLayout)rootView.findViewById(R.id.conjugationTable_tableLayout_forms);

        for (Verb verb : sampleVerbs())
        {
            TextView title = new TextView(getActivity());
            title.setText(verb.joinMeanings() + " - " + verb.romaji + " - " + verb.kanji);
            title.setTextSize(20.0f);
            // Padding values are raw pixels: 16 above the title and 8 below it.
            title.setPadding(0, 16, 0, 8);
            formsTable.addView(title);

            // Rows follow the declaration order of VerbForm, so a new constant also adds a row
            // here.
            for (VerbForm form : VerbForm.values())
            {
                TableRow row = new TableRow(getActivity());
                TextView name = new TextView(getActivity());
                name.setText(Verb.formName(getActivity(), form));
                name.setPadding(0, 0, 24, 0);
                row.addView(name);

                TextView text = new TextView(getActivity());
                // Romaji goes on the first line and the kanji text on the second.
                text.setText(verb.formText(form, ScriptType.Romaji) + "\n" + verb.formText(form, ScriptType.Kanji));
                row.addView(text);
                formsTable.addView(row);
            }
        }

        return rootView;
    }

    protected Verb[] sampleVerbs()
    {
        return new Verb[] { sampleVerb("食べる", "たべる", "eat", false) };
    }

    /**
     * A sample verb. An irregular one is conjugated from the tables that Verb keeps for it.
     */
    protected Verb sampleVerb(String kanji, String kana, String meaning, boolean irregular)
    {
        Verb verb = new Verb();
        verb.kanji = kanji;
        verb.kana = kana;
        verb.romaji = RomajiConverter.toRomaji(kana);
        verb.meanings.add(meaning);
        // The group is always Group2, even for irregular verbs; isCustom below carries the
        // irregular flag.
        verb.group = GroupOneEnding.Group2;
        verb.isCustom = irregular;
        return verb;
    }
}
