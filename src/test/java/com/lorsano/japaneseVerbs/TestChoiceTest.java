/*
 * Runs multiple-choice and free-text verb tests in the TestChoice activity. Each test is
 * configured on the TestStart screen through TestStartTest's helpers, and the resulting intent
 * starts TestChoice. The helpers read the question to find the asked verb and form, then locate
 * the right answer among the four listed. That lets the tests answer right or wrong on purpose and
 * check scoring, star changes, filters and state kept across recreation. controller and test are
 * set by startTest and read by every helper.
 */
package com.lorsano.japaneseVerbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsano.japaneseShared.data.LearningStore;
import com.lorsano.japaneseShared.model.ScriptType;
import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseVerbs.model.Verb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TestChoiceTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can recreate the running TestChoice and reassign test.
     */
    private ActivityController<TestChoice> controller;
    private TestChoice test;

    /** Sets a test up on TestStart, as a person would, and starts it. */
    private void startTest(boolean manyVerbs, boolean freeText, boolean favouritesOnly) {
        // Asks for five questions. Spinner position 1 is what the manyVerbs and freeText flags
        // select on the test-type and entry-type spinners.
        TestStart screen = TestStartTest.open();
        TestStartTest.setCount(screen, "5");
        if (favouritesOnly) {
            TestStartTest.click(screen, R.id.test_start_favouritesOnly);
        }
        if (manyVerbs) {
            ((android.widget.Spinner) screen.findViewById(R.id.test_start_testTypeSpinner)).setSelection(1);
        }
        if (freeText) {
            ((android.widget.Spinner) screen.findViewById(R.id.test_start_entryTypeSpinner)).setSelection(1);
        }
        controller = Robolectric.buildActivity(TestChoice.class, TestStartTest.start(screen)).setup();
        test = controller.get();
    }

    private String text(int viewId) {
        return ((TextView) test.findViewById(viewId)).getText().toString();
    }

    private ListView answers() {
        return test.findViewById(R.id.testChoice_listView_answers);
    }

    /** The asked verb, from the first line of the question. */
    private Verb askedVerb() throws Exception {
        // Takes the first line of the question text and looks it up with verb() from the base
        // class. This works only when that line names a verb, as in own-forms tests.
        return verb(text(R.id.testChoice_textView_word).split("\n")[0]);
    }

    /** The asked form, from its name under the question. */
    private VerbForm askedForm() {
        // Compares the shown form label with Verb.formName for each VerbForm. It throws when none
        // matches, for example when the label is empty in a many-verbs test.
        for (VerbForm form : VerbForm.values()) {
            if (Verb.formName(test, form).equals(text(R.id.testChoice_textView_form))) {
                return form;
            }
        }
        throw new AssertionError("no form shown");
    }

    /**
     * The right answer is the asked form in kanji script. Only the first four list items are
     * searched, so a question must list exactly that many answers.
     */
    private int rightPosition() throws Exception {
        String right = askedVerb().formText(askedForm(), ScriptType.Kanji);
        for (int i = 0; i < 4; i++) {
            if (answers().getAdapter().getItem(i).equals(right)) {
                return i;
            }
        }
        throw new AssertionError("right answer not listed: " + right);
    }

    private void tap(int position) {
        // Clicks a list position with no row view, using the position as the id.
        answers().performItemClick(null, position, position);
    }

    @Test
    public void ownFormsTestAnsweredRightScoresFullAndRaisesStars() throws Exception {
        startTest(false, false, false);
        Set<Verb> asked = new HashSet<Verb>();
        for (int question = 1; question <= 5; question++) {
            // The progress line is checked before each answer, so it names the question about to
            // be answered.
            assertTrue(text(R.id.testChoice_textView_progress).startsWith("Question " + question + " of 5"));
            asked.add(askedVerb());
            tap(rightPosition());
            assertEquals("Right!", text(R.id.testChoice_textView_result));
        }
        assertEquals("Your score: 5 of 5", text(R.id.testChoice_textView_word));
        assertEquals(View.VISIBLE, test.findViewById(R.id.testChoice_button_backToMain).getVisibility());
        // The set removes verbs asked more than once. Each asked verb must end with at least one
        // star, stored under its progress key. The -1 default makes a missing key fail.
        for (Verb verb : asked) {
            assertTrue(verb.weight >= 1);
            assertEquals(verb.weight, LearningStore.open(context).getFloat(LearningStore.PROGRESS_PREFIX + verb.verbIndex, -1), 0);
        }

        test.findViewById(R.id.testChoice_button_backToMain).performClick();
        assertEquals(main.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongAnswerIsShownWithTheRightOneAndLowersStars() throws Exception {
        // All verbs start at 3 stars so a single wrong answer is seen as a drop to 2.
        for (Object verb : JapaneseVerbsApplication.getVerbs()) {
            ((Verb) verb).weight = 3;
        }
        startTest(false, false, false);
        Verb verb = askedVerb();
        String right = verb.formText(askedForm(), ScriptType.Kanji);
        // Picks the next slot after the right one, wrapping, e.g. right at 3 gives 0, so the tap
        // is always wrong.
        tap((rightPosition() + 1) % 4);
        assertEquals("Wrong! The right answer: " + right, text(R.id.testChoice_textView_result));
        assertEquals(2, verb.weight, 0);
        assertTrue(text(R.id.testChoice_textView_progress).endsWith("score 0"));
    }

    @Test
    public void manyVerbsTestAsksMeaningAmongFourDifferentVerbs() throws Exception {
        startTest(true, false, false);
        // A many-verbs question shows no form label. Its four answers are distinct verbs, and the
        // question text is one verb's joined meanings.
        assertEquals("", text(R.id.testChoice_textView_form));
        Set<Object> listed = new HashSet<Object>();
        for (int i = 0; i < 4; i++) {
            listed.add(answers().getAdapter().getItem(i));
        }
        assertEquals(4, listed.size());
        String meanings = text(R.id.testChoice_textView_word);
        int right = -1;
        // The right slot is the listed verb whose joined meanings equal the question text.
        for (int i = 0; i < 4; i++) {
            if (verb((String) answers().getAdapter().getItem(i)).joinMeanings().equals(meanings)) {
                right = i;
            }
        }
        tap(right);
        assertEquals("Right!", text(R.id.testChoice_textView_result));
    }

    @Test
    public void typedAnswerIsJudgedAgainstEveryScript() throws Exception {
        startTest(false, true, false);
        // Free-text mode hides the answer list. Romaji and kana of the asked form are both judged
        // right, and each check re-reads the question on screen.
        assertEquals(View.GONE, answers().getVisibility());
        EditText typed = test.findViewById(R.id.testChoice_editText_answer);
        typed.setText(askedVerb().formText(askedForm(), ScriptType.Romaji));
        test.findViewById(R.id.testChoice_button_check).performClick();
        assertEquals("Right!", text(R.id.testChoice_textView_result));

        typed.setText(askedVerb().formText(askedForm(), ScriptType.Kana));
        test.findViewById(R.id.testChoice_button_check).performClick();
        assertEquals("Right!", text(R.id.testChoice_textView_result));

        typed.setText("xyz");
        test.findViewById(R.id.testChoice_button_check).performClick();
        assertTrue(text(R.id.testChoice_textView_result).startsWith("Wrong!"));
    }

    @Test
    public void favouritesOnlyAsksOnlyFavouriteVerbs() throws Exception {
        // Only verbs 44 and 20 are favourites, so five questions must repeat them; the reload
        // applies the stored list before the test starts.
        LearningStore.updateFavorites(context, new ArrayList<Integer>(Arrays.asList(44, 20)), new ArrayList<Integer>());
        JapaneseVerbsApplication.reload();
        startTest(false, false, true);
        for (int question = 1; question <= 5; question++) {
            assertTrue(askedVerb().isFavorite());
            tap(rightPosition());
        }
        assertEquals("Your score: 5 of 5", text(R.id.testChoice_textView_word));
    }

    @Test
    public void preferringUnder5StarsAsksTheVerbBelowFiveFirst() throws Exception {
        // Weights are set on the loaded verbs directly, without storing. With the under-five-stars
        // option ticked, 食べる, the only verb below 5, must be asked first.
        for (Object verb : JapaneseVerbsApplication.getVerbs()) {
            ((Verb) verb).weight = 5;
        }
        verb("食べる").weight = 1;
        TestStart screen = TestStartTest.open();
        TestStartTest.click(screen, R.id.testStart_checkBox_dontSelect5Star);
        test = Robolectric.buildActivity(TestChoice.class, TestStartTest.start(screen)).setup().get();
        assertEquals("食べる", askedVerb().kanji);
    }

    @Test
    public void recreatedTestKeepsItsQuestionAnswersAndScore() throws Exception {
        startTest(false, false, false);
        tap(rightPosition());
        // Captured after the first answer, so this is the second question, together with its
        // listed answers, the last result and the score.
        String question = text(R.id.testChoice_textView_word);
        Object[] listed = new Object[4];
        for (int i = 0; i < 4; i++) {
            listed[i] = answers().getAdapter().getItem(i);
        }
        test = controller.recreate().get();
        assertEquals(question, text(R.id.testChoice_textView_word));
        for (int i = 0; i < 4; i++) {
            assertEquals(listed[i], answers().getAdapter().getItem(i));
        }
        assertEquals("Right!", text(R.id.testChoice_textView_result));
        assertTrue(text(R.id.testChoice_textView_progress).startsWith("Question 2 of 5, score 1"));
    }
}
