package com.lorsano.japaneseVerbs;

import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Statistics screen that supplies the verb list to the shared statistics base class.
 */
public class Statistics extends com.lorsano.japaneseShared.ui.Statistics {

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     *
     * Loads the statistics.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Handle activity's part of the lifecycle.
        super.onCreate(savedInstanceState);

        // Get the tracker (ensure existence).
        JapaneseVerbsApplication application = (JapaneseVerbsApplication)getApplication();
        application.getTracker();

        // Load the statistics data.
        loadStatistics();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     *
     * Reports the activity start to analytics.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     *
     * Reports the activity stop to analytics.
     */
    @Override
    protected void onStop() {
        // Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        super.onStop();
    }

    /*--------------------------------------------------------------------------------------------*
    * Verb - specific methods.                                                                    *
    *---------------------------------------------------------------------------------------------*/
    @Override
    protected ArrayList getVerbs() {
        // The overridden signature declares no checked exception, so a failure to read the verb
        // asset surfaces as a RuntimeException and ends the activity.
        try {
            return JapaneseVerbsApplication.getVerbs();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Class getChangeLogClass() {
        return ChangeLog.class;
    }
}
