/*
 * Shows one verb, picked by the "id" intent extra, with its readings, meaning, transitivity, JLPT
 * level, group, learning progress and a table of every conjugated form. On the first resume the
 * verb is loaded from the application's verb list and kept in a field, and the menu actions then
 * change it in place. Favourite, blocked and rating changes update the screen at once and are
 * stored on background threads. The script used in the forms table cycles through Kanji, Kana and
 * optionally Romaji, and is kept in both the instance state and a private preferences file. Font
 * size and romaji preferences are applied again on every resume.
 */
package com.lorsano.japaneseVerbs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lorsano.japaneseShared.model.FontSize;
import com.lorsano.japaneseShared.model.ScriptType;
import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseShared.ui.SharedActivity;
import com.lorsano.japaneseShared.ui.UiUtils;
import com.lorsano.japaneseVerbs.model.GroupOneEnding;
import com.lorsano.japaneseVerbs.model.Verb;

import java.io.IOException;
import java.util.ArrayList;

public class DisplayVerb extends SharedActivity {
	/**
	 * Position in the application's verb list; it is 0 when the intent has no "id" extra.
	 */
	protected int verbId;
	/**
	 * Loaded by the first updateView and reused after that. updateFavouriteIcon and
	 * onPrepareDialog read it with no null check, so they must run only after that load.
	 */
	protected Verb verb;
	/**
	 * Read again on each onResume. populateForms treats any value other than Small or Medium as
	 * the large size.
	 */
	protected FontSize fontSize;
	/**
	 * Script for the forms table. On recreation it comes from the saved state; on a fresh start it
	 * comes from the preferences file, with Kanji as the fallback.
	 */
	protected ScriptType scriptType;
	protected TextView kanjiText;
	protected TextView kanaText;
	protected TextView romajiText;
	protected TextView translationText;
	protected TextView transitiveText;
	protected TextView jlptLevelText;
	protected TextView groupText;
	protected TextView learningProgressText;
	protected RatingBar learningProgressBar;
	protected TableLayout formsTable;
	protected ImageView favouriteIcon;
	/**
	 * Assigned in onCreateOptionsMenu, and updateScriptIcon dereferences it, so the menu must
	 * exist before the icon is updated.
	 */
	protected MenuItem scriptTypeMenuItem;
	/**
	 * One listener instance is shared by every dialog built in onCreateDialog.
	 */
	private DialogInterface.OnDismissListener dismissListener=new RatingDismissListener(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.verb);

		// Initialise analytics.
		((JapaneseVerbsApplication)this.getApplication()).getTracker();

		initAds(7);

		adView=(LinearLayout)findViewById(R.id.verb_adView);

		verbId=getIntent().getIntExtra("id", 0);

		// Kanji is the default. Saved instance state wins over the stored preference, which is
		// read only when there is no bundle.
		scriptType=ScriptType.Kanji;
		if(bundle != null) {
			scriptType=(ScriptType)bundle.getSerializable("scriptType");
		} else {
			// Get saved preferences.
			SharedPreferences settings=this.getSharedPreferences("displayVerb", MODE_PRIVATE);
			if(settings != null) {
				// The stored string must be the exact name of a ScriptType constant, or valueOf
				// throws IllegalArgumentException.
				scriptType=ScriptType.valueOf(settings.getString("displayVerb_scriptType", "Kanji"));
			}
		}

		learningProgressText=(TextView)findViewById(R.id.verb_textView_learningProgress);
		learningProgressText.setText(getString(R.string.displayVerb_learningProgress) + " ");
		kanjiText=(TextView)findViewById(R.id.verb_textView_kanji);
		kanaText=(TextView)findViewById(R.id.verb_textView_kana);
		romajiText=(TextView)findViewById(R.id.verb_textView_romaji);
		translationText=(TextView)findViewById(R.id.verb_textView_translation);
		transitiveText=(TextView)findViewById(R.id.verb_textView_transitive);
		jlptLevelText=(TextView)findViewById(R.id.verb_textView_jlptLevel);
		groupText=(TextView)findViewById(R.id.verb_textView_group);
		favouriteIcon=(ImageView)findViewById(R.id.verb_imageView_favouriteBlocked);
		learningProgressBar=(RatingBar)findViewById(R.id.verb_ratingBar_learningProgress);
		formsTable=(TableLayout)findViewById(R.id.verb_tableLayout_forms);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Romaji visibility is checked again on each resume, so a change made in the preferences
		// screen shows on return.
		if(UiUtils.isRomajiEnabled(this)) {
			romajiText.setVisibility(View.VISIBLE);

		} else {
			romajiText.setVisibility(View.GONE);
		}

