/*
 * Three text sizes, smallest first, so their ordinals run 0 to 2.
 */
package com.lorsano.japaneseShared.model;

/**
 * Text size chosen in the preferences.
 */
public enum FontSize {
	Small, Medium, Large
}
