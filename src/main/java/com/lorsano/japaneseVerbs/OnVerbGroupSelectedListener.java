/*
 * Callback through which a verb group click reaches the hosting activity.
 */
package com.lorsano.japaneseVerbs;

import com.lorsano.japaneseVerbs.model.VerbGroup;

public abstract interface OnVerbGroupSelectedListener
{
  public abstract void onVerbGroupSelected(VerbGroup verbGroup);
}