		// Modify the text size of some widgets depending on user preferences.
		fontSize=UiUtils.getFontSize(this);

		// Modify the text size depending on user preferences.
		if(fontSize == FontSize.Small) {
			// Each size step adds 4 sp to all three lines: kanji 30, 34 or 38, and kana and romaji
			// 14, 18 or 22.
			kanjiText.setTextSize(30.0F);
			kanaText.setTextSize(14.0F);
			romajiText.setTextSize(14.0F);
		}
		if(fontSize == FontSize.Medium) {
			kanjiText.setTextSize(34.0F);
			kanaText.setTextSize(18.0F);
			romajiText.setTextSize(18.0F);
		}
		if(fontSize == FontSize.Large) {
			kanjiText.setTextSize(38.0F);
			kanaText.setTextSize(22.0F);
			romajiText.setTextSize(22.0F);
		}
		// Only rows with exactly two cells, the shape populateForms builds, are resized; the cast
		// assumes every child of the table is a TableRow.
		if(formsTable != null && formsTable.getChildCount() > 0) {
			// Verb form rows.
			for(int i=0; i < formsTable.getChildCount(); i++) {
				TableRow row=(TableRow)formsTable.getChildAt(i);
				if(row.getChildCount() == 2) {
					if(fontSize == FontSize.Small) {
						((TextView)row.getChildAt(1)).setTextSize(14.0F);
					}
					if(fontSize == FontSize.Medium) {
						((TextView)row.getChildAt(1)).setTextSize(18.0F);
					}
					if(fontSize == FontSize.Large) {
						((TextView)row.getChildAt(1)).setTextSize(22.0F);
					}
				}
			}
		}
		// Rebuilds the options menu, so the script icon follows a romaji setting that may have
		// changed elsewhere.
		invalidateOptionsMenu();

