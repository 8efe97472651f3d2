/*
 * Opens a dialog listing the entries of the uverbs string array; picking one passes its position
 * to the fragment's selectVerb, whose switch maps positions 0 to 10 to sample verbs.
 */
package com.lorsano.japaneseVerbs;

import android.app.AlertDialog;
import android.view.View;

class SelectVerbClickListener implements View.OnClickListener {
	
    final ConjugationGroup1Fragment fragment;
	
    SelectVerbClickListener(ConjugationGroup1Fragment fragment)
    {
    	this.fragment = fragment;	
    }
    
	@Override		
	public void onClick(View v)
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	    
	    builder.setTitle(R.string.selectVerbForms_title);
	    builder.setItems(R.array.uverbs, new VerbItemClickListener(this));
	    		
	    AlertDialog alert = builder.create();
	    alert.show();
	}
}
