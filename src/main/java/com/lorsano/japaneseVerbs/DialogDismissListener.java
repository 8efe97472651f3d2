package com.lorsano.japaneseVerbs;

import android.content.DialogInterface;

//this class is responsible for a case when button is clicked on a dialog... responding on that, actually nothing is done
class DialogDismissListener implements DialogInterface.OnClickListener {

	/**
	 * The dialog closes on the click by itself. verbForms and the stored preferences stay
	 * unchanged.
	 */
	final TestStart testStart;

	//constructor
	DialogDismissListener(final TestStart testStart) {
		this.testStart = testStart;
	}

	//method implementing what to do on button click on dialog
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		//well, nothing happens...
	}
}
