/*
 * Holds one flag per JLPT level, all false when created; Statistics passes each word's level to
 * includes to decide whether to set or clear its progress.
 */
package com.lorsano.japaneseShared.model;

/**
 * The JLPT levels chosen in a dialog; a level is included when its flag is set.
 */
public class JlptFilter {
	public boolean jlpt1;
	public boolean jlpt2;
	public boolean jlpt3;
	public boolean jlpt4;
	public boolean jlpt5;

	/**
	 * A level outside 1 to 5 is never included.
	 */
	public boolean includes(int level) {
		switch(level) {
			case 1:
				return jlpt1;
			case 2:
				return jlpt2;
			case 3:
				return jlpt3;
			case 4:
				return jlpt4;
			case 5:
				return jlpt5;
			default:
				return false;
		}
	}
}
