/*
 * Background task that the verb screen starts to write one favourite change to LearningStore. It
 * works like BlockedSyncRunnable, with the two update calls in the other order.
 */
package com.lorsano.japaneseVerbs;

import java.util.ArrayList;

import com.lorsano.japaneseShared.data.LearningStore;

class FavouriteSyncRunnable implements Runnable {
    final DisplayVerb displayVerb;
    private final ArrayList firstList;
    private final ArrayList secondList;

    FavouriteSyncRunnable(DisplayVerb displayVerb, ArrayList firstList, ArrayList secondList) {

        // Only the screen's application context is used, and it is used on the worker thread.
        this.displayVerb = displayVerb;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void run() {
    	// Background priority keeps these writes behind UI work.
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // updateFavorites always runs. updateDifficult runs only when firstList is non-empty, and it
        // takes the lists in swapped order, secondList first.
        LearningStore.updateFavorites(displayVerb.getApplicationContext(), firstList, secondList);
        if (firstList.size() > 0) {
        	LearningStore.updateDifficult(displayVerb.getApplicationContext(), secondList, firstList);
        }
    }
}
