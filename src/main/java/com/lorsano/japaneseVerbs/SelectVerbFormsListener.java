/*
 * Click listener for the button that picks verb forms. It holds the test start screen given at
 * construction and passes each click to that screen's showVerbFormsDialog.
 */
package com.lorsano.japaneseVerbs;

import android.view.View;

//this class is responsible for responding on own form chosen button click
class SelectVerbFormsListener implements View.OnClickListener {

	/**
	 * Only opens the verb forms dialog. Nothing changes until the dialog is confirmed through
	 * VerbFormConfirmListener.
	 */
	final TestStart testStart;

	//constructor
	SelectVerbFormsListener(final TestStart testStart) {
		this.testStart = testStart;
	}

	//method implementing what to do on "choose verb forms" button click
	@Override
	public void onClick(final View v) {
		testStart.showVerbFormsDialog();
	}
}
