/*
 * Forwards the tapped item's position in the verb list to selectVerb on the fragment that the
 * parent listener holds.
 */
package com.lorsano.japaneseVerbs;

import android.content.DialogInterface;

class VerbItemClickListener implements DialogInterface.OnClickListener {
	
    final SelectVerbClickListener parent;

    VerbItemClickListener(SelectVerbClickListener parent)
    {
    	this.parent = parent;    	
    }

	@Override		
	public void onClick(DialogInterface dialog, int which)
	{
        parent.fragment.selectVerb(which);
	}
}
