/*
 * Builds the verb test setup screen on top of a shared TestStart base class, and wires each
 * control to a small listener class that is built with this activity. onCreate first fills
 * verbForms with every form, then loads the stored options and applies instance state. After that
 * it sets up the spinners, the check boxes, the question count and the verb forms button. onResume
 * reapplies the script check boxes and hides romaji when the app setting turns it off. The option
 * fields are state shared with those listener classes. showVerbFormsDialog and
 * updateVerbFormsLabel let the verb form listeners edit and summarise the current selection.
 */
package com.lorsano.japaneseVerbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseShared.ui.UiUtils;
import com.lorsano.japaneseVerbs.model.Verb;

import java.util.ArrayList;
import java.util.List;

/**
 * Test setup screen. Options start from the "testStart" preferences. Saved instance state then
 * overrides the test mode and the verb form selection, and the views restore their own edits.
 */
public class TestStart extends com.lorsano.japaneseShared.ui.TestStart {
    // -------- UI VARIABLES -------
    private TextView startTextView;
    /**
     * These views are package-private, so the listener classes in this package, which are built
     * with this activity, can reach them.
     */
    Spinner testTypeSpinner;
    Spinner entryTypeSpinner;
    CheckBox kanjiCheckBox;
    CheckBox kanaCheckBox;
    CheckBox romajiCheckBox;
    CheckBox jlptAllCheckBox;
    CheckBox jlpt1CheckBox;
    CheckBox jlpt2CheckBox;
    CheckBox jlpt3CheckBox;
    CheckBox jlpt4CheckBox;
    CheckBox jlpt5CheckBox;
    EditText numberOfQuestionsEditText;
    CheckBox useLearningProgressCheckBox;
    CheckBox dontSelect5StarCheckBox;
    CheckBox favouritesOnlyCheckBox;
    private TextView selectVerbFormsLabel;
    Button selectVerbFormsButton;

    // ------------ DEFAULTS -----------
    boolean freeText = false;
    /**
     * Each default matches the fallback passed to getBoolean or getInt in onCreate, so a missing
     * preference key leaves the value shown here.
     */
    boolean kanjiEnabled = true;
    boolean kanaEnabled = false;
    boolean romajiEnabled = false;
    boolean jlptAllEnabled = true;
    boolean jlpt1Enabled = true;
    boolean jlpt2Enabled = true;
    boolean jlpt3Enabled = true;
    boolean jlpt4Enabled = true;
    boolean jlpt5Enabled = true;
    boolean useLearningProgress = true;
    boolean dontUse5Star = false;
    int numberOfQuestions = 20;
    boolean favouritesOnly = false;
    /**
     * manyVerbs is the test mode: true selects spinner position 1 and disables the verb forms
     * button.
     */
    boolean manyVerbs = false;
    /**
     * onCreate first fills this list with every VerbForm to build the default stored string, and
     * then replaces it with the parsed saved selection.
     */
    List verbForms = new ArrayList();

