package com.lorsano.japaneseVerbs;

import android.view.View;
import android.widget.AdapterView;

//this class is responsible for enabling or disabling the script type checkboxes on a change of spinner's selection
class ScriptTypeSelectionListener implements AdapterView.OnItemSelectedListener {

	final TestStart testStart;

	//constructor
	ScriptTypeSelectionListener(final TestStart testStart) {
		this.testStart = testStart;
	}

	//method implementing what to do on a change of spinner's selection
	@Override
	public void onItemSelected(final AdapterView parent, final View v,
			final int position, final long id) {
		//on the second option the script type checkboxes are turned off
		if(position == 1) {
			// At position 1 the script checkboxes are disabled but keep their checked state, which
			// is still saved and passed to the test.
			testStart.kanjiCheckBox.setEnabled(false);
			testStart.kanaCheckBox.setEnabled(false);
			testStart.romajiCheckBox.setEnabled(false);
		} else {
			testStart.kanjiCheckBox.setEnabled(true);
			testStart.kanaCheckBox.setEnabled(true);
			testStart.romajiCheckBox.setEnabled(true);
		}
	}
	
	/**
	 * No selection leaves the checkboxes as they are.
	 */
	@Override
	public void onNothingSelected(final AdapterView parent) {		
	}
}
