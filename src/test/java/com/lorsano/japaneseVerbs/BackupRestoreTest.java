/*
 * Checks the backup screen end to end. Data that is stored, backed up, changed and then restored
 * must come back as it was, and a restore with no backup must leave the stored data alone.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.lorsano.japaneseShared.data.LearningStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class BackupRestoreTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ArrayList<Integer> list(Integer... indexes) {
        return new ArrayList<Integer>(Arrays.asList(indexes));
    }

    @Test
    public void restoreBringsBackTheBackedUpLearningData() throws Exception {
        // Ids 44, 20, 8 and 64 are the verbs 食べる, 書く, 行く and 見る, which the assertions below look
        // up by kanji.
        LearningStore.saveProgress(context, 44, 4);
        LearningStore.saveProgress(context, 20, 1.5);
        LearningStore.updateFavorites(context, list(44), list());
        LearningStore.updateDifficult(context, list(8), list());
        JapaneseVerbsApplication.reload();

        BackupRestoreActivity screen = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        screen.findViewById(R.id.backupRestore_textView_backup).performClick();
        // Only the prefix is checked because the rest of the toast names the backup location.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Learning data backed up to "));

        LearningStore.resetProgress(context, 44);
        LearningStore.saveProgress(context, 20, 5);
        LearningStore.updateFavorites(context, list(), list(44));
        LearningStore.updateDifficult(context, list(), list(8));
        // Favourite 64 is added only after the backup, so the restore must drop it.
        LearningStore.updateFavorites(context, list(64), list());
        JapaneseVerbsApplication.reload();

        screen.findViewById(R.id.backupRestore_textView_restore).performClick();
        assertEquals("Learning data restored", ShadowToast.getTextOfLatestToast());
        assertEquals(4, verb("食べる").weight, 0);
        assertEquals(1.5, verb("書く").weight, 0);
        assertTrue(verb("食べる").isFavorite());
        assertTrue(verb("行く").isDifficult());
        // Passes only if restore replaces the stored favourites instead of merging them.
        assertFalse(verb("見る").isFavorite());

        Intent show = new Intent(context, DisplayVerb.class).putExtra("id", 44);
        DisplayVerb verbScreen = Robolectric.buildActivity(DisplayVerb.class, show).setup().get();
        // A newly opened verb screen shows the restored rating.
        assertEquals(4, ((RatingBar) verbScreen.findViewById(R.id.verb_ratingBar_learningProgress)).getRating(), 0);
        // Rereading the store shows that the restored weight was written to storage, not just held
        // in memory.
        JapaneseVerbsApplication.reload();
        assertEquals(1.5, verb("書く").weight, 0);
    }

    @Test
    public void restoreWithoutBackupSaysSoAndChangesNothing() throws Exception {
        LearningStore.saveProgress(context, 44, 2);
        BackupRestoreActivity screen = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        screen.findViewById(R.id.backupRestore_textView_restore).performClick();
        assertEquals("No backup found", ShadowToast.getTextOfLatestToast());
        JapaneseVerbsApplication.reload();
        // The failed restore leaves the weight stored before it untouched.
        assertEquals(2, verb("食べる").weight, 0);
    }
}
