/*
 * Adds a meanings list, whose Strings TestChoice joins for display, and the two flags to the
 * inherited spelling lists; all start empty or false.
 */
package com.lorsano.japaneseShared.model;

import java.util.ArrayList;

/**
 * A conjugation of one word together with the word's meanings and its favourite and difficult
 * flags. A new Card is blank.
 */
public class Card extends Conjugation {
	public ArrayList meanings = new ArrayList();
	public boolean favorite;
	public boolean difficult;
}