    // -------- LISTENERS AND CALLBACKS ---------
    View.OnClickListener jlptAllClickListener = new JlptSelectAllListener(this);
    View.OnClickListener jlptLevelClickListener = new JlptAllSyncListener(this);
    AdapterView.OnItemSelectedListener entryTypeListener = new ScriptTypeSelectionListener(this);
    AdapterView.OnItemSelectedListener testTypeListener = new ModeSelectionListener(this);
    View.OnClickListener startTestListener = new StartTestClickListener(this);
    View.OnClickListener selectVerbFormsListener = new SelectVerbFormsListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_start);

        JapaneseVerbsApplication app = (JapaneseVerbsApplication) getApplication();
        app.getTracker();
        adLayout = (LinearLayout) findViewById(R.id.testStart_adView);
        initAds(7);

        // Keeps the soft keyboard closed when the screen opens, even though the question count
        // field can take focus.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // joinForms of this full list becomes the fallback stored string, so on a first launch the
        // parsed selection is built from every form.
        for (VerbForm form : VerbForm.values())
            verbForms.add(form);

        SharedPreferences prefs = this.getSharedPreferences(
                "testStart", Context.MODE_PRIVATE);

        if (prefs != null) {
            manyVerbs = prefs.getBoolean("testStart_manyVerbs", false);
            freeText = prefs.getBoolean("testStart_freeText", false);
            kanjiEnabled = prefs.getBoolean("testStart_kanji", true);
            kanaEnabled = prefs.getBoolean("testStart_kana", false);
            romajiEnabled = prefs.getBoolean("testStart_romaji", false);
            jlptAllEnabled = prefs.getBoolean("testStart_jlptAll", true);
            jlpt1Enabled = prefs.getBoolean("testStart_jlpt1", true);
            jlpt2Enabled = prefs.getBoolean("testStart_jlpt2", true);
            jlpt3Enabled = prefs.getBoolean("testStart_jlpt3", true);
            jlpt4Enabled = prefs.getBoolean("testStart_jlpt4", true);
            jlpt5Enabled = prefs.getBoolean("testStart_jlpt5", true);
            useLearningProgress = prefs.getBoolean("testStart_useLearningProgress", true);
            dontUse5Star = prefs.getBoolean("testStart_dontUse5Star", false);
            numberOfQuestions = prefs.getInt("testStart_numberOfQuestions", 20);
            favouritesOnly = prefs.getBoolean("testStart_favouritesOnly", false);
            // The forms are stored as one string made by Verb.joinForms and read back with
            // Verb.parseForms.
            String joinedForms = prefs.getString("testStart_verbForms", Verb.joinForms(verbForms));
            verbForms = Verb.parseForms(joinedForms);
        }

        // Instance state is applied after the preferences, so on recreation these two values
        // replace the stored ones.
        if (savedInstanceState != null) {
            manyVerbs = savedInstanceState.getBoolean("many_verbs");
            String forms = savedInstanceState.getString("verb_forms");
            verbForms = Verb.parseForms(forms);
        }

        selectVerbFormsButton = (Button) findViewById(R.id.testStart_button_selectVerbForms);
        selectVerbFormsLabel = (TextView) findViewById(R.id.testStart_textView_selectVerbFormsLabel2);
        // Looked up before the spinners are set: a spinner may report its selection at once, and
        // the entry type listener enables or disables these boxes.
        kanjiCheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_kanji);
        kanaCheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_kana);
        romajiCheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_romaji);


        testTypeSpinner = (Spinner) findViewById(R.id.test_start_testTypeSpinner);

        ArrayAdapter<CharSequence> typesAdapter = ArrayAdapter.createFromResource(this,
                R.array.testType, android.R.layout.simple_spinner_item);
        typesAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        testTypeSpinner.setAdapter(typesAdapter);
        // The listener is attached before setSelection, so the initial mode selection can also be
        // reported to it.
        testTypeSpinner.setOnItemSelectedListener(testTypeListener);

        // Position 1 is the many verbs mode, in which the verb forms button is disabled; position
        // 0 is the other mode.
        if (manyVerbs) {
            testTypeSpinner.setSelection(1);
            selectVerbFormsButton.setEnabled(false);
        } else testTypeSpinner.setSelection(0);

        entryTypeSpinner = (Spinner) findViewById(R.id.test_start_entryTypeSpinner);

        ArrayAdapter<CharSequence> entryTypesAdapter = ArrayAdapter.createFromResource(this,
                R.array.entryType, android.R.layout.simple_spinner_item);
        entryTypesAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        entryTypeSpinner.setAdapter(entryTypesAdapter);
        entryTypeSpinner.setOnItemSelectedListener(entryTypeListener);

        // freeText selects entry type position 1, otherwise position 0.
        if (freeText) entryTypeSpinner.setSelection(1);
        else entryTypeSpinner.setSelection(0);

        // The script boxes get their listeners here but their checked state only in onResume, so
        // these listeners also see those first changes.
        kanjiCheckBox.setOnCheckedChangeListener(new KanjiToggleListener(this));

        kanaCheckBox.setOnCheckedChangeListener(new KanaToggleListener(this));

        romajiCheckBox.setOnCheckedChangeListener(new RomajiToggleListener(this));


        jlptAllCheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_jlptAll);
        jlpt1CheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_jlpt1);
        jlpt2CheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_jlpt2);
        jlpt3CheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_jlpt3);
        jlpt4CheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_jlpt4);
        jlpt5CheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_jlpt5);

        // Boxes are only checked here, never unchecked, so a level saved as off keeps whatever
        // state the box already has. setChecked does not fire OnClickListener, so the select-all
        // and sync listeners attached below react only to real clicks.
        if (jlptAllEnabled) {
            jlptAllCheckBox.setChecked(true);
        }
        if (jlpt1Enabled) {
            jlpt1CheckBox.setChecked(true);
        }
        if (jlpt2Enabled) {
            jlpt2CheckBox.setChecked(true);
        }
        if (jlpt3Enabled) {
            jlpt3CheckBox.setChecked(true);
        }
        if (jlpt4Enabled) {
            jlpt4CheckBox.setChecked(true);
        }
        if (jlpt5Enabled) {
            jlpt5CheckBox.setChecked(true);
        }

        jlptAllCheckBox.setOnClickListener(jlptAllClickListener);
        jlpt1CheckBox.setOnClickListener(jlptLevelClickListener);
        jlpt2CheckBox.setOnClickListener(jlptLevelClickListener);
        jlpt3CheckBox.setOnClickListener(jlptLevelClickListener);
        jlpt4CheckBox.setOnClickListener(jlptLevelClickListener);
        jlpt5CheckBox.setOnClickListener(jlptLevelClickListener);

        numberOfQuestionsEditText = (EditText) findViewById(R.id.testStart_editText_numberOfQuestions);
        // Shows the loaded count, for example 20 on a first launch.
        numberOfQuestionsEditText.setText(Integer.toString(numberOfQuestions));

        // The label is set from the loaded or restored forms, so it matches what the dialog will
        // show as checked.
        updateVerbFormsLabel(verbForms);

        // The button stays disabled in many verbs mode; its click listener is attached in either
        // mode.
        if (manyVerbs) {
            selectVerbFormsButton.setEnabled(false);
        }

        selectVerbFormsButton.setOnClickListener(selectVerbFormsListener);

        useLearningProgressCheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_useLearningProgress);
        dontSelect5StarCheckBox = (CheckBox) findViewById(R.id.testStart_checkBox_dontSelect5Star);
        useLearningProgressCheckBox.setChecked(useLearningProgress);
        dontSelect5StarCheckBox.setChecked(dontUse5Star);

        favouritesOnlyCheckBox = (CheckBox) findViewById(R.id.test_start_favouritesOnly);
        favouritesOnlyCheckBox.setChecked(favouritesOnly);

        startTextView = (TextView) findViewById(R.id.testStart_textView_startTest);
        startTextView.setOnClickListener(startTestListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees when this screen starts and
        // stops.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs after any view state has been restored and again on every return to the
        // screen, so the boxes show the field values rather than the state the views restored.
        kanjiCheckBox.setChecked(kanjiEnabled);
        kanaCheckBox.setChecked(kanaEnabled);

        // When the app setting turns romaji off, the field is cleared too, so a hidden box cannot
        // leave romaji selected; GONE removes the box's space from the layout.
        if (UiUtils.isRomajiEnabled(this)) {
            romajiCheckBox.setChecked(romajiEnabled);
            romajiCheckBox.setVisibility(View.VISIBLE);
        } else {
            romajiEnabled = false;
            romajiCheckBox.setChecked(false);
            romajiCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the views' own state, the mode and the verb forms go into instance state. Every
     * other option is read back from the preferences in onCreate and then restored by its view.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("many_verbs", manyVerbs);
        String joinForms = Verb.joinForms(verbForms);
        outState.putString("verb_forms", joinForms);
    }

    protected void updateVerbFormsLabel(List currentVerbForms) {
        // The >= comparison counts a list holding every form as all selected. Otherwise the label
        // reads the count, a slash, the total form count and the selected string, for example 5
        // chosen forms gives "5/" and then the total.
        if (currentVerbForms.size() >= VerbForm.values().length) {
            selectVerbFormsLabel.setText(getString(R.string.test_start_allSelected));
        } else {
            selectVerbFormsLabel.setText(
                    new StringBuilder().append(currentVerbForms.size()).append("/")
                            .append(VerbForm.values().length).append(" ")
                            .append(getString(R.string.test_start_selected)).toString());
        }
    }

    protected void showVerbFormsDialog() {
        // Index 0 is the all-forms entry, checked only when every form is present. Indexes 1
        // onward follow the fixed form order below, which must match the order of the entries in
        // R.array.verbForms shown by the dialog.
        boolean[] selectedItems = {
                verbForms.size() == VerbForm.values().length,
                verbForms.contains(VerbForm.PlainNonPast),
                verbForms.contains(VerbForm.PlainNegativeNonPast),
                verbForms.contains(VerbForm.PlainPast),
                verbForms.contains(VerbForm.PlainNegativePast),
                verbForms.contains(VerbForm.PlainVolitional),
                verbForms.contains(VerbForm.Te),
                verbForms.contains(VerbForm.Conditional),
                verbForms.contains(VerbForm.Imperative),
                verbForms.contains(VerbForm.PoliteNonPast),
                verbForms.contains(VerbForm.PoliteNegativeNonPast),
                verbForms.contains(VerbForm.PolitePast),
                verbForms.contains(VerbForm.PoliteNegativePast),
                verbForms.contains(VerbForm.PoliteVolitional),
                verbForms.contains(VerbForm.Potential),
                verbForms.contains(VerbForm.Passive),
                verbForms.contains(VerbForm.Causative),
                verbForms.contains(VerbForm.CausativePassive)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.selectVerbForms_title);
        // The same array goes to the item listener and the OK listener. The dialog updates it as
        // boxes are ticked, so OK sees the edited choices.
        builder.setMultiChoiceItems(
                R.array.verbForms,
                selectedItems,
                new VerbFormChoiceListener(this, selectedItems));
        builder.setPositiveButton(
                R.string.ok,
                new VerbFormConfirmListener(this, selectedItems));
        builder.setNegativeButton(
                R.string.cancel,
                new DialogDismissListener(this));

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    @Override
    protected Class getChangeLogClass() {
        // Supplies this app's ChangeLog activity class to the shared base class.
        return ChangeLog.class;
    }
}
