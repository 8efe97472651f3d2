/*
 * Specializes the shared search screen for verbs. Results come from VerbSearchList, a chosen entry
 * is shown in a VerbDetailFragment or the DisplayVerb activity, and the screen is declared
 * dual-pane. It also owns the script used for verbs. The script is taken from saved state, or else
 * from the displayVerb preferences, and is cycled by an options-menu item, written back to those
 * preferences and pushed to each open fragment that implements ScriptListener. The menu icon shows
 * the script that the next tap will switch to.
 */
package com.lorsano.japaneseVerbs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lorsano.japaneseShared.model.ScriptType;
import com.lorsano.japaneseShared.ui.SearchList;
import com.lorsano.japaneseShared.ui.UiUtils;

import java.util.List;

public class Search extends com.lorsano.japaneseShared.ui.Search {
    /**
     * Set only when the dual menu is inflated; updateMenuIcon writes to it.
     */
    private MenuItem scriptMenuItem;
    /**
     * Starts as Kanji and is then replaced from saved state or preferences in onCreate.
     */
    private ScriptType scriptType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Handle activity's part of the lifecycle.
        super.onCreate(savedInstanceState);

        // Get the tracker (ensure existence).
        JapaneseVerbsApplication application = (JapaneseVerbsApplication)getApplication();
        application.getTracker();

        // Determine the script type.
        scriptType = ScriptType.Kanji;
        if(savedInstanceState != null) {
            // Saved state takes priority over preferences, so recreation keeps the script this
            // screen was showing.
            scriptType = (ScriptType)savedInstanceState.getSerializable("scriptType");
        }
        // Read the last script type from the preferences.
        else {
            SharedPreferences settings = getSharedPreferences("displayVerb", MODE_PRIVATE);
            if (settings != null) {
                // Falls back to Kanji when nothing is stored; a stored name that is not an enum
                // constant makes valueOf throw.
                scriptType = ScriptType.valueOf(settings.getString("displayVerb_scriptType", "Kanji"));
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     *
     * Reports the activity start to analytics.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     *
     * Reports the activity stop to analytics.
     */
    @Override
    protected void onStop() {
        // Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        super.onStop();
    }

    /*--------------------------------------------------------------------------------------------*
     *  Specific initializations.                                                                 *
     *---------------------------------------------------------------------------------------------*/
    @Override
    protected Fragment createFragment(int id) {
        // Create the detail fragment.
        VerbDetailFragment fragment = new VerbDetailFragment();
        // The detail fragment receives the entry id through its arguments under the key id.
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected Class getDisplayClass() {
        return DisplayVerb.class;
    }

    // Is this search a dual-pane search?
    @Override
    protected boolean isDualPane() {
        return true;
    }

    @Override
    protected SearchList createSearchList() {
        return new VerbSearchList();
    }

    @Override
    protected Class getChangeLogClass() {
        return ChangeLog.class;
    }

    @Override
    protected Class getHelpClass() {
        return Help.class;
    }

    /*--------------------------------------------------------------------------------------------*
     *  Menu.                                                                                     *
     *---------------------------------------------------------------------------------------------*/
    @Override
    public void onResume() {
        // After the base resume, invalidating the menu makes onCreateOptionsMenu run again, so the
        // icon is rebuilt from the current scriptType.
        super.onResume();

        // Update the contents of the options menu.
        invalidateOptionsMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the script type.
        outState.putSerializable("scriptType", scriptType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_menu, menu);
        menuInflater.inflate(R.menu.common_menu, menu);

        // The script item exists only in the dual menu, so scriptMenuItem is assigned only in the
        // dual layout.
        if(dualLayout) {
            menuInflater.inflate(R.menu.search_menu_dual, menu);

            // Remember the script type item.
            scriptMenuItem = menu.findItem(R.id.displayVerb_menu_scriptType);
            // The icon is set right after inflation, because each menu rebuild creates a new item.
            updateMenuIcon();
        }

        return true;
    }

    // Update the menu icon.
    private void updateMenuIcon() {
        // Mirrors toggleScriptType by showing the target of the next tap: Kanji shows kana, Kana
        // shows romaji or kanji depending on the romaji setting, and Romaji shows kanji.
        switch(scriptType) {
            case Kanji:
                scriptMenuItem.setIcon(R.drawable.ic_action_kana);
                break;
            case Kana:
                if(UiUtils.isRomajiEnabled(this)) {
                    scriptMenuItem.setIcon(R.drawable.ic_action_romaji);
                } else {
                    scriptMenuItem.setIcon(R.drawable.ic_action_kanji);
                }
                break;
            case Romaji:
                scriptMenuItem.setIcon(R.drawable.ic_action_kanji);
                break;
            default:
                break;
        }
    }

    private void saveScriptType() {
        // Save the script type to the preferences.
        SharedPreferences settings = getSharedPreferences("displayVerb", MODE_PRIVATE);
        if(settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            // Uses the same preference file and key that onCreate reads, so the choice carries
            // over to the next fresh start; commit writes synchronously.
            editor.putString("displayVerb_scriptType", scriptType.toString());
            editor.commit();
        }
    }

    public void toggleScriptType() {
        // Cycles Kanji, then Kana, then Romaji, then back to Kanji, skipping Romaji when it is
        // disabled; with romaji off, for example, Kana goes straight to Kanji.
        switch(scriptType) {
            case Kanji:
                scriptType = ScriptType.Kana;
                break;
            case Kana:
                if(UiUtils.isRomajiEnabled(this)) {
                    scriptType = ScriptType.Romaji;
                } else {
                    scriptType = ScriptType.Kanji;
                }

                break;
            case Romaji:
                scriptType = ScriptType.Kanji;
                break;
            default:
                break;
        }

        // Save the script type.
        saveScriptType();

        // Update the menu.
        updateMenuIcon();

        // Update the script type in the fragments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // instanceof is false for null entries and for non-listeners, so only ScriptListener
        // fragments receive the new script.
        for(Fragment fragment : fragments) {
            if(fragment instanceof ScriptListener) {
                ((ScriptListener)fragment).setScript(scriptType);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Only the script item is handled here; every other item goes to the shared base class.
        if(item.getItemId() == R.id.displayVerb_menu_scriptType) {
            toggleScriptType();
            result = true;
        }
        else {
            // Call common code from the base class.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
