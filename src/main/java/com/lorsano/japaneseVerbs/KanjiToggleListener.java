/*
 * One of three matching listeners for the test start screen's script checkboxes. It writes
 * straight into that screen's kanjiEnabled field and keeps no state of its own.
 */
package com.lorsano.japaneseVerbs;

import android.widget.CompoundButton;

/**
 * Stores the checked state of its checkbox as the kanji flag of the test start screen
 *
 */
class KanjiToggleListener implements CompoundButton.OnCheckedChangeListener {

        final TestStart testStart;

        //constructor
        KanjiToggleListener(final TestStart testStart) {
                // The screen passed in is the one whose field every later change updates.
                this.testStart = testStart;
        }

        //method implementing what to do on checked state of this checkbox
        @Override
        public void onCheckedChanged(
                        final CompoundButton buttonView,
                        final boolean isChecked) {

                // Fires on every change, including setChecked calls from code, so kanjiEnabled
                // always follows the checkbox.
                testStart.kanjiEnabled = isChecked;

        }
}
