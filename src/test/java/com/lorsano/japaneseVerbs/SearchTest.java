/*
 * Drives the Search activity: typing into the query box refills the VerbSearchList fragment's
 * list. Ranking, the empty-query fallback, rows and the translation toggle are checked there.
 * Survival across recreation is checked too. On a normal screen a tapped row starts DisplayVerb
 * with the verb's id. On a large screen the verb fills a side pane whose script menu cycles.
 * formText is shared with LearnTest for reading conjugation tables.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorsano.japaneseVerbs.model.Verb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class SearchTest extends AppTestBase {

    private Search search;

    /**
     * Sets the query text and calls idle() before returning the refilled result list.
     */
    private ListView typeQuery(String query) {
        ((EditText) search.findViewById(R.id.search_editText_query)).setText(query);
        idle();
        return results();
    }

    private ListView results() {
        // The list is looked up anew on every call, because after recreation the fragment and its
        // ListView are new objects.
        return ((VerbSearchList) search.getSupportFragmentManager().findFragmentById(R.id.search_frameLayout_list)).getListView();
    }

    private static String firstKanji(ListView list) {
        return ((Verb) list.getAdapter().getItem(0)).kanji;
    }

    /**
     * Builds a fresh row through the adapter with no view to reuse, so the text reflects the
     * adapter's state at the time of the call.
     */
    private static String rowText(ListView list, int position, int viewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void typedQueriesListBestMatchFirst() {
        search = Robolectric.buildActivity(Search.class).setup().get();
        // Dictionary romaji, a kanji prefix, polite romaji, an English meaning and upper-case
        // negative past romaji without its space must all rank 食べる first. The query is the
        // assertion message, so a failure names it.
        for (String query : new String[] { "taberu", "食べ", "tabemasu", "eat", "TABEMASENDESHITA" }) {
            assertEquals(query, "食べる", firstKanji(typeQuery(query)));
        }
        // A query matching nothing gives an empty list, while an empty or whitespace-only query
        // lists all 70 verbs.
        assertEquals(0, typeQuery("xyzzy").getAdapter().getCount());
        assertEquals(70, typeQuery("").getAdapter().getCount());
        assertEquals(70, typeQuery("  ").getAdapter().getCount());
    }

    @Test
    public void queryAndItsResultsSurviveRecreation() {
        ActivityController<Search> controller = Robolectric.buildActivity(Search.class).setup();
        search = controller.get();
        typeQuery("taberu");
        // Recreation keeps the typed text. idle() runs before reading the results, since the new
        // fragment's list is read only after it.
        search = controller.recreate().get();
        assertEquals("taberu", ((EditText) search.findViewById(R.id.search_editText_query)).getText().toString());
        idle();
        assertEquals("食べる", firstKanji(results()));
    }

    @Test
    public void rowsShowVerbAndTranslationItemHidesAndShowsMeanings() {
        search = Robolectric.buildActivity(Search.class).setup().get();
        ListView list = typeQuery("eat");
        assertEquals("たべる  taberu", rowText(list, 0, R.id.searchItem_textView_kanaRomaji));
        assertEquals("JLPT 5", rowText(list, 0, R.id.searchItem_textView_jlptLevel));
        // The translation is expected with two trailing spaces. The translation menu item hides
        // it, leaving a single space, and a second press brings it back.
        assertEquals("eat (tr.)  ", rowText(list, 0, R.id.searchItem_textView_translation));

        shadowOf(search).clickMenuItem(R.id.search_menu_translation);
        assertEquals(" ", rowText(list, 0, R.id.searchItem_textView_translation));
        shadowOf(search).clickMenuItem(R.id.search_menu_translation);
        assertEquals("eat (tr.)  ", rowText(list, 0, R.id.searchItem_textView_translation));
    }

    @Test
    public void tapOnNormalScreenOpensDisplayVerb() {
        search = Robolectric.buildActivity(Search.class).setup().get();
        ListView list = typeQuery("taberu");
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));

        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(DisplayVerb.class.getName(), started.getComponent().getClassName());
        // The row for 食べる carries id 44 in the intent, the same index StartTest stores progress
        // under.
        assertEquals(44, started.getIntExtra("id", -1));
    }

    @Test
    @Config(qualifiers = "large")
    public void tapOnLargeScreenFillsSidePaneWhereScriptCycles() {
        search = Robolectric.buildActivity(Search.class).setup().get();
        ListView list = typeQuery("taberu");
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        idle();

        View detail = search.findViewById(R.id.search_frameLayout_detail);
        assertEquals("食べる", ((TextView) detail.findViewById(R.id.verb_textView_kanji)).getText().toString());
        TableLayout forms = detail.findViewById(R.id.verb_tableLayout_forms);
        // The side pane's form table has 17 rows, one fewer than the Learn tables, and row 8 holds
        // polite non-past.
        assertEquals(17, forms.getChildCount());
        assertEquals("食べます", formText(forms, 8));

        // Each press of the script menu moves kanji to kana, kana to romaji and romaji back to
        // kanji. On a large screen no activity is started at all.
        shadowOf(search).clickMenuItem(R.id.displayVerb_menu_scriptType);
        assertEquals("たべます", formText(forms, 8));
        shadowOf(search).clickMenuItem(R.id.displayVerb_menu_scriptType);
        assertEquals("tabemasu", formText(forms, 8));
        shadowOf(search).clickMenuItem(R.id.displayVerb_menu_scriptType);
        assertEquals("食べます", formText(forms, 8));
        assertTrue(shadowOf(search).getNextStartedActivity() == null);
    }

    /**
     * Reads the second cell of a TableRow, which the tests treat as the form text, the first cell
     * presumably holding its label.
     */
    static String formText(TableLayout forms, int row) {
        return ((TextView) ((TableRow) forms.getChildAt(row)).getChildAt(1)).getText().toString();
    }
}
