/*
 * Drives the Statistics screen, whose table counts verbs per JLPT level and star rating, and its
 * learning-progress dialog. That dialog sets or clears stars for the levels ticked in it. The
 * tests seed progress in LearningStore, reload the dictionary, and compare table rows as joined
 * text. After a dialog is confirmed, they read the stored, displayed and reloaded values. The
 * statistics field is assigned by each test, and the helpers read it, including after recreation.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorsano.japaneseShared.data.LearningStore;
import com.lorsano.japaneseShared.ui.LearningProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StatisticsTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    private Statistics statistics;

    /** A row of the table as "label verbs 0★ 1★ 2★ 3★ 4★ 5★"; row 0 is the header, 1 JLPT 5, 6 all. */
    private String row(int index) {
        // Joins the text of every cell with single spaces, giving strings such as "JLPT 5 29 27 0
        // 1 0 0 1".
        TableRow row = (TableRow) ((TableLayout) statistics.findViewById(R.id.statistics_tableLayout_progress)).getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }

    /**
     * Clicks an entry that shows the progress dialog as a fragment. The pending transaction is
     * flushed so the fragment is attached before shownDialog looks it up.
     */
    private AlertDialog openDialog(int entry) {
        statistics.findViewById(entry).performClick();
        statistics.getSupportFragmentManager().executePendingTransactions();
        idle();
        return shownDialog();
    }

    /**
     * Finds the dialog through its fragment tag each time, so after recreation it returns the
     * restored dialog and not the old one.
     */
    private AlertDialog shownDialog() {
        return (AlertDialog) ((LearningProgressDialog) statistics.getSupportFragmentManager()
                .findFragmentByTag("learningProgress")).getDialog();
    }

    private static void tick(AlertDialog dialog, int... boxes) {
        for (int box : boxes) {
            dialog.findViewById(box).performClick();
        }
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void tableCountsVerbsByLevelAndStars() throws Exception {
        // Verbs 44 and 8 get 2 and 5 stars and verb 1 gets 3.5. The reload makes the loaded verbs
        // read these values before the table is built.
        LearningStore.saveProgress(context, 44, 2);
        LearningStore.saveProgress(context, 8, 5);
        LearningStore.saveProgress(context, 1, 3.5);
        JapaneseVerbsApplication.reload();
        statistics = Robolectric.buildActivity(Statistics.class).setup().get();

        assertEquals("Level Verbs 0★ 1★ 2★ 3★ 4★ 5★", row(0));
        // JLPT 5 has 29 verbs: 27 at 0★, one at 2★ and one at 5★, so both 44 and 8 count here.
        assertEquals("JLPT 5 29 27 0 1 0 0 1", row(1));
        assertEquals("JLPT 4 17 17 0 0 0 0 0", row(2));
        // Row 5 is JLPT 1, where the 3.5 of verb 1 counts under 3★. The All row sums all five
        // levels.
        assertEquals("JLPT 1 8 7 0 0 1 0 0", row(5));
        assertEquals("All 70 67 0 1 1 0 1", row(6));
    }

    @Test
    public void settingStarsForLevel5ChangesExactlyItsVerbs() throws Exception {
        statistics = Robolectric.buildActivity(Statistics.class).setup().get();
        AlertDialog dialog = openDialog(R.id.statistics_textView_setLearningProgress);
        tick(dialog, R.id.jlptFilter_checkBox_jlpt5);
        ((RatingBar) dialog.findViewById(R.id.setLearningProgress_ratingBar_learningProgress)).setRating(3);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // Rating 3 for JLPT 5 alone moves all 29 of its verbs to 3★, while JLPT 4 keeps its 17 at
        // 0★.
        assertEquals("JLPT 5 29 0 0 0 29 0 0", row(1));
        assertEquals("JLPT 4 17 17 0 0 0 0 0", row(2));
        Intent show = new Intent(context, DisplayVerb.class).putExtra("id", 44);
        DisplayVerb screen = Robolectric.buildActivity(DisplayVerb.class, show).setup().get();
        // DisplayVerb for id 44 already shows 3 stars, and the value is still 3 after a reload, so
        // the change is both in memory and stored. 決める, outside level 5, stays at 0.
        assertEquals(3, ((RatingBar) screen.findViewById(R.id.verb_ratingBar_learningProgress)).getRating(), 0);
        JapaneseVerbsApplication.reload();
        assertEquals(3, verb("食べる").weight, 0);
        assertEquals(0, verb("決める").weight, 0);
    }

    @Test
    public void clearingLevels4And5ResetsThemAndCancelChangesNothing() throws Exception {
        // Three verbs get 2, 4 and 3 stars, giving the 2★, 3★ and 4★ counts in the All row below.
        LearningStore.saveProgress(context, 44, 2);
        LearningStore.saveProgress(context, 26, 4);
        LearningStore.saveProgress(context, 1, 3);
        JapaneseVerbsApplication.reload();
        statistics = Robolectric.buildActivity(Statistics.class).setup().get();

        AlertDialog dialog = openDialog(R.id.statistics_textView_clearLearningProgress);
        tick(dialog, R.id.jlptFilter_checkBox_jlpt4, R.id.jlptFilter_checkBox_jlpt5);
        // Cancel leaves the table exactly as seeded.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("All 70 67 0 1 1 1 0", row(6));

        dialog = openDialog(R.id.statistics_textView_clearLearningProgress);
        tick(dialog, R.id.jlptFilter_checkBox_jlpt4, R.id.jlptFilter_checkBox_jlpt5);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Confirming clears the 2★ and 4★ verbs back to 0★ and leaves the 3★ one. The reload shows
        // 仰ぐ kept its 3 and 決める lost its stars.
        assertEquals("All 70 69 0 0 1 0 0", row(6));
        JapaneseVerbsApplication.reload();
        assertEquals(0, verb("決める").weight, 0);
        assertEquals(3, verb("仰ぐ").weight, 0);
    }

    @Test
    public void clearDialogStillClearsAfterRecreation() throws Exception {
        LearningStore.saveProgress(context, 44, 2);
        JapaneseVerbsApplication.reload();
        ActivityController<Statistics> controller = Robolectric.buildActivity(Statistics.class).setup();
        statistics = controller.get();
        openDialog(R.id.statistics_textView_clearLearningProgress);
        // The dialog opened before recreation comes back with the new activity, and it is fetched
        // afresh after idle().
        statistics = controller.recreate().get();
        idle();
        AlertDialog dialog = shownDialog();
        tick(dialog, R.id.jlptFilter_checkBox_jlpt5);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The recreated dialog still clears: the progress key for verb 44 is removed from
        // LearningStore, not just set to 0.
        assertFalse(LearningStore.open(context).contains(LearningStore.PROGRESS_PREFIX + 44));
    }

    @Test
    public void allBoxAndLevelBoxesFollowEachOther() {
        statistics = Robolectric.buildActivity(Statistics.class).setup().get();
        AlertDialog dialog = openDialog(R.id.statistics_textView_setLearningProgress);
        // Ticking All ticks every level box; unticking one level clears All, and ticking it again
        // restores All.
        tick(dialog, R.id.jlptFilter_checkBox_jlptAll);
        for (int box : new int[] { R.id.jlptFilter_checkBox_jlpt1, R.id.jlptFilter_checkBox_jlpt3, R.id.jlptFilter_checkBox_jlpt5 }) {
            assertTrue(((CheckBox) dialog.findViewById(box)).isChecked());
        }
        tick(dialog, R.id.jlptFilter_checkBox_jlpt3);
        assertFalse(((CheckBox) dialog.findViewById(R.id.jlptFilter_checkBox_jlptAll)).isChecked());
        tick(dialog, R.id.jlptFilter_checkBox_jlpt3);
        assertTrue(((CheckBox) dialog.findViewById(R.id.jlptFilter_checkBox_jlptAll)).isChecked());
    }
}
