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
        // The mirror of ListSyncRunnable: mergeLists puts firstList on the difficult list and takes
        // secondList off it, then, only when firstList is non-empty, updateLists takes the newly
        // blocked verbs off the favourites.
        LearningStore.mergeLists(displayVerb.getApplicationContext(), firstList, secondList);
        if (firstList.size() > 0) {
        	LearningStore.updateLists(displayVerb.getApplicationContext(), secondList, firstList);
        }
    }
}
