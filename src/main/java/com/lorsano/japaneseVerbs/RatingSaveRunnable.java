/*
 * Saves a verb rating after lowering its thread to background priority, looking up the verb index
 * from the DisplayVerb it holds.
 */
package com.lorsano.japaneseVerbs;

import com.lorsano.japaneseShared.data.LearningStore;

class RatingSaveRunnable implements Runnable {
    final DisplayVerb displayVerb;
    private final double rating;

    RatingSaveRunnable(DisplayVerb displayVerb, double rating) {
        this.displayVerb = displayVerb;
        this.rating = rating;
    }

    @Override
    public void run() {
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    	int localVerbId = displayVerb.verb.getVerbIndex();
    	
        // Exactly 0 resets the stored progress; any other value, negatives included, is saved as
        // given.
        if (rating == 0) {
            LearningStore.resetProgress(displayVerb, localVerbId);
        } else {
            LearningStore.saveProgress(displayVerb, localVerbId, rating);
        }
    }
}
