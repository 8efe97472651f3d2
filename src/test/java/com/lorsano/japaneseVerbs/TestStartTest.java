/*
 * Robolectric tests for the TestStart screen. Static helpers open it, tick its boxes, type the
 * question count and pick rows in the verb forms dialog. Each test then taps start and reads
 * either the started Intent or, when nothing started, the latest toast. openForms must lay the
 * dialog list out before its ticks can be read, and chooseForms confirms and idles before the
 * forms label is read.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TestStartTest extends AppTestBase {

    /**
     * setup() drives the activity through create, start and resume, so its views exist and take
     * clicks.
     */
    static TestStart open() {
        return Robolectric.buildActivity(TestStart.class).setup().get();
    }

    static void click(TestStart screen, int viewId) {
        screen.findViewById(viewId).performClick();
    }

    static void setCount(TestStart screen, String count) {
        ((EditText) screen.findViewById(R.id.testStart_editText_numberOfQuestions)).setText(count);
    }

    /** Taps start; returns the started test, or null when a toast refused it. */
    static Intent start(TestStart screen) {
        click(screen, R.id.testStart_textView_startTest);
        // Robolectric removes the intent it returns from the queue, so each call sees only what
        // this tap began, and null if nothing started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String formsLabel(TestStart screen) {
        return ((TextView) screen.findViewById(R.id.testStart_textView_selectVerbFormsLabel2)).getText().toString();
    }

    /**
     * A refusal must show two things: no activity was started, and the newest toast carries the
     * given message.
     */
    private static void assertRefused(TestStart screen, int messageId) {
        assertNull(start(screen));
        assertEquals(screen.getString(messageId), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The verb forms dialog's list. Its rows get their ticks when laid out, which Robolectric
     * does not do by itself for a dialog.
     */
    static ListView openForms(TestStart screen) {
        click(screen, R.id.testStart_button_selectVerbForms);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Exact specs of 1000 by 10000 pixels make the list tall enough for every row, 0 to 17 in
        // these tests, to get a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /** Confirms the verb forms dialog after tapping the given rows (0 is "all"). */
    static void chooseForms(TestStart screen, int... rows) {
        ListView list = openForms(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs after the positive button so that the label reads which follow see what the
        // confirm did.
        idle();
    }

    @Test
    public void badInputGivesItsToastAndStartsNothing() {
        TestStart screen = open();
        // Kanji starts ticked and kana does not, so this click leaves no script chosen. Ticking
        // kana below lets the check pass again.
        click(screen, R.id.testStart_checkBox_kanji);
        assertRefused(screen, R.string.testStart_validationScriptTypeMessage);
        click(screen, R.id.testStart_checkBox_kana);

        // Tapping the all-levels box clears every level, as the jlpt3 check shows, so no level is
        // left.
        click(screen, R.id.testStart_checkBox_jlptAll);
        assertFalse(((CheckBox) screen.findViewById(R.id.testStart_checkBox_jlpt3)).isChecked());
        assertRefused(screen, R.string.testStart_validationJlptMessage);
        click(screen, R.id.testStart_checkBox_jlpt2);

        // 4 and 1001 are refused, and so is an empty field, while 5 passes below.
        for (String count : new String[] { "4", "1001", "" }) {
            setCount(screen, count);
            assertRefused(screen, R.string.testStart_validationNumberOfQuestionsMessage);
        }
        setCount(screen, "5");

        // Every form starts ticked, so tapping row 0 clears all 17 and the label reads 0/17.
        chooseForms(screen, 0);
        assertEquals("0/17 selected", formsLabel(screen));
        assertRefused(screen, R.string.testStart_validationVerbFormMessage);
    }

    @Test
    public void editedCountAndLevelBoxSurviveRecreation() {
        ActivityController<TestStart> controller = Robolectric.buildActivity(TestStart.class).setup();
        click(controller.get(), R.id.testStart_checkBox_jlpt3);
        setCount(controller.get(), "9");
        TestStart screen = controller.recreate().get();
        assertFalse(((CheckBox) screen.findViewById(R.id.testStart_checkBox_jlpt3)).isChecked());
        assertEquals("9", ((EditText) screen.findViewById(R.id.testStart_editText_numberOfQuestions)).getText().toString());
        Intent test = start(screen);
        // Each default is the opposite of the expected value, so a missing extra fails too.
        assertFalse(test.getBooleanExtra("jlpt3", true));
        assertEquals(9, test.getIntExtra("numberOfQuestions", 0));
    }

    @Test
    public void verbFormsDialogAllEntryTicksEveryFormAndConfirmUpdatesLabel() {
        TestStart screen = open();
        ListView list = openForms(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The all row starts ticked. Unticking it clears every form down to row 17, and ticking it
        // again restores them.
        assertTrue(list.isItemChecked(0));
        list.performItemClick(null, 0, 0);
        assertFalse(list.isItemChecked(17));
        list.performItemClick(null, 0, 0);
        assertTrue(list.isItemChecked(17));
        // Unticking any one form also clears the all row.
        list.performItemClick(null, 3, 3);
        assertFalse(list.isItemChecked(0));
        // Cancelling drops these changes, so the label still reads all selected.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("all selected", formsLabel(screen));

        // Row 0 first clears everything, then rows 1, 2, 3, 9 and 17 tick five forms, so the label
        // reads 5/17.
        chooseForms(screen, 0, 1, 2, 3, 9, 17);
        assertEquals("5/17 selected", formsLabel(screen));
    }

    @Test
    public void goodInputStartsTestWithItsOptionsAndKeepsThem() {
        TestStart screen = open();
        click(screen, R.id.testStart_checkBox_kana);
        click(screen, R.id.testStart_checkBox_jlpt1);
        click(screen, R.id.test_start_favouritesOnly);
        setCount(screen, "7");
        // Row 0 clears all forms, then rows 1 and 9 tick two, which are sent as the comma-ended
        // list below.
        chooseForms(screen, 0, 1, 9);

        Intent test = start(screen);
        assertEquals(TestChoice.class.getName(), test.getComponent().getClassName());
        assertTrue(test.getBooleanExtra("kanji", false));
        assertTrue(test.getBooleanExtra("kana", false));
        assertFalse(test.getBooleanExtra("jlpt1", true));
        assertFalse(test.getBooleanExtra("jlptAll", true));
        assertTrue(test.getBooleanExtra("jlpt5", false));
        assertTrue(test.getBooleanExtra("favouritesOnly", false));
        assertFalse(test.getBooleanExtra("manyVerbs", true));
        assertEquals(7, test.getIntExtra("numberOfQuestions", 0));
        assertEquals("PlainNonPast,PoliteNonPast,", test.getStringExtra("verbForms"));

        // A new activity still shows the started test's options, so they were stored and not only
        // held by the first screen.
        screen = open();
        assertTrue(((CheckBox) screen.findViewById(R.id.testStart_checkBox_kana)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.testStart_checkBox_jlpt1)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.test_start_favouritesOnly)).isChecked());
        assertEquals("7", ((EditText) screen.findViewById(R.id.testStart_editText_numberOfQuestions)).getText().toString());
        assertEquals("2/17 selected", formsLabel(screen));
    }
}
