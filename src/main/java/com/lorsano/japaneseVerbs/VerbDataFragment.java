/*
 * Retained fragment that starts AppInitTask, and only when the application data is not loaded yet.
 * Because setRetainInstance keeps the instance, onCreate does not run again on activity
 * recreation, so the task is not restarted. callbacks holds the attached activity as its
 * LoadFinishedCallback and is cleared on detach.
 */
package com.lorsano.japaneseVerbs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class VerbDataFragment extends Fragment {
  private AppInitTask dataTask;
  
  LoadFinishedCallback callbacks;

  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.callbacks = (LoadFinishedCallback)activity;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    if (!JapaneseVerbsApplication.isLoaded())
    {
      this.dataTask = new AppInitTask(this);
      this.dataTask.execute(new Void[] { null, null, null });
    }
  }
  
  public void onDetach() {
	super.onDetach();
    this.callbacks = null;
  }
}
