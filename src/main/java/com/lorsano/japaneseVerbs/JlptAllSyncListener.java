package com.lorsano.japaneseVerbs;

import android.view.View;

//this class is responsible for synchronising select all JLPT checkbox to other checkboxes when they change their state
class JlptAllSyncListener implements View.OnClickListener {

	/**
	 * "All" is checked only while all five levels are. setChecked here does not fire
	 * JlptSelectAllListener, which listens for clicks.
	 */
	final TestStart testStart;

	//constructor
	JlptAllSyncListener(final TestStart testStart) {
		this.testStart = testStart;
	}

	//method implementing what to do on a single jlpt level checkbox click
	@Override
	public void onClick(final View v) {
		//select all is checked ONLY if every other level is selected
		if(testStart.jlpt1CheckBox.isChecked() &&
				testStart.jlpt2CheckBox.isChecked() &&
				testStart.jlpt3CheckBox.isChecked() &&
				testStart.jlpt4CheckBox.isChecked() &&
				testStart.jlpt5CheckBox.isChecked())
			testStart.jlptAllCheckBox.setChecked(true);
		else
			testStart.jlptAllCheckBox.setChecked(false);

	}
}
