package com.lorsano.japaneseVerbs;

import java.util.ArrayList;

import com.lorsano.japaneseShared.data.LearningStore;

class ReverseListSyncRunnable implements Runnable {
    final DisplayVerb displayVerb;
    private final ArrayList firstList;
    private final ArrayList secondList;

    ReverseListSyncRunnable(DisplayVerb displayVerb, ArrayList firstList, ArrayList secondList) {
        this.displayVerb = displayVerb;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void run() {
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Unlike ListSyncRunnable, the second step is another updateLists with swapped arguments,
        // and it runs only when firstList is non-empty.
        LearningStore.updateLists(displayVerb.getApplicationContext(), firstList, secondList);
        if (firstList.size() > 0) {
        	LearningStore.updateLists(displayVerb.getApplicationContext(), secondList, firstList);
        }
    }
}
