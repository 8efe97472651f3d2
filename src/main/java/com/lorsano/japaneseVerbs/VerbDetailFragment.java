/*
 * Shows one verb with its details and a table of its conjugated forms. onCreate reads the verb
 * index from the "id" argument and sets the script to Kanji, and onCreateView inflates the layout
 * and caches its views. onResume then applies the romaji and font settings and calls bindVerb,
 * which loads the verb once and fills the views before populateForms builds the forms table. The
 * views must exist before onResume, and textSize must be set before populateForms runs. setScript
 * rebuilds only the forms table in another script.
 */
package com.lorsano.japaneseVerbs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorsano.japaneseShared.model.FontSize;
import com.lorsano.japaneseShared.model.ScriptType;
import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseShared.ui.UiUtils;
import com.lorsano.japaneseVerbs.model.GroupOneEnding;
import com.lorsano.japaneseVerbs.model.Verb;

import java.io.IOException;

/**
 * A fragment showing a single verb with its details and its conjugated forms.
 */
public class VerbDetailFragment extends Fragment implements ScriptListener {
	/**
	 * Index into JapaneseVerbsApplication.getVerbs(); it stays 0 when the arguments carry no "id".
	 */
	protected int verbId;
	/**
	 * Cached after the first bindVerb, so later resumes reuse it instead of reading the list
	 * again.
	 */
	protected Verb verb;
	protected TextView kanjiView;
	protected TextView kanaView;
	protected TextView romajiView;
	protected TextView translationView;
	protected TextView transitiveView;
	protected TextView jlptLevelView;
	protected TextView groupView;
	protected TextView learningProgressView;
	protected ImageView favouriteImageView;
	protected TableLayout formsTable;
	protected RatingBar learningProgressBar;
	/**
	 * Script used when bindVerb builds the forms; setScript does not change it, so each resume
	 * redraws the forms in this script.
	 */
	protected ScriptType script;
	/**
	 * Set in onResume and read by populateForms; while it is null, form text falls through to the
	 * 22 size.
	 */
	protected FontSize textSize;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.verb, container, false);
		
		learningProgressView = (TextView) rootView.findViewById(R.id.verb_textView_learningProgress);
		// The trailing space separates the label from the rating bar's text; the other labels get
		// the same suffix below.
		learningProgressView.setText(getString(R.string.displayVerb_learningProgress) + 	" ");
		kanjiView = (TextView) rootView.findViewById(R.id.verb_textView_kanji);
		kanaView = (TextView) rootView.findViewById(R.id.verb_textView_kana);
		romajiView = (TextView) rootView.findViewById(R.id.verb_textView_romaji);
		translationView = (TextView) rootView.findViewById(R.id.verb_textView_translation);
		transitiveView = (TextView) rootView.findViewById(R.id.verb_textView_transitive);
		jlptLevelView = (TextView) rootView.findViewById(R.id.verb_textView_jlptLevel);
		groupView = (TextView) rootView.findViewById(R.id.verb_textView_group);
		favouriteImageView = (ImageView) rootView.findViewById(R.id.verb_imageView_favouriteBlocked);
		learningProgressBar = (RatingBar) rootView.findViewById(R.id.verb_ratingBar_learningProgress);
		formsTable = (TableLayout) rootView.findViewById(R.id.verb_tableLayout_forms);
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//get arguments
		final Bundle arguments = getArguments();
		if (arguments != null) {
			// The key check leaves verbId at its default 0 when "id" is absent.
			if(arguments.containsKey("id"))
				verbId = arguments.getInt("id");
		}		
		script = ScriptType.Kanji;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		//show or hide romaji
		if(UiUtils.isRomajiEnabled(getActivity()))
			romajiView.setVisibility(View.VISIBLE);
		else
			romajiView.setVisibility(View.GONE);

		textSize = UiUtils.getFontSize(getActivity());
		// Kanji is always 16 larger than kana and romaji: Small 30/14, Medium 34/18, Large 38/22.
		// Any other value keeps the layout's sizes.
		if(textSize == FontSize.Small) {
			kanjiView.setTextSize(30.0f);
			kanaView.setTextSize(14.0f);
			romajiView.setTextSize(14.0f);
		}
		if(textSize == FontSize.Medium) {
			kanjiView.setTextSize(34.0f);
			kanaView.setTextSize(18.0f);
			romajiView.setTextSize(18.0f);
		}
		if(textSize == FontSize.Large) {
			kanjiView.setTextSize(38.0f);
			kanaView.setTextSize(22.0f);
			romajiView.setTextSize(22.0f);
		}
		// Runs after the size settings so the form rows built inside take the same textSize.
		bindVerb();
	}
	
	private void bindVerb(){
		//load a verb
		if(verb == null)
		{
			try {
				// The list load can throw IOException, which is rethrown unchecked; verbId must be
				// a valid index into that list.
				verb = (Verb) JapaneseVerbsApplication.getVerbs().get(verbId);
			} catch (final IOException e) {
				throw new RuntimeException(e);
			}
		}
		
		kanjiView.setText(verb.kanji);
		kanaView.setText(verb.kana);
		romajiView.setText(verb.romaji);
		translationView.setText(verb.joinMeanings() + " ");
		transitiveView.setText(Verb.transitivityName(getActivity(), verb.transitivity)+ " ");
		jlptLevelView.setText(String.format("%s %s ", getString(R.string.displayVerb_jlptLevel), verb.level));

		// A custom verb shows the exception label whatever its group; otherwise only Group2 gets
		// the group 2 label and every other value shows group 1.
		if (verb.isCustom) {
			groupView.setText(getString(R.string.displayVerb_exception) + " ");
		} else {
			if (verb.group == GroupOneEnding.Group2)
				groupView.setText(getString(R.string.displayVerb_group2) + " ");
			else
				groupView.setText(getString(R.string.displayVerb_group1) + " ");
		}

		// The verb's weight is shown directly as the star rating.
		learningProgressBar.setRating((float) verb.weight);

		updateFavouriteIcon();
		
		//generate list of forms
		populateForms(script);
	}

	private void populateForms(ScriptType type){
		if(verb != null)
		{
			// Clearing first keeps repeated calls from onResume and setScript from stacking
			// duplicate rows.
			formsTable.removeAllViews();
			
			// One row per VerbForm value in enum order: a light grey name, then the white form
			// text in the requested script.
			for(int i = 0; i < VerbForm.values().length; i++)
			{
				TableRow row = new TableRow(getActivity());
				formsTable.addView(row);

				TextView name = new TextView(getActivity());
				name.setText(Verb.formName(getActivity(), VerbForm.values()[i]));
				name.setTextColor(0xdddddddd);		//light grey
				row.addView(name);
				
				TextView form = new TextView(getActivity());
				form.setText(verb.formText(VerbForm.values()[i], type));
				form.setTextColor(0xffffffff);		//white
				// Form text sizes match the kana sizes above: Small 14, Medium 18, and 22 for
				// anything else.
				if(textSize == FontSize.Small)
					form.setTextSize(14.0f);
				else if(textSize == FontSize.Medium)
					form.setTextSize(18.0f);
				else 
					form.setTextSize(22.0f);
				row.addView(form);
			}
		}
	}
	
	private void updateFavouriteIcon() {
		// Favourite wins over difficult, so a verb that is both shows the star.
		if (verb.isFavorite()) { //favourite, display star
			favouriteImageView.setVisibility(View.VISIBLE);
			favouriteImageView.setImageResource(R.drawable.favourite_star);			
		} else if (verb.isDifficult()) { //blocked, display no entry
			favouriteImageView.setVisibility(View.VISIBLE);
			favouriteImageView.setImageResource(R.drawable.blocked);
		} else { //not favourite not blocked, don't display anything
			// INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift.
			favouriteImageView.setVisibility(View.INVISIBLE);
			favouriteImageView.setImageResource(R.drawable.favourite_star); //just for a case
		}
	}
	
	@Override
	public void setScript(ScriptType type) {
		// The type is used for this rebuild only and is not stored in script.
		populateForms(type);
	}
}
