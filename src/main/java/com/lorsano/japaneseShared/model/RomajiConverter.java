/*
 * Converts kana one character at a time. Each hiragana is looked up in KANA and replaced by the
 * ROMAJI entry at the same index. A following small ya, yu or yo merges into that syllable, and a
 * small tsu doubles the next syllable's first letter. The only state carried between characters is
 * the doubleNext flag and the loop index, which also skips a merged small character. The masen
 * deshita split is applied to the whole result at the end.
 */
package com.lorsano.japaneseShared.model;

/**
 * Converts hiragana to Hepburn romaji without long-vowel marks: かきます gives kakimasu, しゃべる
 * gives shaberu, いって gives itte and ちゅうい gives chuui. The polite negative past ませんでした is
 * written as two words, masen deshita. Characters that are not hiragana pass through unchanged.
 */
public class RomajiConverter {
	/**
	 * Must stay the same length and order as ROMAJI, since a character's index here picks its
	 * romaji; the trailing small vowels map to plain vowels.
	 */
	private static final String KANA =
			"あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをん"
			+ "がぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽぁぃぅぇぉ";
	private static final String[] ROMAJI = {
			"a", "i", "u", "e", "o", "ka", "ki", "ku", "ke", "ko", "sa", "shi", "su", "se", "so",
			"ta", "chi", "tsu", "te", "to", "na", "ni", "nu", "ne", "no", "ha", "hi", "fu", "he", "ho",
			"ma", "mi", "mu", "me", "mo", "ya", "yu", "yo", "ra", "ri", "ru", "re", "ro", "wa", "o", "n",
			"ga", "gi", "gu", "ge", "go", "za", "ji", "zu", "ze", "zo", "da", "ji", "zu", "de", "do",
			"ba", "bi", "bu", "be", "bo", "pa", "pi", "pu", "pe", "po", "a", "i", "u", "e", "o" };
	private static final String SMALL_Y = "ゃゅょ";
	private static final String Y_VOWELS = "auo";

	public static String toRomaji(String kana) {
		StringBuilder result = new StringBuilder();
		// Set by a small tsu, which doubles the consonant of the syllable after it.
		boolean doubleNext = false;
		for (int i = 0; i < kana.length(); i++) {
			char c = kana.charAt(i);
			if (c == 'っ') {
				doubleNext = true;
				continue;
			}
			int index = KANA.indexOf(c);
			String syllable = index < 0 ? String.valueOf(c) : ROMAJI[index];
			// An i-row syllable followed by a small ya, yu or yo makes one syllable: きゃ is kya,
			// しゃ is sha.
			if (index >= 0 && i + 1 < kana.length() && SMALL_Y.indexOf(kana.charAt(i + 1)) >= 0
					&& syllable.length() > 1 && syllable.endsWith("i")) {
				String stem = syllable.substring(0, syllable.length() - 1);
				// The pre-increment consumes the small character so the loop does not convert it
				// again; its position in SMALL_Y picks the vowel, e.g. ゅ at position 1 gives u.
				char vowel = Y_VOWELS.charAt(SMALL_Y.indexOf(kana.charAt(++i)));
				// Stems that already end in h, or are j, take no y: しゃ gives sh plus a, not shya.
				boolean palatal = stem.equals("sh") || stem.equals("ch") || stem.equals("j");
				syllable = stem + (palatal ? "" : "y") + vowel;
			}
			// Doubling uses the merged syllable; a small tsu before a non-hiragana character, or
			// at the end, is dropped.
			if (doubleNext && index >= 0) {
				// Hepburn writes a doubled ch as tch.
				result.append(syllable.startsWith("ch") ? 't' : syllable.charAt(0));
			}
			doubleNext = false;
			result.append(syllable);
		}
		return result.toString().replace("masendeshita", "masen deshita");
	}
}
