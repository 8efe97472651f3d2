package com.lorsano.japaneseVerbs;

import java.util.ArrayList;

import com.lorsano.japaneseShared.data.LearningStore;

class ListSyncRunnable implements Runnable {
    final DisplayVerb displayVerb;
    private final ArrayList firstList;
    private final ArrayList secondList;

    ListSyncRunnable(DisplayVerb displayVerb, ArrayList firstList, ArrayList secondList) {

        this.displayVerb = displayVerb;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void run() {
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // updateLists always runs. mergeLists runs only when firstList is non-empty, and it takes
        // the lists in swapped order, secondList first.
        LearningStore.updateLists(displayVerb.getApplicationContext(), firstList, secondList);
        if (firstList.size() > 0) {
        	LearningStore.mergeLists(displayVerb.getApplicationContext(), secondList, firstList);
        }
    }
}
