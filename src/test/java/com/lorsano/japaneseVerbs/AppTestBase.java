/*
 * Base for the Robolectric screen tests. Before each test it clears two private static fields of
 * JapaneseVerbsApplication by reflection, and it provides helpers that drain the main looper, poll
 * for a condition and find a loaded verb by its kanji.
 */
package com.lorsano.japaneseVerbs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorsano.japaneseVerbs.model.Verb;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Common steps of the screen tests. The dictionary's static state outlives a test, so each test
 * starts with nothing loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void forgetDictionary() throws Exception {
        // The names must match the private statics exactly; if one is renamed, getDeclaredField
        // throws and every test fails in setup.
        setStatic("verbs", null);
        setStatic("loaded", false);
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = JapaneseVerbsApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 tries with a 10 ms sleep give about ten seconds. On timeout the method returns
        // quietly and the caller's own assertion fails instead.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** The loaded verb with this kanji. */
    static Verb verb(String kanji) throws Exception {
        for (Object verb : JapaneseVerbsApplication.getVerbs()) {
            if (((Verb) verb).kanji.equals(kanji)) {
                return (Verb) verb;
            }
        }
        throw new AssertionError("no verb " + kanji);
    }
}
