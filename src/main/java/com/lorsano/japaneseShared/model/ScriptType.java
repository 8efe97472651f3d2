/*
 * The three scripts, in the order kanji, kana, romaji.
 */
package com.lorsano.japaneseShared.model;

/**
 * The script a word is shown in. Stored by name in the preferences.
 */
public enum ScriptType {
	Kanji, Kana, Romaji
}
