/*
 * Opens the common menu's targets and checks each screen they lead to. The main screen's menu
 * items must start the Preferences, Help and ChangeLog activities. Help must show an Up button
 * that finishes it, its version line and a thanks link that opens a browser intent. The change log
 * must list its versions, and clicks in the preference list must change what UiUtils reads back.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsano.japaneseShared.model.FontSize;
import com.lorsano.japaneseShared.ui.Preferences;
import com.lorsano.japaneseShared.ui.UiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Help, change log and preferences, reached through the common menu. */
public class MenuScreensTest extends AppTestBase {

    @Test
    public void commonMenuOpensItsScreensAndUpLeaves() {
        main mainScreen = Robolectric.buildActivity(main.class).setup().get();
        // Robolectric records each started intent, and getNextStartedActivity returns them oldest
        // first. Each check therefore reads the intent started by the click just before it.
        shadowOf(mainScreen).clickMenuItem(R.id.main_menu_preferences);
        assertEquals(Preferences.class.getName(), shadowOf(mainScreen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(mainScreen).clickMenuItem(R.id.main_menu_Help);
        assertEquals(Help.class.getName(), shadowOf(mainScreen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(mainScreen).clickMenuItem(R.id.main_menu_changeLog);
        assertEquals(ChangeLog.class.getName(), shadowOf(mainScreen).getNextStartedActivity().getComponent().getClassName());

        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // Help turns on DISPLAY_HOME_AS_UP, and a click on android.R.id.home finishes the activity
        // instead of starting another.
        assertTrue((help.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpShowsVersionAndThanksLinkOpensBrowser() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // The expected version line ends in a space, which the debug case below extends with "
        // (debug)".
        assertEquals("Version 1.2 ", ((TextView) help.findViewById(R.id.help_textView_version)).getText().toString());

        // The thanks link starts an ACTION_VIEW intent whose data is the link itself.
        help.findViewById(R.id.help_textView_thanksUrl1).performClick();
        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://github.com/aosp-mirror", browser.getDataString());

        // The debuggable flag is set on the shared application info, so only Help screens built
        // after this line show the debug suffix. The Help built earlier kept its text.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        help = Robolectric.buildActivity(Help.class).setup().get();
        assertEquals("Version 1.2  (debug)", ((TextView) help.findViewById(R.id.help_textView_version)).getText().toString());
    }

    @Test
    public void changeLogListsVersionsWithTheirChanges() {
        ChangeLog changeLog = Robolectric.buildActivity(ChangeLog.class).setup().get();
        ListView entries = changeLog.findViewById(R.id.changeLog_listView_entries);
        // Three change log entries are expected, newest first: item 0 starts with the current
        // version's heading and item 2 holds the first release.
        assertEquals(3, entries.getAdapter().getCount());
        assertTrue(entries.getAdapter().getItem(0).toString().startsWith("Version 1.2\n"));
        assertTrue(entries.getAdapter().getItem(2).toString().contains("First release."));
    }

    @Test
    public void preferencesChangeWhatUiUtilsReads() {
        Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
        ListView list = preferences.getListView();
        // Defaults before any click: romaji on, Medium font size and analytics on.
        assertTrue(UiUtils.isRomajiEnabled(preferences));
        assertEquals(FontSize.Medium, UiUtils.getFontSize(preferences));
        assertTrue(UiUtils.isAnalyticsEnabled(preferences));

        // List position 0 toggles romaji, 1 opens the font size chooser and 2 toggles analytics.
        // performItemClick with a null view simulates each tap.
        list.performItemClick(null, 0, 0);
        assertFalse(UiUtils.isRomajiEnabled(preferences));
        list.performItemClick(null, 2, 2);
        assertFalse(UiUtils.isAnalyticsEnabled(preferences));

        list.performItemClick(null, 1, 1);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 in the size chooser is the one the final assertion expects to read back as
        // Large.
        sizes.getListView().performItemClick(null, 2, 2);
        // The list's own dismissal waits for a layout pass of the dialog, which Robolectric skips.
        sizes.dismiss();
        idle();
        assertEquals(FontSize.Large, UiUtils.getFontSize(preferences));
    }
}
