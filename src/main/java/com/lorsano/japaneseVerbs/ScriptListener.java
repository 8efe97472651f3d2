/*
 * Callback through which a chosen script type is pushed into a view.
 */
package com.lorsano.japaneseVerbs;

import com.lorsano.japaneseShared.model.ScriptType;

public interface ScriptListener {
	public void setScript(ScriptType script);
}
