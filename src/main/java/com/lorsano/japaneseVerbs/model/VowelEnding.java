/*
 * Five vowel constants in declaration order, so ordinals run A=0 through O=4.
 */
package com.lorsano.japaneseVerbs.model;

public enum VowelEnding {
    A, I, U, E, O
}
