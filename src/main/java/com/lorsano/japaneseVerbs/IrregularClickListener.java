/*
 * Reports a click to the fragment's listener as an Irregular selection, and does nothing while the
 * fragment has no listener attached.
 */
package com.lorsano.japaneseVerbs;

import android.view.View;

import com.lorsano.japaneseVerbs.model.VerbGroup;

class IrregularClickListener
  implements View.OnClickListener
{
  final VerbGroupsFragment fragment;

  IrregularClickListener(VerbGroupsFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    if (this.fragment.listener != null)
      this.fragment.listener.onVerbGroupSelected(VerbGroup.Irregular);
  }
}
