package com.lorsano.japaneseVerbs;

import android.view.View;
import android.widget.AdapterView;

//this class is responsible for enabling the verb forms button and setting the many verbs flag on test type change
class ModeSelectionListener implements AdapterView.OnItemSelectedListener {


	final TestStart testStart;

	//constructor
	ModeSelectionListener(final TestStart testStart) {
		this.testStart = testStart;
	}

	//method implementing what to do on test mode spinner change
	@Override
	public void onItemSelected(final AdapterView parent, final View v,
			final int position, final long id) {
		//verb forms can be chosen only when the first option is selected
		testStart.selectVerbFormsButton.setEnabled(position == 0);
		//if second option is selected, this means that many verbs has to be set to true
		testStart.manyVerbs = position == 1;
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {		
	}
}
