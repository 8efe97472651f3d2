/*
 * Starts the app's main activity and checks what happens on launch. The dictionary loads behind a
 * "Loading dictionary" progress dialog, and learning data already in LearningStore is applied to
 * the loaded verbs. Each launcher entry opens its screen, and the "What's new" dialog shows only
 * on the first start after an upgrade. waitFor from the base class is used wherever the load may
 * still be running.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorsano.japaneseShared.data.LearningStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void startLoadsDictionaryBehindDialogAndAppliesStoredData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Index 44 is the verb that verb("食べる") returns after loading, as the 3.5 check below
        // shows.
        int eatIndex = 44;
        // Progress, favourites (index 20) and difficult verbs (index 8) are stored before main is
        // built, so the load has to pick them up; the empty second lists remove nothing.
        LearningStore.saveProgress(context, eatIndex, 3.5);
        LearningStore.updateFavorites(context, new ArrayList<Integer>(Arrays.asList(20)), new ArrayList<Integer>());
        LearningStore.updateDifficult(context, new ArrayList<Integer>(Arrays.asList(8)), new ArrayList<Integer>());

        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        // Loading may end at once, so the dialog is checked among those that were shown.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading dictionary", shadowOf(dialog).getTitle().toString());

        // Polls until both the load flag is set and the dialog is gone, since either may happen
        // last.
        waitFor(() -> JapaneseVerbsApplication.isLoaded() && !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals(70, JapaneseVerbsApplication.getVerbs().size());
        assertEquals(3.5, verb("食べる").weight, 0);
        assertTrue(verb("書く").isFavorite());
        assertTrue(verb("行く").isDifficult());
        assertFalse(verb("見る").isFavorite());
        // Takes the activity through pause, stop and destroy so it is shut down before the test
        // ends.
        controller.pause().stop().destroy();
    }

    /** The README's start command: the launcher screen, and each of its entries opens its screen. */
    @Test
    public void startShowsMainScreen() throws Exception {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        waitFor(JapaneseVerbsApplication::isLoaded);
        // The launcher screen shows no Up button, unlike Help.
        assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // Parallel arrays: a click on entries[i] must start screens[i]. Each started intent is
        // then used to build and set up that screen, so a screen that fails to start from its real
        // intent fails the test.
        int[] entries = { R.id.main_textView_search, R.id.main_textView_learn, R.id.main_textView_test,
                R.id.main_textView_statistics, R.id.main_textView_backupRestore };
        Class[] screens = { Search.class, Learn.class, TestStart.class, Statistics.class, BackupRestoreActivity.class };
        for (int i = 0; i < entries.length; i++) {
            TextView entry = activity.findViewById(entries[i]);
            System.out.println("main screen entry: " + entry.getText());
            entry.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Robolectric.buildActivity(screens[i], started).setup();
        }
        System.out.println("dictionary: " + JapaneseVerbsApplication.getVerbs().size() + " verbs");
    }

    @Test
    public void whatsNewShowsOnceAfterAnUpgradeButNotOnFirstStart() {
        // On a first start there is no record of an earlier version, so no "What's new" dialog
        // appears.
        Robolectric.buildActivity(main.class).setup();
        assertFalse(whatsNewShown());

        // A start of version 1.1 was recorded before this version was installed.
        RuntimeEnvironment.getApplication().getSharedPreferences("mainChangeLog", Context.MODE_PRIVATE).edit()
                .clear().putBoolean("1.1", true).commit();
        // Clears the list of shown dialogs so whatsNewShown sees only those from the following
        // start.
        ShadowDialog.reset();
        Robolectric.buildActivity(main.class).setup();
        assertTrue(whatsNewShown());

        ShadowDialog.reset();
        // This third start finds the record that the second start left, so the dialog does not
        // show again.
        Robolectric.buildActivity(main.class).setup();
        assertFalse(whatsNewShown());
    }

    /**
     * Scans every dialog shown since the last reset for an AlertDialog titled "What's new".
     * String.valueOf keeps a null title from throwing.
     */
    private static boolean whatsNewShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "What's new".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return true;
            }
        }
        return false;
    }
}
