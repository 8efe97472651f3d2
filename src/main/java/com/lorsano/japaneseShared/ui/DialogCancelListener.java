/*
 * Cancels the owning learning progress dialog when its negative button is pressed; which button
 * was pressed is ignored.
 */
package com.lorsano.japaneseShared.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final LearningProgressDialog owner;

	DialogCancelListener(LearningProgressDialog owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.getDialog().cancel();
	}
}
