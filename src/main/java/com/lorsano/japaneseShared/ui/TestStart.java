package com.lorsano.japaneseShared.ui;

/**
 * Base of the test setup screens. The app's screen owns the options and their validation.
 */
public class TestStart extends SharedActivity {
}
