/*
 * When the verb-form dialog is confirmed, rebuilds TestStart's verbForms from the checkedStates
 * array that VerbFormChoiceListener also updates. It then saves the joined forms in the
 * "testStart" preferences and refreshes the label on TestStart. Index 0 is the select-all entry
 * and is skipped. Indexes 1 to 17 map to the forms in the fixed order below, so the array needs at
 * least 18 entries.
 */
package com.lorsano.japaneseVerbs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseVerbs.model.Verb;

//this class is responsible for updating selected verb forms when dialog exits
class VerbFormConfirmListener implements
DialogInterface.OnClickListener {

	/**
	 * Shared with the choice listener, so it already holds every click made in the dialog.
	 */
	private final boolean[] checkedStates;
	final TestStart testStart;

	//constructor
	VerbFormConfirmListener(final TestStart testStart, final boolean[] checkedStates) {
		this.testStart = testStart;
		this.checkedStates = checkedStates; 
	}
	
	//method implementing what to do on forms dialog exits
	@Override
	public void onClick(final DialogInterface dialogPanel, final int whichButton) {
		//since dialog was confirmed, we got to change the underlying form array list and update the preferences
		int i = 1;
		// Clearing first drops forms that were unchecked; the list order follows the fixed
		// sequence below, not the order of clicks.
		testStart.verbForms.clear();
		// For example, if only entries 1 and 6 are true, the list becomes PlainNonPast, Te.
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PlainNonPast);				
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PlainNegativeNonPast);		
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PlainPast);				
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PlainNegativePast);		
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PlainVolitional);			
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.Te);						
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.Conditional);				
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.Imperative);				
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PoliteNonPast);				
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PoliteNegativeNonPast);		
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PolitePast);					
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PoliteNegativePast);			
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.PoliteVolitional);			
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.Potential);					
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.Passive);					
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.Causative);					
		if(checkedStates[i++])	
			testStart.verbForms.add(VerbForm.CausativePassive);			

		//save in preferences
		final SharedPreferences prefs = testStart.getSharedPreferences("testStart", Context.MODE_PRIVATE);
		if(prefs != null){
			final SharedPreferences.Editor editor = prefs.edit();
			// Same key that StartTestClickListener writes when a test starts, so both places store
			// the same joined format.
			editor.putString("testStart_verbForms", Verb.joinForms(testStart.verbForms));
			editor.commit();
		}

		//make the label of verb forms
		testStart.updateVerbFormsLabel(testStart.verbForms);
	}
}
