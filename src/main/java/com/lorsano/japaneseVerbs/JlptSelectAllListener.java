package com.lorsano.japaneseVerbs;

import android.view.View;

//this class is responsible for responding on JLPT select all check box checked
class JlptSelectAllListener implements View.OnClickListener {

	/**
	 * Forces all five levels to match the "all" checkbox, dropping any partial choice. setChecked
	 * does not fire JlptAllSyncListener, an OnClickListener, so the two never loop.
	 */
	final TestStart testStart;

	//constructor
	JlptSelectAllListener(final TestStart testStart) {
		this.testStart = testStart;
	}

	//method implementing what to do on "jlpt select all" checkbox click
	@Override
	public void onClick(final View v) {
		//if all is clicked, all other levels are also selected
		if(testStart.jlptAllCheckBox.isChecked())
		{
			testStart.jlpt1CheckBox.setChecked(true);
			testStart.jlpt2CheckBox.setChecked(true);
			testStart.jlpt3CheckBox.setChecked(true);
			testStart.jlpt4CheckBox.setChecked(true);
			testStart.jlpt5CheckBox.setChecked(true);
		}
		else
		{
			testStart.jlpt1CheckBox.setChecked(false);
			testStart.jlpt2CheckBox.setChecked(false);
			testStart.jlpt3CheckBox.setChecked(false);
			testStart.jlpt4CheckBox.setChecked(false);
			testStart.jlpt5CheckBox.setChecked(false);
		}
	}
}
