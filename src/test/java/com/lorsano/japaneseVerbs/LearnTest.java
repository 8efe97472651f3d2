/*
 * Drives the Learn activity under Robolectric. On a normal screen, each of the three verb-group
 * entries must swap a detail fragment into the single placeholder, and Back must bring the list
 * back. On a large screen, the detail goes into a second pane beside the list. The tests also
 * check the conjugation text each detail shows. The helpers all read the learn field, so each test
 * first assigns it by building a fresh activity. A new assignment replaces the one the helpers
 * see.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class LearnTest extends AppTestBase {

    private Learn learn;

    private Fragment fragmentIn(int placeholder) {
        return learn.getSupportFragmentManager().findFragmentById(placeholder);
    }

    /**
     * Clicks a group entry, then flushes the fragment manager so the replace transaction the click
     * queued has run before fragmentIn looks at a placeholder. Without the flush, fragmentIn would
     * still return the previous fragment. idle() from the base class is called last, before any
     * view text is read.
     */
    private void tapGroup(int entry) {
        learn.findViewById(entry).performClick();
        learn.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    private static String text(View root, int viewId) {
        return ((TextView) root.findViewById(viewId)).getText().toString();
    }

    /**
     * Opens the group 1 verb picker and clicks an item in the most recent dialog, so it relies on
     * the button showing an AlertDialog list. The position indexes that list, e.g. 3 selects speak
     * - hanasu.
     */
    private void chooseGroup1Verb(int position) {
        learn.findViewById(R.id.conjugationgroup1_button_selectVerb).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
        idle();
    }

    @Test
    public void groupsOpenInPlaceOfListAndBackReturns() {
        learn = Robolectric.buildActivity(Learn.class).setup().get();
        assertTrue(fragmentIn(R.id.learn_fragmentPlaceholder) instanceof VerbGroupsFragment);

        // The two arrays are parallel: tapping entries[i] must put an instance of exactly
        // details[i] in the placeholder, compared by class rather than instanceof.
        int[] entries = { R.id.learn_textView_uverbs, R.id.learn_textView_ruverbs, R.id.learn_textView_irregularverbs };
        Class[] details = { ConjugationGroup1Fragment.class, Group2DetailFragment.class, IrregularDetailFragment.class };
        for (int i = 0; i < entries.length; i++) {
            tapGroup(entries[i]);
            assertEquals(details[i], fragmentIn(R.id.learn_fragmentPlaceholder).getClass());
            // Back pops the detail off the back stack. The pending pop is flushed before the check
            // so the list fragment is in the placeholder again for the next round.
            learn.onBackPressed();
            learn.getSupportFragmentManager().executePendingTransactions();
            assertTrue(fragmentIn(R.id.learn_fragmentPlaceholder) instanceof VerbGroupsFragment);
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsDetailBesideList() {
        // With the large qualifier, the list stays in the main placeholder and each tap fills the
        // separate detail placeholder. A second tap replaces the detail there instead of covering
        // the list.
        learn = Robolectric.buildActivity(Learn.class).setup().get();
        tapGroup(R.id.learn_textView_ruverbs);
        assertTrue(fragmentIn(R.id.learn_fragmentPlaceholder) instanceof VerbGroupsFragment);
        assertTrue(fragmentIn(R.id.learn_fragmentPlaceholderDetail) instanceof Group2DetailFragment);
        tapGroup(R.id.learn_textView_irregularverbs);
        assertTrue(fragmentIn(R.id.learn_fragmentPlaceholderDetail) instanceof IrregularDetailFragment);
    }

    @Test
    public void group1ShowsChosenVerbAndKeepsTheChoice() {
        learn = Robolectric.buildActivity(Learn.class).setup().get();
        tapGroup(R.id.learn_textView_uverbs);
        View detail = fragmentIn(R.id.learn_fragmentPlaceholder).getView();
        // Before any choice, the group 1 detail shows write - kaku as the selected verb.
        assertEquals("write - kaku - 書く", text(detail, R.id.conjugationgroup1_textView_selectedVerb));

        chooseGroup1Verb(3);
        assertEquals("speak - hanasu - 話す", text(detail, R.id.conjugationgroup1_textView_selectedVerb));
        assertEquals("hanashimasu\n話します", text(detail, R.id.conjugationgroup1_textView_politenonpast));

        chooseGroup1Verb(1);
        // For position 1, plain past and te-form are expected with a leading asterisk on both
        // lines, while polite non-past is expected without one.
        assertEquals("* itta\n* 行った", text(detail, R.id.conjugationgroup1_textView_plainpast));
        assertEquals("* itte\n* 行って", text(detail, R.id.conjugationgroup1_textView_teform));
        assertEquals("ikimasu\n行きます", text(detail, R.id.conjugationgroup1_textView_politenonpast));

        chooseGroup1Verb(9);
        assertEquals("* nai\n* ない", text(detail, R.id.conjugationgroup1_textView_plainnegnonpast));

        // A new activity opened after choosing position 9 shows be - aru rather than the initial
        // write - kaku, so the last choice outlives the activity that made it.
        learn = Robolectric.buildActivity(Learn.class).setup().get();
        tapGroup(R.id.learn_textView_uverbs);
        assertEquals("be - aru - ある",
                text(fragmentIn(R.id.learn_fragmentPlaceholder).getView(), R.id.conjugationgroup1_textView_selectedVerb));
    }

    @Test
    public void group2AndIrregularShowEveryForm() {
        learn = Robolectric.buildActivity(Learn.class).setup().get();
        tapGroup(R.id.learn_textView_ruverbs);
        TableLayout forms = fragmentIn(R.id.learn_fragmentPlaceholder).getView().findViewById(R.id.conjugationTable_tableLayout_forms);
        // The group 2 table holds 18 rows for one verb: row 0 is the verb heading, and
        // SearchTest.formText reads the second cell of a form row, here row 9.
        assertEquals(18, forms.getChildCount());
        assertEquals("eat - taberu - 食べる", ((TextView) forms.getChildAt(0)).getText().toString());
        assertEquals("tabemasu\n食べます", SearchTest.formText(forms, 9));

        learn.onBackPressed();
        tapGroup(R.id.learn_textView_irregularverbs);
        forms = fragmentIn(R.id.learn_fragmentPlaceholder).getView().findViewById(R.id.conjugationTable_tableLayout_forms);
        // The irregular table holds two verbs of 18 rows each, 36 in all. The suru heading is at
        // row 0 and the kuru heading at row 18, so kuru's form at row 20 is two rows into its
        // block.
        assertEquals(36, forms.getChildCount());
        assertEquals("shimasu\nします", SearchTest.formText(forms, 9));
        assertEquals("do - suru - する", ((TextView) forms.getChildAt(0)).getText().toString());
        assertEquals("come - kuru - 来る", ((TextView) forms.getChildAt(18)).getText().toString());
        assertEquals("konai\n来ない", SearchTest.formText(forms, 20));
    }
}
