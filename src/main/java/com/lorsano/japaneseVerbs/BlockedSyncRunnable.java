/*
 * Background task that the verb screen starts to write one block change to LearningStore off the
 * UI thread. The screen is kept only to reach its application context.
 */
package com.lorsano.japaneseVerbs;

import java.util.ArrayList;

import com.lorsano.japaneseShared.data.LearningStore;

class BlockedSyncRunnable implements Runnable {
    final DisplayVerb displayVerb;
    private final ArrayList firstList;
    private final ArrayList secondList;

    BlockedSyncRunnable(DisplayVerb displayVerb, ArrayList firstList, ArrayList secondList) {
        // The lists are stored by reference, so the caller must leave them unchanged until run has
        // finished.
        this.displayVerb = displayVerb;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void run() {
    	// Lowers this thread's priority so the store writes yield to the UI thread.
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Mirrors FavouriteSyncRunnable: updateDifficult puts firstList on the difficult list, takes
        // secondList off it, then, only if firstList is non-empty, updateFavorites takes the newly
        // blocked verbs off the favourites.
        LearningStore.updateDifficult(displayVerb.getApplicationContext(), firstList, secondList);
        if (firstList.size() > 0) {
        	LearningStore.updateFavorites(displayVerb.getApplicationContext(), secondList, firstList);
        }
    }
}
