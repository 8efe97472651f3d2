/*
 * Implemented by word lists whose meanings can be switched on or off.
 */
package com.lorsano.japaneseShared.ui;

/**
 * A list that can show or hide the meanings of its words.
 */
public interface TranslationToggle {
	public void setShowTranslation(boolean newShowTranslation);
}
