/*
 * Reports a click to the fragment's listener as a Group2 selection, and does nothing while the
 * fragment has no listener attached.
 */
package com.lorsano.japaneseVerbs;

import android.view.View;

import com.lorsano.japaneseVerbs.model.VerbGroup;

class Group2ClickListener
  implements View.OnClickListener
{
  final VerbGroupsFragment fragment;

  Group2ClickListener(VerbGroupsFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    if (this.fragment.listener != null)
      this.fragment.listener.onVerbGroupSelected(VerbGroup.Group2);
  }
}