		// This must come after fontSize is read, because populateForms sizes its new value cells
		// from it.
		updateView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved here so rotation keeps the current script without relying on the preferences file.
		outState.putSerializable("scriptType", this.scriptType);
	}

	@Override
	protected Dialog onCreateDialog(int which) {
		Dialog dialog=null;
		switch(which) {
			// Dialog id 0 is the only managed dialog; it is built from UiUtils with the shared
			// dismiss listener.
			case 0:
				dialog=UiUtils.createDialog(this, dismissListener);
				break;
			default:
				return null;
		}
		return dialog;
	}

	// onCreateDialog is called only once but may be shown multiple times.
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
			case 0:
				// The cached dialog gets the current verb weight each time it is shown, not just
				// when it is created.
				UiUtils.setDialogRating(dialog, verb.weight);
				break;
			default:
				break;
		}
	}

	/**
	 * Starts the save on a background thread, then updates the rating bar and the in-memory weight
	 * without waiting for it. Because it touches a view, it must be called on the UI thread.
	 * Clearing progress calls it with 0.0.
	 */
	void saveLearningProgress(double rating) {

		new Thread(new RatingSaveRunnable(this, rating)).start();

		// Set UI
		this.learningProgressBar.setRating((float)rating);
		this.verb.weight=rating;
	}

	private void updateView() {
		if(verb == null) {
			// An IOException while reading the verb list is rethrown unchecked, which ends the
			// activity with a crash.
			try {
				verb=(Verb)JapaneseVerbsApplication.getVerbs().get(verbId);
			} catch(IOException e) {
				throw new RuntimeException(e);
			}
		}
		// The kana line is hidden when it equals the kanji text, for example for a verb written
		// only in kana, so the same string is not shown twice.
		if(verb.kanji.compareTo(verb.kana) != 0) {
			this.kanaText.setVisibility(View.VISIBLE);
		} else {
			this.kanaText.setVisibility(View.GONE);
		}
		this.kanjiText.setText(verb.kanji);
		this.kanaText.setText(verb.kana);
		this.romajiText.setText(verb.romaji);
		this.translationText.setText(verb.joinMeanings() + " ");
		this.transitiveText.setText(Verb.transitivityName(this, verb.transitivity) + " ");
		this.jlptLevelText.setText(String.format("%s %s ", getString(R.string.displayVerb_jlptLevel), verb.level));
		// Custom verbs are labelled as exceptions before the group is checked; any group other
		// than Group2 is shown as group 1.
		if(verb.isCustom) {
			groupText.setText(getString(R.string.displayVerb_exception) + " ");
		} else if(verb.group == GroupOneEnding.Group2) {
			groupText.setText(getString(R.string.displayVerb_group2) + " ");
		} else {
			groupText.setText(getString(R.string.displayVerb_group1) + " ");
		}
		this.learningProgressBar.setRating((float)verb.weight);
		updateFavouriteIcon();

		populateForms(scriptType);
	}

	/**
	 * Rebuilds the table from scratch, with one row per VerbForm constant in declaration order: a
	 * name cell and a value cell rendered in the given script. It does nothing while the verb is
	 * null.
	 */
	private void populateForms(ScriptType script) {
		if(verb != null) {
			// Clear the table first.
			formsTable.removeAllViews();

			for(int i=0; i < VerbForm.values().length; i++) {
				TableRow row=new TableRow(this);
				formsTable.addView(row);

				TextView n=new TextView(this);
				n.setText(Verb.formName(this, VerbForm.values()[i]));
				// The colours are ARGB values: the name cell is a slightly translucent light grey
				// and the value cell opaque white.
				n.setTextColor(0xDDDDDDDD);
				row.addView(n);

				TextView v=new TextView(this);
				v.setText(verb.formText(VerbForm.values()[i], script));
				v.setTextColor(0xFFFFFFFF);

				// Set the font size.
				if(fontSize == FontSize.Small) {
					v.setTextSize(14.0F);
				} else if(fontSize == FontSize.Medium) {
					v.setTextSize(18.0F);
				} else {
					v.setTextSize(22.0F);
				}
				row.addView(v);
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.display_verb_menu, menu);
		// Screen-specific items are inflated before the shared menu items.
		inflater.inflate(R.menu.common_menu, menu);

		scriptTypeMenuItem=menu.findItem(R.id.displayVerb_menu_scriptType);
		// The icon shows the script the next tap will switch to, following the same order as
		// cycleScriptType; for example, Kanji shows the kana icon.
		updateScriptIcon();

		return true;
	}

	private void updateScriptIcon() {
		switch(scriptType) {
			case Kanji:
				scriptTypeMenuItem.setIcon(R.drawable.ic_action_kana);
				break;
			case Kana:
				if(UiUtils.isRomajiEnabled(this)) {
					scriptTypeMenuItem.setIcon(R.drawable.ic_action_romaji);
				} else {
					scriptTypeMenuItem.setIcon(R.drawable.ic_action_kanji);
				}
				break;
			case Romaji:
				scriptTypeMenuItem.setIcon(R.drawable.ic_action_kanji);
				break;
			default:
				break;
		}
	}

	/*
	 * Handle click on menu options.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.main_menu_preferences:
				// Each screen is opened with request code 0. When it returns, onResume applies any
				// preferences it changed.
				startActivityForResult(new Intent(getBaseContext(), this.getPreferencesClass()), 0);
				return true;
			case R.id.main_menu_Help:
				startActivityForResult(new Intent(getBaseContext(), this.getHelpClass()), 0);
				return true;
			case R.id.main_menu_changeLog:
				startActivityForResult(new Intent(getBaseContext(), this.getChangeLogClass()), 0);
				return true;
			case R.id.displayVerb_menu_favourite:
				toggleFavourite();
				return true;
			case R.id.displayVerb_menu_block:
				toggleBlocked();
				return true;
			case R.id.displayVerb_menu_scriptType:
				cycleScriptType();
				return true;
			case R.id.displayVerb_menu_setLearningProgress:
				showLearningProgressDialog();
				return true;
			case R.id.displayVerb_menu_clearLearningProgress:
				// Clearing sets the rating straight to zero, with no confirmation dialog.
				saveLearningProgress(0.0);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds a new, unmanaged dialog on every call, separate from managed dialog 0. Its rating bar
	 * is not set from the verb's current weight. OK hands that bar to RatingConfirmListener.
	 */
	private void showLearningProgressDialog() {
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder=new AlertDialog.Builder(this);

		// 2. Chain together various setter methods to set the dialog
		// characteristics
		builder.setTitle(R.string.menu_setLearningProgress);

		// Set up the layout.
		LinearLayout dialogLayout=new LinearLayout(this);
		dialogLayout.setGravity(Gravity.CENTER);
		dialogLayout.setPadding(10, 20, 10, 20);

		RatingBar ratingBar=new RatingBar(this);
		dialogLayout.addView(ratingBar);
		builder.setView(dialogLayout);

		builder.setPositiveButton(R.string.ok, new RatingConfirmListener(this, ratingBar));
		builder.setNegativeButton(R.string.cancel, new NoOpClickListener(this));

		AlertDialog dialog=builder.create();
		dialog.show();
	}

	/**
	 * Flips the flag on the in-memory verb and updates the icon. It then syncs on a background
	 * thread using two lists, exactly one of which holds the verb's index: the add list if the
	 * verb is now a favourite, otherwise the remove list.
	 */
	private void toggleFavourite() {
		if(verb != null) {
			verb.toggleFavorite();
			updateFavouriteIcon();
			ArrayList<Integer> toFavourite=new ArrayList<Integer>();
			ArrayList<Integer> froFavourite=new ArrayList<Integer>();
			if(verb.isFavorite()) {
				toFavourite.add(verb.getVerbIndex());
			} else {
				froFavourite.add(verb.getVerbIndex());
			}
			(new Thread(new FavouriteSyncRunnable(this, toFavourite, froFavourite))).start();
			UiUtils.showToast(this, R.string.testChoice_favouriteToast);
		}

	}

	private void toggleBlocked() {
		if(verb != null) {
			verb.toggleDifficult();
			updateFavouriteIcon();
			ArrayList<Integer> toBlocked=new ArrayList<Integer>();
			ArrayList<Integer> froBlocked=new ArrayList<Integer>();
			// Same pattern as toggleFavourite, but for the blocked state and using
			// BlockedSyncRunnable.
			if(verb.isDifficult()) {
				toBlocked.add(verb.getVerbIndex());
			} else {
				froBlocked.add(verb.getVerbIndex());
			}
			(new Thread(new BlockedSyncRunnable(this, toBlocked, froBlocked))).start();
			UiUtils.showToast(this, R.string.testChoice_blockedToast);
		}

	}

	/**
	 * Favourite wins over blocked when both are set. With neither set, the icon is made INVISIBLE
	 * rather than GONE, so it still takes up its space in the layout.
	 */
	private void updateFavouriteIcon() {
		if(verb.isFavorite()) {
			favouriteIcon.setVisibility(View.VISIBLE);
			favouriteIcon.setImageResource(R.drawable.favourite_star);
		} else if(verb.isDifficult()) {
			favouriteIcon.setVisibility(View.VISIBLE);
			favouriteIcon.setImageResource(R.drawable.blocked);
		} else {
			favouriteIcon.setVisibility(View.INVISIBLE);
			favouriteIcon.setImageResource(R.drawable.favourite_star);
		}
	}

	private void saveScriptType() {
		SharedPreferences settings=this.getSharedPreferences("displayVerb", MODE_PRIVATE);
		if(settings != null) {
			SharedPreferences.Editor editor=settings.edit();
			editor.putString("displayVerb_scriptType", scriptType.toString());
			// commit writes synchronously on the calling thread.
			editor.commit();
		}
	}

	/**
	 * Goes Kanji, Kana, Romaji, then back to Kanji, and skips Romaji when the preference disables
	 * it, so Kana goes straight to Kanji. The choice is saved, the menu icon updated and only the
	 * forms table rebuilt; the other text views keep their content.
	 */
	public void cycleScriptType() {
		switch(scriptType) {
			case Kanji:
				scriptType=ScriptType.Kana;
				break;
			case Kana:
				if(UiUtils.isRomajiEnabled(this)) {
					scriptType=ScriptType.Romaji;
				} else {
					scriptType=ScriptType.Kanji;
				}
				break;
			case Romaji:
				scriptType=ScriptType.Kanji;
				break;
			default:
				break;
		}

		saveScriptType();
		updateScriptIcon();
		populateForms(scriptType);
	}

	/**
	 * The change-log menu entry in onOptionsItemSelected opens this app's ChangeLog subclass.
	 */
	@Override
	protected Class getChangeLogClass() {
		return ChangeLog.class;
	}

	@Override
	protected Class getHelpClass() {
		return Help.class;
	}
}
