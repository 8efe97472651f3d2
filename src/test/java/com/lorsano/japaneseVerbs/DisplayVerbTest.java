/*
 * Drives DisplayVerb opened with an "id" extra and checks what it shows, its favourite and block
 * menu items, the learning-progress dialog and the script cycling. The screen writes to
 * LearningStore from background runnables, so the tests use reloadWhen to wait until the expected
 * key appears or vanishes, then reread the dictionary and assert on a verb.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorsano.japaneseShared.data.LearningStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DisplayVerbTest extends AppTestBase {
    /**
     * Id 44 is 食べる, as showsVerbDetailsAndAllForms confirms.
     */
    private static final int TABERU = 44;

    private static DisplayVerb open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayVerb.class).putExtra("id", id);
        // setup takes the activity through create, start and resume, so its views and menu are
        // ready.
        return Robolectric.buildActivity(DisplayVerb.class, intent).setup().get();
    }

    private static String text(DisplayVerb screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** Waits until the screen's background write is stored, then rereads the dictionary. */
    private static void reloadWhen(String key, boolean stored) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Polls until the key's presence equals stored. If the write never happens, waitFor times
        // out and the following assertion fails.
        waitFor(() -> LearningStore.open(context).contains(key) == stored);
        JapaneseVerbsApplication.reload();
    }

    @Test
    public void showsVerbDetailsAndAllForms() {
        DisplayVerb screen = open(TABERU);
        assertEquals("食べる", text(screen, R.id.verb_textView_kanji));
        assertEquals("たべる", text(screen, R.id.verb_textView_kana));
        assertEquals("taberu", text(screen, R.id.verb_textView_romaji));
        // The screen's label texts end with a space.
        assertEquals("eat ", text(screen, R.id.verb_textView_translation));
        assertEquals("Group 2 (ru-verb) ", text(screen, R.id.verb_textView_group));
        assertEquals("JLPT level: 5 ", text(screen, R.id.verb_textView_jlptLevel));
        TableLayout forms = screen.findViewById(R.id.verb_tableLayout_forms);
        // The forms table has 17 children; SearchTest.formText reads the form text at a child
        // index.
        assertEquals(17, forms.getChildCount());
        assertEquals("食べなかった", SearchTest.formText(forms, 3));
        assertEquals("食べさせられる", SearchTest.formText(forms, 16));
        shadowOf(screen).clickMenuItem(R.id.main_menu_Help);
        assertEquals(Help.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Ids 28 and 20 cover the irregular and group-one labels.
        assertEquals("Irregular ", text(open(28), R.id.verb_textView_group));
        assertEquals("Group 1 (u-verb) ", text(open(20), R.id.verb_textView_group));
    }

    @Test
    public void favouriteThenBlockSurviveReloadAndExcludeEachOther() throws Exception {
        DisplayVerb screen = open(TABERU);
        shadowOf(screen).clickMenuItem(R.id.displayVerb_menu_favourite);
        // Marking a favourite stores the FAVORITE_PREFIX key for the id.
        reloadWhen(LearningStore.FAVORITE_PREFIX + TABERU, true);
        assertTrue(verb("食べる").isFavorite());

        // A fresh screen is opened after each reload so its menu starts from the stored state.
        screen = open(TABERU);
        shadowOf(screen).clickMenuItem(R.id.displayVerb_menu_block);
        // Blocking removes the favourite key through BlockedSyncRunnable, so the test waits for
        // that key to disappear before checking both flags.
        reloadWhen(LearningStore.FAVORITE_PREFIX + TABERU, false);
        assertTrue(verb("食べる").isDifficult());
        assertFalse(verb("食べる").isFavorite());

        screen = open(TABERU);
        shadowOf(screen).clickMenuItem(R.id.displayVerb_menu_block);
        // Blocking a verb that is already difficult unblocks it and removes the DIFFICULT_PREFIX
        // key.
        reloadWhen(LearningStore.DIFFICULT_PREFIX + TABERU, false);
        assertFalse(verb("食べる").isDifficult());
    }

    @Test
    public void learningProgressIsSetThroughDialogAndCleared() throws Exception {
        DisplayVerb screen = open(TABERU);
        shadowOf(screen).clickMenuItem(R.id.displayVerb_menu_setLearningProgress);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The star bar is the first child of the dialog's custom layout.
        RatingBar stars = (RatingBar) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0);
        stars.setRating(4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's queued callbacks update the screen's rating bar.
        idle();
        assertEquals(4, ((RatingBar) screen.findViewById(R.id.verb_ratingBar_learningProgress)).getRating(), 0);
        reloadWhen(LearningStore.PROGRESS_PREFIX + TABERU, true);
        assertEquals(4, verb("食べる").weight, 0);

        screen = open(TABERU);
        shadowOf(screen).clickMenuItem(R.id.displayVerb_menu_clearLearningProgress);
        // Clearing removes the progress key, and the reloaded weight falls back to 0.
        reloadWhen(LearningStore.PROGRESS_PREFIX + TABERU, false);
        assertEquals(0, verb("食べる").weight, 0);
    }

    @Test
    public void scriptCyclesThroughKanaAndRomajiAndIsKept() {
        DisplayVerb screen = open(TABERU);
        TableLayout forms = screen.findViewById(R.id.verb_tableLayout_forms);
        shadowOf(screen).clickMenuItem(R.id.displayVerb_menu_scriptType);
        // The first tap turns the kanji forms into kana.
        assertEquals("たべます", SearchTest.formText(forms, 8));

        screen = open(TABERU);
        forms = screen.findViewById(R.id.verb_tableLayout_forms);
        // A new screen starts in kana, so the chosen script is stored and not held only by the old
        // screen.
        assertEquals("たべます", SearchTest.formText(forms, 8));
        shadowOf(screen).clickMenuItem(R.id.displayVerb_menu_scriptType);
        assertEquals("tabemasu", SearchTest.formText(forms, 8));
        shadowOf(screen).clickMenuItem(R.id.displayVerb_menu_scriptType);
        // The cycle goes kana, then romaji, then kanji again, so three taps bring the forms back
        // to kanji.
        assertEquals("食べます", SearchTest.formText(forms, 8));
    }
}
