/*
 * Holds three spelling lists, kanji, kana and romaji, each starting empty; TestChoice shows entry
 * 0 of each and matches typed answers against every entry.
 */
package com.lorsano.japaneseShared.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One written form of a word in each script. The lists hold Strings; entry 0 is the main
 * spelling.
 */
public class Conjugation implements Serializable {
	public ArrayList kanji = new ArrayList();
	public ArrayList kana = new ArrayList();
	public ArrayList romaji = new ArrayList();

	/**
	 * The first kanji spelling, or an empty string for a blank conjugation.
	 */
	public String getText() {
		return kanji.isEmpty() ? "" : (String) kanji.get(0);
	}
}
