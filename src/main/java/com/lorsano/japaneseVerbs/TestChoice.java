/*
 * Runs the verb multiple-choice quiz on top of the shared quiz screen. onCreate parses the allowed
 * verb forms from the intent's verbForms extra. createQuestion picks a form and then a verb,
 * applying the inherited level, favorite and weight filters. generateChoices fills four answer
 * slots around a correct one placed at random. When the form is not fixed, the wrong answers are
 * other conjugations of the current verb; when it is fixed, they are other verbs' cards with no
 * form. showVerbText adds the form's name to the display.
 */
package com.lorsano.japaneseVerbs;

import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorsano.japaneseShared.model.Conjugation;
import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseShared.model.WordData;
import com.lorsano.japaneseVerbs.model.Verb;

import java.io.IOException;
import java.util.ArrayList;

public class TestChoice extends com.lorsano.japaneseShared.ui.TestChoice {
    /**
     * Forms that a question may use; filled in onCreate and sampled uniformly when the form is not
     * fixed.
     */
    ArrayList verbForms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Handle activity's part of the lifecycle.
        super.onCreate(savedInstanceState);

        // Get the tracker (ensure existence).
        JapaneseVerbsApplication application = (JapaneseVerbsApplication)getApplication();
        application.getTracker();

        // The parsed forms are copied into a new list owned by this activity.
        verbForms = new ArrayList(Verb.parseForms(getIntent().getStringExtra("verbForms")));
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
     *  Common initializations.                                                                   *
     *---------------------------------------------------------------------------------------------*/
    @Override
    protected Tracker getTracker() {
        JapaneseVerbsApplication application = (JapaneseVerbsApplication) getApplication();
        return application.getTracker();
    }

    @Override
    protected Class getMainClass() {
        return main.class;
    }

    /*--------------------------------------------------------------------------------------------*
     * Verb - specific methods.                                                                    *
     *---------------------------------------------------------------------------------------------*/
    @Override
    protected ArrayList getVerbs() {
        // The override rethrows a load failure as an unchecked exception.
        try {
            return JapaneseVerbsApplication.getVerbs();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected WordData createQuestion(ArrayList usedIds, boolean favPriority) {
        WordData q;

        // When fixedForm is set, currentForm keeps its existing value, so only the verb changes
        // between questions.
        try {
            // Generate a random verb form.
            if (!fixedForm) {
                // An empty verbForms list makes nextInt(0) throw, so at least one form is needed
                // when the form is not fixed.
                currentForm = (VerbForm)verbForms.get(random.nextInt(verbForms.size()));
            }

            // Generate a question.
            q = Verb.pickRandom(JapaneseVerbsApplication.getVerbs(), random, usedIds, includeLevel1, includeLevel2,
                    includeLevel3, includeLevel4, includeLevel5, dontUse5Star, useWeights, currentForm, onlyFavorites);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return q;
    }

    @Override
    public void generateChoices(WordData question) {
        // When keepChoices is set, the previous answers are left untouched.
        if(!keepChoices) {
            // The correct slot is chosen uniformly from 0 to 3.
            correctAnswer = random.nextInt(4);

            if (useFormatting) {
                answers[correctAnswer] = formatAnswer(question.toCard(currentForm), false);
            } else {
                answers[correctAnswer] = question.toCard(currentForm).getText();
            }

            if (!fixedForm) {
                // Asks the current verb for three wrong answers in the same form, passing the
                // correct text along.
                ArrayList<Conjugation> choices = new ArrayList<Conjugation>(((Verb) currentWord).pickDistractors(currentForm, question.toCard(currentForm).getText(), 3));
                for (int i = 0; i < 4; i++) {
                    if (i != correctAnswer) {
                        if (useFormatting) {
                            // Maps the three non-correct slots onto distractors 0 to 2; with
                            // correctAnswer 2, slots 0, 1 and 3 take distractors 0, 1 and 2.
                            answers[i] = formatAnswer(choices.get(i < correctAnswer ? i : i - 1), false);
                        } else {
                            answers[i] = choices.get(i < correctAnswer ? i : i - 1).getText();
                        }
                    }
                }
            } else {
                ArrayList<Integer> usedIds = new ArrayList<Integer>();
                // usedIds holds the question's index plus the index of each verb picked so far,
                // and it is passed to every later pick.
                usedIds.add(question.getVerbIndex());
                for (int i = 0; i < 4; i++) {
                    if (i != correctAnswer) {
                        // Get a random choice.
                        WordData rand = createQuestion(usedIds, false);
                        usedIds.add(rand.getVerbIndex());

                        // Set it.
                        if (useFormatting) {
                            // Passes a null form, unlike the correct answer, which uses
                            // currentForm.
                            answers[i] = formatAnswer(rand.toCard(null), false);
                        } else {
                            answers[i] = rand.toCard(null).getText();
                        }
                    }
                }
            }
        }
    }

    /*--------------------------------------------------------------------------------------------*
    *  Layout parameters.                                                                        *
    *---------------------------------------------------------------------------------------------*/
    @Override
    protected void showVerbText() {
        super.showVerbText();

        if(currentForm != null) {
            // Only when a form is set; otherwise the label keeps its current text.
            formLabel.setText(Verb.formName(this, currentForm));
        }
    }

    /*--------------------------------------------------------------------------------------------*
    *  General interface methods.                                                                *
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
