/*
 * Called by AppInitTask on the main thread after verbs load.
 */
package com.lorsano.japaneseVerbs;

public interface LoadFinishedCallback 
{
	void onLoadFinished();
}
