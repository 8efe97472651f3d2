/*
 * Shows the three verb group entries and reports a click on any of them to the hosting activity.
 * onAttach requires the activity to implement OnVerbGroupSelectedListener and stores it in the
 * listener field that the three click listener classes read.
 */
package com.lorsano.japaneseVerbs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VerbGroupsFragment extends Fragment {
	OnVerbGroupSelectedListener listener = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.verb_groups, container, false);
	  }

	  public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try
	    {
	      this.listener = (OnVerbGroupSelectedListener)activity;
	    } catch (ClassCastException e) {
	      // The exception is rethrown with the activity's name, so the error shows which host
	      // lacks the interface.
	      throw new ClassCastException(activity.toString() + " must implement OnVerbGroupSelectedListener");
	    }
	  }

	  /**
	   * The click listeners are attached here, after onCreateView, because getView returns null
	   * until the view exists.
	   */
	  public void onActivityCreated(Bundle savedInstanceState)
	  {
	    ((TextView)getView().findViewById(R.id.learn_textView_uverbs)).setOnClickListener(new Group1ClickListener(this));
	    ((TextView)getView().findViewById(R.id.learn_textView_ruverbs)).setOnClickListener(new Group2ClickListener(this));
	    ((TextView)getView().findViewById(R.id.learn_textView_irregularverbs)).setOnClickListener(new IrregularClickListener(this));
	    super.onActivityCreated(savedInstanceState);
	  }
}
