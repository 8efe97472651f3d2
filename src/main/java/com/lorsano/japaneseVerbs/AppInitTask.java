/*
 * Loads the verb data on a background thread, then, back on the main thread, tells the host
 * fragment's callbacks that loading finished; an IOException from loading is rethrown unchecked.
 */
package com.lorsano.japaneseVerbs;

import android.os.AsyncTask;

import java.io.IOException;

public class AppInitTask extends AsyncTask<Void, Void, Void> {
	
	final VerbDataFragment host;
	
	@Override
	protected Void doInBackground(Void... v)
	{
		return loadInBackground(v);
	}
	
	@Override
	protected void onPostExecute(Void v)
	{
		notifyLoaded(v);
	}
	
	public AppInitTask(VerbDataFragment host) 
	{
		this.host = host;
	}
	
    protected Void loadInBackground(Void... v) 
    {
		try 
		{
			JapaneseVerbsApplication.loadVerbs();
		} 
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		
		return null;
    }

    protected void notifyLoaded(Void v)
    {
		// With no callbacks attached, completion is simply not reported.
		if (host.callbacks != null) 
		{
			host.callbacks.onLoadFinished();
		}
    }
}
