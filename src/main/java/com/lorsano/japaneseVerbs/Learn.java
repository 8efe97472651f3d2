/*
 * Hosts the verb-group browser: a groups list fragment plus a detail fragment for the chosen
 * group. The two show side by side when the layout's top view is tagged dual, and one at a time
 * otherwise. A selection arrives through onVerbGroupSelected, which builds the detail through
 * createDetailFragment. That call also records selectedGroup, which onSaveInstanceState stores
 * together with the pane mode. On recreation, onCreate compares the saved mode with the current
 * one and rebuilds the fragments only when the mode has changed; in dual mode it also clears any
 * single-pane detail entries from the back stack.
 */
package com.lorsano.japaneseVerbs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lorsano.japaneseShared.ui.SharedActivity;
import com.lorsano.japaneseVerbs.model.VerbGroup;

public class Learn extends SharedActivity implements OnVerbGroupSelectedListener {
    /**
     * Is the application running in multi-pane (dual) mode?
     */
    private boolean dualPane;

    /**
     * Whether we were previously in multi-pane mode. Used for restoring
     * the activity's state.
     */
    private Boolean previousDualPane;

    /**
     * The selected Verb Group.
     */
    private VerbGroup selectedGroup;

    /**
     * Constants used to save/restore the instance state.
     */
    private static final String STATE_PREVIOUS_DUAL_FRAGMENTS = "STATE_PREVIOUS_DUAL_FRAGMENTS";
    private static final String STATE_CURRENT_DETAIL_FRAGMENT = "STATE_CURRENT_DETAIL_FRAGMENT";

    /**
     * Name given to the back-stack entry pushed for each single-pane detail, so that all such
     * entries can be popped at once.
     */
    private static final String BACKSTACK_LEARN = "BACKSTACK_LEARN";


    /*--------------------------------------------------------------------------------------------*
    *  Activity Life Cycle.                                                                       *
    *---------------------------------------------------------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Handle activity's part of the lifecycle.
        super.onCreate(savedInstanceState);

        // Connect to the layout.
        setContentView(R.layout.learn);

        // Get the tracker (ensure existence).
        JapaneseVerbsApplication application = (JapaneseVerbsApplication)getApplication();
        // Called for its side effect of creating the shared tracker, so that it exists before
        // onStart reports to analytics.
        application.getTracker();
        
        // The screen's ad step.
        initAds(7);

        // Ad container.
        adLayout = (LinearLayout) findViewById(R.id.learn_adView);

        /* Determine the mode we're running in. */
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.learn_topLayout);
        // A layout with no tag leaves dualPane false, so single-pane is the default.
        if(topLayout.getTag() != null) {
            dualPane = ((String)topLayout.getTag()).equals("dual");
        }

        /* Handle the fragments. */
        // First start.
        if (savedInstanceState == null) {
            // Load the groups fragment.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Runs only on first start; after recreation the fragment manager restores the
            // fragments itself, so adding one here would duplicate it.
            fragmentTransaction.add(R.id.learn_fragmentPlaceholder, new VerbGroupsFragment());
            fragmentTransaction.commit();
        }
        // Restart.
        else {
            // getBoolean yields false when the key is missing.
            previousDualPane = savedInstanceState.getBoolean(STATE_PREVIOUS_DUAL_FRAGMENTS);

            Object detailFragmentState = savedInstanceState.get(STATE_CURRENT_DETAIL_FRAGMENT);
            if(detailFragmentState != null) {
                // Depends on the saved string being the enum constant's name, since valueOf throws
                // for any other text.
                selectedGroup = VerbGroup.valueOf(savedInstanceState.getString(STATE_CURRENT_DETAIL_FRAGMENT));
            }

            // Switch between single-pane and multi-pane view modes.
            if(previousDualPane != null && previousDualPane != dualPane) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                if(dualPane) {
                    fragmentTransaction.replace(R.id.learn_fragmentPlaceholder, new VerbGroupsFragment());
                    if(selectedGroup != null) {
                        // createDetailFragment stores selectedGroup again, so the selection
                        // survives the next save.
                        fragmentTransaction.replace(R.id.learn_fragmentPlaceholderDetail, createDetailFragment(selectedGroup));
                    }
                }
                else {
                    fragmentTransaction.replace(R.id.learn_fragmentPlaceholder, new VerbGroupsFragment());
                    // Switching to single-pane drops the detail and clears the selection, so the
                    // groups list is shown and nothing is restored the next time.
                    selectedGroup = null;
                }

                fragmentTransaction.commit();
            }
        }

        // Pop the backstack.
        if(dualPane) {
            // The inclusive pop removes every entry named BACKSTACK_LEARN, so Back in dual mode
            // does not replay single-pane detail swaps.
            getSupportFragmentManager().popBackStack(BACKSTACK_LEARN, FragmentManager.POP_BACK_STACK_INCLUSIVE);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Preserve the dual pane status.
        outState.putBoolean(STATE_PREVIOUS_DUAL_FRAGMENTS, dualPane);

        // Selected detail group.
        if(selectedGroup != null) {
            // Left out when nothing is selected; onCreate then finds no key and leaves
            // selectedGroup null.
            outState.putString(STATE_CURRENT_DETAIL_FRAGMENT, selectedGroup.toString());
        }
    }

    /*--------------------------------------------------------------------------------------------*
    *  Verb Group - specific events.                                                              *
    *---------------------------------------------------------------------------------------------*/
    @Override
    public void onVerbGroupSelected(VerbGroup group) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment detailFragment = createDetailFragment(group);

        // Load the selected verb group.
        if(dualPane) {
            fragmentTransaction.replace(R.id.learn_fragmentPlaceholderDetail, detailFragment);
        }
        else {
            // In single-pane mode the detail covers the groups list, so it goes on the back stack
            // and Back returns to the list; in dual-pane mode only the detail pane is swapped,
            // with no history.
            fragmentTransaction.addToBackStack(BACKSTACK_LEARN);
            fragmentTransaction.replace(R.id.learn_fragmentPlaceholder, detailFragment);
        }

        fragmentTransaction.commit();
    }

    /**
     * Returns a new fragment on each call and records the group as selectedGroup; a group not
     * covered by the switch returns null and leaves selectedGroup unchanged.
     */
    private Fragment createDetailFragment(VerbGroup group) {
        Fragment detailFragment = null;
        switch (group) {
            case Group1:
                detailFragment = new ConjugationGroup1Fragment();
                selectedGroup = VerbGroup.Group1;
                break;
            case Group2:
                detailFragment = new Group2DetailFragment();
                selectedGroup = VerbGroup.Group2;
                break;
            case Irregular:
                detailFragment = new IrregularDetailFragment();
                selectedGroup = VerbGroup.Irregular;
                break;
        }

        return detailFragment;
    }

    /*--------------------------------------------------------------------------------------------*
    *  Overridden methods.                                                                       *
    *---------------------------------------------------------------------------------------------*/
    @Override
    protected Class getChangeLogClass() {
        return ChangeLog.class;
    }

    @Override
    protected Class getHelpClass() {
        return Help.class;
    }
}
