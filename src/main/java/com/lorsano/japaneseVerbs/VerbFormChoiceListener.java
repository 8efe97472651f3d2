package com.lorsano.japaneseVerbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.lorsano.japaneseShared.model.VerbForm;

//this class is responsible for changes in choice of verb form choice dialog
class VerbFormChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	/**
	 * Slot 0 is "select all". Slots 1..n follow VerbForm order, so the length must be at least
	 * VerbForm.values().length + 1.
	 */
	private final boolean[] checkedStates;
	final TestStart testStart;

	//constructor
	VerbFormChoiceListener(final TestStart testStart, final boolean[] checkedStates) {
		this.testStart = testStart;
		this.checkedStates = checkedStates;
	}

	//method implementing what to do on a forms dialog's checkbox click
	@Override
	public void onClick(final DialogInterface dialog,
			final int which,
			final boolean isChecked) {
		
		boolean anyUnselected = false;
		
		final ListView listView = ((AlertDialog) dialog).getListView();
		if (which == 0)	{ //if select all, synchronise check boxes with it
			// Both the array and the list are set, because setItemChecked alone does not update
			// the array that VerbFormConfirmListener reads.
			for(int i = 1; i <= VerbForm.values().length; i++) {
				checkedStates[i] = isChecked;
				listView.setItemChecked(i, isChecked);
			}
		} else	{ //if any other is changed, synchronise the select all checkbox (so that it reflects if select all was clicked manually)
			for(int i = 1; i <= VerbForm.values().length; i++) {
				// Reads the list's state, which already holds the click just made.
				if(!listView.isItemChecked(i)) {
					anyUnselected = true;
					break;
				}
			}
			checkedStates[0] = !anyUnselected;
			listView.setItemChecked(0, !anyUnselected);
		}
	}
}
