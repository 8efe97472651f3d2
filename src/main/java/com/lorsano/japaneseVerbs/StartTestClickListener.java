package com.lorsano.japaneseVerbs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.lorsano.japaneseVerbs.model.Verb;

//this class is responsible for starting the test in test choice on button click
class StartTestClickListener implements View.OnClickListener {

	/**
	 * Validates the test setup, saves it to preferences and starts TestChoice. Any failed check
	 * shows a toast and saves nothing.
	 */
	final TestStart testStart;

	//constructor
	StartTestClickListener(final TestStart testStart) {
		this.testStart = testStart;
	}

	//method implementing what to do on start test button click
	@Override
	public void onClick(final View v) {
		// Checks run in order: script (only when entry type is 0), JLPT levels, number of
		// questions, verb forms. Only the first failure is reported.
		if(testStart.entryTypeSpinner.getSelectedItemPosition() == 0 && //entry type spinner is first, which means not free text
				!testStart.kanjiCheckBox.isChecked() &&					//kanji, none of the forms are selected
				!testStart.kanaCheckBox.isChecked() &&					//kana, none of the forms are selected
				!testStart.romajiCheckBox.isChecked()) {				//romaji, none of the forms are selected
			//don't allow starting if no script type is selected
			Toast.makeText(testStart.getBaseContext(),R.string.testStart_validationScriptTypeMessage, Toast.LENGTH_SHORT).show();
		} else {
			// A checked "all" box passes even when all five levels are unchecked.
			if(!testStart.jlpt1CheckBox.isChecked() &&					//jlpt select 1, none of the levels are selected
					!testStart.jlpt2CheckBox.isChecked() &&				//jlpt select 2, none of the levels are selected
					!testStart.jlpt3CheckBox.isChecked() &&				//jlpt select 3, none of the levels are selected
					!testStart.jlpt4CheckBox.isChecked() &&				//jlpt select 4, none of the levels are selected
					!testStart.jlpt5CheckBox.isChecked() && 			//jlpt select 5, none of the levels are selected
					!testStart.jlptAllCheckBox.isChecked()) { 			//jlpt select all, none of the levels are selected
				//don't allow empty JLPT selection
				Toast.makeText(testStart.getBaseContext(),R.string.testStart_validationJlptMessage, Toast.LENGTH_SHORT).show();
			} else {
				// Empty, non-numeric or out-of-int-range text throws NumberFormatException. The
				// accepted range is 5 to 1000 inclusive, so 5 and 1000 pass and 4 and 1001 are
				// rejected.
				final String s = testStart.numberOfQuestionsEditText.getText().toString();
				int answersNumber;
				try {
					answersNumber = Integer.parseInt(s);
				}
				catch (final NumberFormatException nfe) {
					Toast.makeText(testStart.getBaseContext(),R.string.testStart_validationNumberOfQuestionsMessage, Toast.LENGTH_SHORT).show();
					return;
				}
				
				//check how many questions
				if( answersNumber < 5 || answersNumber > 1000 )
					Toast.makeText(testStart.getBaseContext(), R.string.testStart_validationNumberOfQuestionsMessage, Toast.LENGTH_SHORT).show();
				else
				{
					// Forms are required only for test type 0. Other types start even with an
					// empty list.
					if(testStart.testTypeSpinner.getSelectedItemPosition() == 0 &&			//test type spinner is first (own forms selected)
							testStart.verbForms.size() == 0) {			//no verb forms chosen
						Toast.makeText(testStart.getBaseContext(), R.string.testStart_validationVerbFormMessage, Toast.LENGTH_SHORT).show();
					} else {
						//persist test start parameters in preferences, they were changed here
						final SharedPreferences prefs = testStart.getSharedPreferences("testStart", Context.MODE_PRIVATE);
						// Saved before the test starts so the next visit restores these values.
						// Keys are the intent extra names with a "testStart_" prefix.
						if(prefs != null){
							final SharedPreferences.Editor editor = prefs.edit();
							//test type: many verbs (true, second spinner option selected)
							editor.putBoolean("testStart_manyVerbs", testStart.testTypeSpinner.getSelectedItemPosition() == 1);
							//question type: free text (true, second spinner option selected)
							editor.putBoolean("testStart_freeText", testStart.entryTypeSpinner.getSelectedItemPosition() == 1);
							
							//save selected script types
							//kana
							editor.putBoolean("testStart_kana", testStart.kanaCheckBox.isChecked());
							//romaji
							editor.putBoolean("testStart_romaji", testStart.romajiCheckBox.isChecked());
							//kanji									
							editor.putBoolean("testStart_kanji", testStart.kanjiCheckBox.isChecked());											
							
							//save selected levels
							editor.putBoolean("testStart_jlptAll", testStart.jlptAllCheckBox.isChecked());
							editor.putBoolean("testStart_jlpt1", testStart.jlpt1CheckBox.isChecked());
							editor.putBoolean("testStart_jlpt2", testStart.jlpt2CheckBox.isChecked());
							editor.putBoolean("testStart_jlpt3", testStart.jlpt3CheckBox.isChecked());
							editor.putBoolean("testStart_jlpt4", testStart.jlpt4CheckBox.isChecked());
							editor.putBoolean("testStart_jlpt5", testStart.jlpt5CheckBox.isChecked());
							
							//save learning progress related setting
							editor.putBoolean("testStart_useLearningProgress", testStart.useLearningProgressCheckBox.isChecked());
							editor.putBoolean("testStart_dontUse5Star", testStart.dontSelect5StarCheckBox.isChecked());
							
							//save number of questions 
							editor.putInt("testStart_numberOfQuestions", answersNumber);
							
							editor.putBoolean("testStart_favouritesOnly", testStart.favouritesOnlyCheckBox.isChecked());
							
							//save verb forms
							editor.putString("testStart_verbForms", Verb.joinForms(testStart.verbForms));
							// commit writes synchronously on the UI thread and blocks until the
							// write is done.
							editor.commit();
						}

						//start the test
						final Intent intent = new Intent(v.getContext(), TestChoice.class);
						
						//add extras to intent
						intent.putExtra("manyVerbs", testStart.testTypeSpinner.getSelectedItemPosition() == 1);
						// manyVerbs is read from the spinner here, not from testStart.manyVerbs.
						intent.putExtra("freeText", testStart.entryTypeSpinner.getSelectedItemPosition() == 1);
						intent.putExtra("kana", testStart.kanaCheckBox.isChecked());
						intent.putExtra("romaji", testStart.romajiCheckBox.isChecked());
						intent.putExtra("kanji", testStart.kanjiCheckBox.isChecked());
						intent.putExtra("jlptAll", testStart.jlptAllCheckBox.isChecked());
						intent.putExtra("jlpt1", testStart.jlpt1CheckBox.isChecked());
						intent.putExtra("jlpt2", testStart.jlpt2CheckBox.isChecked());
						intent.putExtra("jlpt3", testStart.jlpt3CheckBox.isChecked());
						intent.putExtra("jlpt4", testStart.jlpt4CheckBox.isChecked());
						intent.putExtra("jlpt5", testStart.jlpt5CheckBox.isChecked());
						intent.putExtra("useLearningProgress", testStart.useLearningProgressCheckBox.isChecked());
						intent.putExtra("dontUse5Star", testStart.dontSelect5StarCheckBox.isChecked());
						intent.putExtra("numberOfQuestions", answersNumber);
						intent.putExtra("favouritesOnly", testStart.favouritesOnlyCheckBox.isChecked());
						intent.putExtra("verbForms", Verb.joinForms(testStart.verbForms));

						// Started for a result with request code 0.
						testStart.startActivityForResult(intent, 0);
					}
				}
			}
		}		
	}
}
