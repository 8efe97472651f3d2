/*
 * Models one verb entry: its kanji, kana and romaji spellings, its meanings, its conjugation group
 * and its study flags. formText builds any VerbForm in any script. Regular entries append
 * group-chosen suffixes to a stem that drops the last character, while isCustom entries go through
 * conjugate, which holds fixed tables keyed on a few hard-coded kanji strings. pickDistractors
 * builds wrong-answer Cards for a quiz by conjugating with the wrong rules, then drops the correct
 * text and pads the list. matches stores its result kind in matchType for getMatchType to read
 * afterwards. pickRandom filters a verb list by level, exclusion, difficulty, favorites and weight
 * before drawing one. buildChoices and conjugate briefly overwrite group or kanji and restore
 * them, so those fields act as shared state during a call.
 */
package com.lorsano.japaneseVerbs.model;

import android.content.Context;

import com.lorsano.japaneseShared.model.Card;
import com.lorsano.japaneseShared.model.RomajiConverter;
import com.lorsano.japaneseShared.model.ScriptType;
import com.lorsano.japaneseShared.model.VerbForm;
import com.lorsano.japaneseShared.model.WordData;
import com.lorsano.japaneseVerbs.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Implements WordData, so shared code can sort, search, pick and turn verbs into Cards without
 * knowing the concrete type. Most fields are public, and both callers and this class's own methods
 * assign them directly.
 */
public class Verb implements WordData, Serializable {
	/**
	 * Identity used for exclusion: pickRandom hands getVerbIndex to excluded.contains, which
	 * autoboxes it to an Integer, so the excluded list must hold Integers for a match to be found.
	 */
	public int verbIndex;

	/**
	 * Compared by first character in matches; formText never reads it, because romaji form text is
	 * always produced from kana.
	 */
	public String romaji;
	/**
	 * Source of kanjiStem and the key that conjugate and buildIrregularChoices compare against
	 * literal strings; it must be non-empty, or charAt(0) and substring(0, length - 1) throw.
	 */
	public String kanji;
	/**
	 * Source of kanaStem, and the sort key for compareReading; an empty value throws in kanaStem
	 * and in matches.
	 */
	public String kana;
	/**
	 * Raw list that is expected to hold Strings: matches casts each element to String,
	 * joinMeanings concatenates them, and toCard copies them all.
	 */
	public ArrayList meanings = new ArrayList();
	/**
	 * Read only through transitivityShortName in describe; a null value makes that switch throw
	 * NullPointerException.
	 */
	public Transitivity transitivity;
	/**
	 * Selects the suffix rules. Group2 takes whole suffixes from group2Suffix. Every other value
	 * goes through conjugationSuffix, whose vowel syllable comes from the matching row in
	 * vowelKana.
	 */
	public GroupOneEnding group;
	/**
	 * Routes formText to the hand-written tables in conjugate and pickDistractors to
	 * buildIrregularChoices, and drops the first-character shortcut in matches for kana and
	 * romaji.
	 */
	public boolean isCustom;
	/**
	 * Kept exclusive with difficult by the setters: setting one to true clears the other.
	 */
	private boolean favorite;
	private boolean difficult;
	/**
	 * pickRandom keeps a verb only when its level is 1 to 5 and the flag for that level is set, so
	 * any other value is never picked.
	 */
	public int level;

	/**
	 * Joins meanings with ", " between items and nothing after the last one: ["a", "b"] gives "a,
	 * b", one item gives that item alone, and an empty list gives "".
	 */
	public String joinMeanings() {
		String ret = "";
		for (int i = 0; i < meanings.size(); i++) {
			ret += meanings.get(i);

			if (i != meanings.size() - 1) ret += ", ";
		}

		return ret;
	}

	@Override
	public boolean matches(String searchKey) {
		// Only the key is lowercased; meanings are compared as stored, so a meaning containing
		// capitals matches only through its lowercase parts. An empty key throws
		// StringIndexOutOfBoundsException at the first charAt(0).
		searchKey = searchKey.toLowerCase();
		// Only a trailing unspaced spelling is rewritten into the spaced one, so the key is
		// compared with form text in that spelling; the same text earlier in the key is left
		// alone.
		if (searchKey.endsWith("masendeshita")) searchKey = searchKey.replace("masendeshita", "masen deshita");

		// A first-character test avoids conjugating every form. Irregular verbs skip it for kana
		// and romaji, where a conjugated form can start otherwise than the dictionary form. Checks
		// run in the order kanji, kana, romaji, meanings, and the first one that hits sets matchType.
		if (kanji.charAt(0) == searchKey.charAt(0)) {
			// Forms are tried in VerbForm declaration order, and the first form whose text starts
			// with the key decides the result, so a key that is a prefix of several forms reports
			// on the earliest one.
			for (int iForm = 0; iForm < VerbForm.values().length; iForm++) {
				String formText = formText(VerbForm.values()[iForm], ScriptType.Kanji);

				if (formText.startsWith(searchKey)) {
					// 0 means the whole form was typed, and 1 means only a prefix of it was typed:
					// for a three-character form, the full three characters give 0 and the first
					// two give 1.
					if (formText.equals(searchKey)) matchType = 0;

					else matchType = 1;

					return true;
				}
			}
		}
		// For isCustom entries every form is conjugated even when the first characters differ,
		// since their forms may not share the dictionary form's first character.
		if (isCustom || kana.charAt(0) == searchKey.charAt(0)) {
			for (int iForm = 0; iForm < VerbForm.values().length; iForm++) {
				String formText = formText(VerbForm.values()[iForm], ScriptType.Kana);

				if (formText.startsWith(searchKey)) {
					if (formText.equals(searchKey)) matchType = 0;

					else matchType = 1;

					return true;
				}
			}
		}
		if (isCustom || romaji.charAt(0) == searchKey.charAt(0)) {
			for (int iForm = 0; iForm < VerbForm.values().length; iForm++) {
				String formText = formText(VerbForm.values()[iForm], ScriptType.Romaji);

				if (formText.startsWith(searchKey)) {
					if (formText.equals(searchKey)) matchType = 0;

					else matchType = 1;

					return true;
				}
			}
		}
		// Meanings are reached only when no script form matched, and they use substring search,
		// not prefix search. With the meaning "to eat", the key "to eat" gives 2, "to" gives 3 and
		// "eat" gives 4.
		for (int i = 0; i < meanings.size(); i++) {
			String m = (String) meanings.get(i);
			if (m.contains(searchKey)) {
				if (m.equals(searchKey)) matchType = 2;

				else if (m.startsWith(searchKey)) matchType = 3;

				else matchType = 4;

				return true;
			}
		}
		// On a miss, matchType is left as the previous call set it, so getMatchType is meaningful
		// only after a true result.
		return false;
	}

	/**
	 * Regular entries are built as stem plus suffix. A two-character kanji spelling gives a
	 * one-character stem, to which the suffix for the form is appended. Kana and romaji both start
	 * from kanaStem, and romaji is converted from that kana text.
	 */
	public String formText(VerbForm verbForm, ScriptType scriptType) {
		if (isCustom) return conjugate(verbForm, scriptType);

		else {
			String formText = "";
			String word = scriptType == ScriptType.Kanji ? kanjiStem() : kanaStem();
			// Only Group2 uses the fixed suffixes; every Group1 value gets conjugationSuffix,
			// which reads group again through vowelKana, teForm and pastForm.
			if (group != GroupOneEnding.Group2) formText = word + conjugationSuffix(verbForm);
			else formText = word + group2Suffix(verbForm);

			if (scriptType == ScriptType.Romaji) formText = RomajiConverter.toRomaji(formText);
			return formText;
		}
	}

	/**
	 * The correct answer is removed by text comparison after all choices are built, which catches
	 * candidates from addChoice and addPlainChoice that did not check it themselves. The list is
	 * padded with blank Cards up to neededCount but never trimmed, so more candidates than
	 * neededCount are all returned, shuffled.
	 */
	public List pickDistractors(VerbForm verbForm, String excludedText, int neededCount) {
		List choices;
		if (isCustom) choices = buildIrregularChoices(verbForm);
		else choices = buildChoices(verbForm);
		// Walks backwards so that remove(i) shifts only entries that have already been checked; a
		// forward loop would skip the element after each removal.
		for (int i = choices.size() - 1; i >= 0; i--)
			if (((Card) choices.get(i)).getText().compareTo(excludedText) == 0) choices.remove(i);
		// Starts at the current size, so no padding is added when there are already neededCount or
		// more choices; with 2 choices and neededCount 4, two blank Cards are appended.
		for (int i = choices.size(); i < neededCount; i++)
			choices.add(new Card());
		Collections.shuffle(choices);
		return choices;
	}

	/**
	 * Every candidate goes through addConjugatedChoice, which drops any text equal to the correct
	 * kanji form in excludedText and any text already in the list, so the steps below can propose
	 * overlapping or correct forms without creating duplicates.
	 */
	private List buildChoices(VerbForm verbForm) {
		List choices = new ArrayList();
		Random r = new Random();
		// The correct form is computed before the group swap below, so it always reflects the
		// verb's real group.
		String excludedText = formText(verbForm, ScriptType.Kanji);
		// Both stems are passed to each addConjugatedChoice, which turns the kanji candidate into
		// kana by replacing the first occurrence of the kanji stem with the kana stem.
		String kanjiStem = kanjiStem();
		String kanaStem = kanaStem();
		// A Group1 verb gets the Group2 suffix appended to its stem, which is the wrong
		// conjugation class; Group2 verbs take the else branch, which applies Group1Ru rules
		// instead.
		if (group != GroupOneEnding.Group2) addConjugatedChoice(choices, excludedText, kanjiStem + group2Suffix(verbForm), kanjiStem, kanaStem);
		else {
			// group 2 verbs get the group 1 -ru conjugation as a distractor
			group = GroupOneEnding.Group1Ru;
			addConjugatedChoice(choices, excludedText, formText(verbForm, ScriptType.Kanji), kanjiStem, kanaStem);
			// Restoring group must happen before the suffixFor and vowelKana calls below, because
			// they read group and would otherwise conjugate with the borrowed Group1Ru rules.
			group = GroupOneEnding.Group2;
		}
		// These eight checks pair each plain form with the polite form of the same tense and
		// polarity, in both directions, so the distractor is the same meaning in the wrong
		// politeness level.
		if (verbForm == VerbForm.PlainNegativeNonPast) addConjugatedChoice(choices, excludedText, kanjiStem + suffixFor(VerbForm.PoliteNegativeNonPast), kanjiStem, kanaStem);
		if (verbForm == VerbForm.PlainNegativePast) addConjugatedChoice(choices, excludedText, kanjiStem + suffixFor(VerbForm.PoliteNegativePast), kanjiStem, kanaStem);
		if (verbForm == VerbForm.PlainNonPast) addConjugatedChoice(choices, excludedText, kanjiStem + suffixFor(VerbForm.PoliteNonPast), kanjiStem, kanaStem);
		if (verbForm == VerbForm.PlainPast) addConjugatedChoice(choices, excludedText, kanjiStem + suffixFor(VerbForm.PolitePast), kanjiStem, kanaStem);
		if (verbForm == VerbForm.PoliteNegativeNonPast) addConjugatedChoice(choices, excludedText, kanjiStem + suffixFor(VerbForm.PlainNegativeNonPast), kanjiStem, kanaStem);
		if (verbForm == VerbForm.PoliteNegativePast) addConjugatedChoice(choices, excludedText, kanjiStem + suffixFor(VerbForm.PlainNegativePast), kanjiStem, kanaStem);
		if (verbForm == VerbForm.PoliteNonPast) addConjugatedChoice(choices, excludedText, kanjiStem + suffixFor(VerbForm.PlainNonPast), kanjiStem, kanaStem);
		if (verbForm == VerbForm.PolitePast) addConjugatedChoice(choices, excludedText, kanjiStem + suffixFor(VerbForm.PlainPast), kanjiStem, kanaStem);
		// Adds up to three other real forms of the same verb. The loop stops when waysToGo reaches
		// 0 or after 10 draws. waysToGo drops even when addConjugatedChoice rejects a duplicate,
		// so fewer than three may be added.
		int attempts = 10;
		int waysToGo = 3;
		do {
			// The postfix decrement tests the old value, so exactly 10 draws can run before the
			// break.
			if (attempts-- <= 0) break;
			// nextInt(length - 1) yields indices 0 to length − 2.
			int newFormIndex = r.nextInt(VerbForm.values().length - 1);
			VerbForm newForm = VerbForm.values()[newFormIndex];
			if (newForm != verbForm) {
				addConjugatedChoice(choices, excludedText, formText(newForm, ScriptType.Kanji), kanjiStem
						, kanaStem);
				waysToGo--;
			}
		} while (waysToGo != 0);
		// Up to 8 draws of another group's te or past ending on this verb's stem; repeated or
		// correct endings are rejected by addConjugatedChoice, so the number added varies.
		int groupDraws = 8;
		// Each remaining case adds hand-chosen wrong endings built from this verb's own vowelKana
		// row plus fixed kana tails; forms without a case add nothing more here.
		switch (verbForm) {
			default:
				break;
			case Te:
			case PlainPast:
				do {
					// This break leaves only the do-while loop; the break below then leaves the
					// switch.
					if (groupDraws-- <= 0) break;
					int newGroupIndex = r.nextInt(GroupOneEnding.values().length - 1);
					GroupOneEnding newGroup = GroupOneEnding.values()[newGroupIndex];
					// Te takes teForm and PlainPast takes pastForm; a Group2 draw returns "",
					// which proposes the bare stem.
					addConjugatedChoice(choices, excludedText, kanjiStem + (verbForm != VerbForm.Te ? pastForm(newGroup) : teForm(newGroup)), kanjiStem, kanaStem);
				} while (true);
				break;
			case PlainNonPast:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.O), kanjiStem, kanaStem);
				break;
			case PlainVolitional:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.O), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U) + "\u3046", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U) + "\u3060\u308D\u3046", kanjiStem, kanaStem);
				break;
			case PlainNegativeNonPast:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + suffixFor(verbForm), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U) + suffixFor(verbForm), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u306A\u3063\u305F", kanjiStem, kanaStem);
				break;
			case PlainNegativePast:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + suffixFor(verbForm), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.O) + suffixFor(verbForm), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u306A\u3044\u305F", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u306A\u3044", kanjiStem, kanaStem);
				break;
			case Conditional:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u306F", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U) + "\u3070", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E), kanjiStem, kanaStem);
				break;
			case Imperative:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u3070", kanjiStem, kanaStem);
				break;
			case PoliteNonPast:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U) + "\u307E\u3059", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u307E\u3059", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u307E\u3059\u304b", kanjiStem, kanaStem);
				break;
			case PoliteNegativeNonPast:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U) + "\u307E\u305B\u3093", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u307E\u305B\u3093", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + "\u307E\u3057\u305F", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + "\u307E\u305B\u3093\u3067\u3059", kanjiStem, kanaStem);
				break;
			case PolitePast:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U) + "\u307E\u3057\u305F", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u307E\u3057\u305F", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + "\u307E\u3059\u3067\u3057\u305F", kanjiStem, kanaStem);
				break;
			case PoliteNegativePast:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u307E\u305B\u3093\u3067\u3057\u305F", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.U) + "\u307E\u305B\u3093\u3067\u3057\u305F", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + "\u307E\u3059\u3067\u3057\u305F", kanjiStem, kanaStem);
				break;
			case PoliteVolitional:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u307E\u3057\u3087\u3046", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + "\u307E\u3057\u3087", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + "\u307E\u3057\u3046", kanjiStem, kanaStem);
				break;
			case Potential:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u308B", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E), kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.I) + "\u308B", kanjiStem, kanaStem);
				break;
			case Passive:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u305B\u308B", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u308B", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u3089\u308B", kanjiStem, kanaStem);
				break;
			case Causative:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u308C\u308B", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u308B", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u305B\u3055\u308B", kanjiStem, kanaStem);
				break;
			case CausativePassive:
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u308C\u3055\u305B\u308B", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.E) + "\u3089\u308C\u305B\u308B", kanjiStem, kanaStem);
				addConjugatedChoice(choices, excludedText, kanjiStem + vowelKana(VowelEnding.A) + "\u305B\u308B", kanjiStem, kanaStem);
				break;
		}
		return choices;
	}

	/**
	 * Chooses a table by exact kanji text. The first two words start from buildChoices and add one
	 * extra distractor. The three kanji spellings in the third branch share a table with
	 * per-spelling prefixes, and the last word uses one text for both scripts. Any other isCustom
	 * entry gets an empty list, which pickDistractors fills with blank Cards.
	 */
	private List buildIrregularChoices(VerbForm verbForm) {
		List choices = new ArrayList();
		if (kanji.equalsIgnoreCase("\u3042\u308B")) {
			choices = buildChoices(verbForm);
			switch (verbForm) {
				default:
					break;
				case PlainNegativeNonPast:
					// The two stem arguments are equal, so the replaceFirst in addConjugatedChoice
					// changes nothing and the Card's kana equals its kanji text; the literal
					// correct text is passed so the distractor is checked against it.
					addConjugatedChoice(choices, "\u306A\u3044", "\u3042\u3089\u306A\u3044", "\u3042", "\u3042");
					break;
				case PlainNegativePast:
					addConjugatedChoice(choices, "\u306A\u304B\u3063\u305F", "\u3042\u3089\u306A\u304B\u3063\u305F", "\u3042", "\u3042");
					break;
			}
		}
		if (kanji.equalsIgnoreCase("\u884C\u304F")) {
			choices = buildChoices(verbForm);
			switch (verbForm) {
				default:
					break;
				case Te:
				case PlainPast:
					// The correct and wrong texts are picked by form. The kana is derived by
					// replacing the first kanji character with the given kana character, the same
					// substitution conjugate uses for this word.
					addConjugatedChoice(choices, verbForm != VerbForm.PlainPast ? "\u884C\u3063\u3066" : "\u884C\u3063\u305F", verbForm != VerbForm.PlainPast ? "\u884C\u3044\u3066" : "\u884C\u3044\u305F", "\u884C", "\u3044");
					break;
			}
		}
		if (kanji.equalsIgnoreCase("\u6765\u308B") || kanji.equalsIgnoreCase("\u6301\u3063\u3066\u6765\u308B") || kanji.equalsIgnoreCase("\u9023\u308C\u3066\u6765\u308B")) {
			// Empty prefixes leave the base spelling unchanged; the two compound spellings below
			// set matching kanji and kana prefixes, so every candidate in the table gets the same
			// prefix in both scripts.
			String prefixKanji = "";
			String prefixKana = "";
			if (kanji.equalsIgnoreCase("\u6301\u3063\u3066\u6765\u308B")) {
				prefixKanji = "\u6301\u3063\u3066";
				prefixKana = "\u3082\u3063\u3066";
			}
			if (kanji.equalsIgnoreCase("\u9023\u308C\u3066\u6765\u308B")) {
				prefixKanji = "\u9023\u308C\u3066";
				prefixKana = "\u3064\u308C\u3066";
			}
			// These texts are not checked against the correct answer here; pickDistractors removes
			// any of them whose text equals the correct form.
			switch (verbForm) {
				case PlainNonPast:
					addChoice(choices, prefixKanji + "\u6765\u307E\u3059",
							prefixKana + "\u304D\u307E\u3059");
					addChoice(choices, prefixKanji + "\u6765\u305F", prefixKana + "\u304D\u305F");
					addChoice(choices, prefixKanji + "\u6765\u308C", prefixKana + "\u304D\u308C");
					addChoice(choices, prefixKanji + "\u6765\u308D", prefixKana + "\u3053\u308D");
					break;
				case PlainNegativeNonPast:
					addChoice(choices, prefixKanji + "\u6765\u306A\u304B\u3063\u305F", prefixKana + "\u3053\u306A\u304B\u3063\u305F");
					addChoice(choices, prefixKanji + "\u6765\u307E\u305B\u3093", prefixKana + "\u304D\u307E\u305B\u3093");
					addChoice(choices, prefixKanji + "\u6765\u308B", prefixKana + "\u304F\u308B");
					addChoice(choices, prefixKanji + "\u6765\u308A\u306A\u3044", prefixKana + "\u304D\u308A\u306A\u3044");
					break;
				case PlainPast:
					addChoice(choices, prefixKanji + "\u6765\u307E\u305B\u3093", prefixKana + "\u304D\u307E\u305B\u3093");
					addChoice(choices, prefixKanji + "\u6765\u307E\u3057\u305F", prefixKana + "\u304D\u307E\u3057\u305F");
					addChoice(choices, prefixKanji + "\u6765\u3063\u305F", prefixKana + "\u304D\u3063\u305F");
					addChoice(choices, prefixKanji + "\u6765\u3044\u305F", prefixKana + "\u304D\u3044\u305F");
					break;
				case PlainNegativePast:
					addChoice(choices, prefixKanji + "\u6765\u307E\u305B\u3093\u3067\u3059", prefixKana + "\u304D\u307E\u305B\u3093\u3067\u3059");
					addChoice(choices, prefixKanji + "\u6765\u307E\u305B\u3093\u3067\u3057\u305F", prefixKana + "\u304D\u307E\u305B\u3093\u3067\u3057\u305F");
					addChoice(choices, prefixKanji + "\u6765\u306A\u3044", prefixKana + "\u3053\u306A\u3044");
					addChoice(choices, prefixKanji + "\u6765\u308A\u306A\u304B\u3063\u305F", prefixKana + "\u304D\u308A\u306A\u304B\u3063\u305F");
					break;
				case PlainVolitional:
					addChoice(choices, prefixKanji + "\u6765\u307E\u3057\u3087\u3046", prefixKana + "\u3053\u307E\u3057\u3087\u3046");
					addChoice(choices, prefixKanji + "\u6765\u3044", prefixKana + "\u3053\u3044");
					addChoice(choices, prefixKanji + "\u6765\u3088", prefixKana + "\u3053\u3088");
					addChoice(choices, prefixKanji + "\u6765\u3066", prefixKana + "\u304D\u3066");
					break;
				case Te:
					addChoice(choices, prefixKanji + "\u6765\u3063\u3066", prefixKana + "\u304D\u3063\u3066");
					addChoice(choices, prefixKanji + "\u6765\u3044\u3066", prefixKana + "\u304D\u3044\u3066");
					addChoice(choices, prefixKanji + "\u6765\u305F", prefixKana + "\u304D\u305F");
					addChoice(choices, prefixKanji + "\u6765\u308A\u3066", prefixKana + "\u304D\u308A\u3066");
					break;
				case Conditional:
					addChoice(choices, prefixKanji + "\u6765\u308C", prefixKana + "\u304F\u308C");
					addChoice(choices, prefixKanji + "\u6765\u308B", prefixKana + "\u304F\u308B");
					addChoice(choices, prefixKanji + "\u6765\u308A\u3070", prefixKana + "\u304F\u308A\u3070");
					addChoice(choices, prefixKanji + "\u6765\u3070", prefixKana + "\u304F\u3070");
					break;
				case Imperative:
					addChoice(choices, prefixKanji + "\u6765\u308C", prefixKana + "\u3053\u308C");
					addChoice(choices, prefixKanji + "\u6765\u3048", prefixKana + "\u3053\u3048");
					addChoice(choices, prefixKanji + "\u6765\u308B", prefixKana + "\u304F\u308B");
					addChoice(choices, prefixKanji + "\u6765\u308C\u3070", prefixKana + "\u304F\u308C\u3070");
					break;
				case PoliteNonPast:
					addChoice(choices, prefixKanji + "\u6765\u308B", prefixKana + "\u304F\u308B");
					addChoice(choices, prefixKanji + "\u6765\u307E\u305B\u3093", prefixKana + "\u304D\u307E\u305B\u3093");
					addChoice(choices, prefixKanji + "\u6765\u306A\u3044", prefixKana + "\u3053\u306A\u3044");
					addChoice(choices, prefixKanji + "\u6765\u308A\u307E\u3059", prefixKana + "\u304D\u308A\u307E\u3059");
					break;
				case PoliteNegativeNonPast:
					addChoice(choices, prefixKanji + "\u6765\u306A\u3044", prefixKana + "\u3053\u306A\u3044");
					addChoice(choices, prefixKanji + "\u6765\u307E\u3057\u305F", prefixKana + "\u304D\u307E\u3057\u305F");
					addChoice(choices, prefixKanji + "\u6765\u308A\u307E\u305B\u3093", prefixKana + "\u304D\u308A\u307E\u305B\u3093");
					addChoice(choices, prefixKanji + "\u6765\u306A\u304B\u3063\u305F", prefixKana + "\u3053\u306A\u304B\u3063\u305F");
					break;
				case PolitePast:
					addChoice(choices, prefixKanji + "\u6765\u307E\u3059", prefixKana + "\u304D\u307E\u3059");
					addChoice(choices, prefixKanji + "\u6765\u305F", prefixKana + "\u304D\u305F");
					addChoice(choices, prefixKanji + "\u6765\u308A\u307E\u3057\u305F", prefixKana + "\u304D\u308A\u307E\u3057\u305F");
					addChoice(choices, prefixKanji + "\u6765\u3063\u305F", prefixKana + "\u304D\u3063\u305F");
					break;
				case PoliteNegativePast:
					addChoice(choices, prefixKanji + "\u6765\u308A\u307E\u305B\u3093\u3067\u3057\u305F", prefixKana + "\u304D\u308A\u307E\u305B\u3093\u3067\u3057\u305F");
					addChoice(choices, prefixKanji + "\u6765\u306A\u304B\u3063\u305F", prefixKana + "\u3053\u306A\u304B\u3063\u305F");
					addChoice(choices, prefixKanji + "\u6765\u307E\u305B\u3093", prefixKana + "\u304D\u307E\u305B\u3093");
					addChoice(choices, prefixKanji + "\u6765\u307E\u305B\u3093\u3067\u3059", prefixKana + "\u304D\u307E\u305B\u3093\u3067\u3059");
					break;
				case PoliteVolitional:
					addChoice(choices, prefixKanji + "\u6765\u3088\u3046", prefixKana + "\u3053\u3088\u3046");
					addChoice(choices, prefixKanji + "\u6765\u307E\u3059", prefixKana + "\u304D\u307E\u3059");
					addChoice(choices, prefixKanji + "\u6765\u307E\u3057\u3087", prefixKana + "\u304D\u307E\u3057\u3087");
					addChoice(choices, prefixKanji + "\u6765\u305F", prefixKana + "\u304D\u305F");
					break;
				case Potential:
					addChoice(choices, prefixKanji + "\u6765\u308C", prefixKana + "\u3053\u308C");
					addChoice(choices, prefixKanji + "\u6765\u3048", prefixKana + "\u3053\u3048");
					addChoice(choices, prefixKanji + "\u6765\u3089\u308B", prefixKana + "\u3053\u3089\u308B");
					addChoice(choices, prefixKanji + "\u6765\u308C\u308B", prefixKana + "\u3053\u308C\u308B");
					break;
				case Passive:
					addChoice(choices, prefixKanji + "\u6765\u308C\u3089\u308B", prefixKana + "\u3053\u308C\u3089\u308B");
					addChoice(choices, prefixKanji + "\u6765\u3055\u305B\u308B", prefixKana + "\u3053\u3055\u305B\u308B");
					addChoice(choices, prefixKanji + "\u6765\u3089\u308B", prefixKana + "\u3053\u3089\u308B");
					addChoice(choices, prefixKanji + "\u6765\u308C\u308B", prefixKana + "\u3053\u308C\u308B");
					break;
				case Causative:
					addChoice(choices, prefixKanji + "\u6765\u3055\u308B", prefixKana + "\u3053\u3055\u308B");
					addChoice(choices, prefixKanji + "\u6765\u305B\u305B\u308B", prefixKana + "\u3053\u305B\u305B\u308B");
					addChoice(choices, prefixKanji + "\u6765\u3055\u308C\u308B", prefixKana + "\u3053\u3055\u308C\u308B");
					addChoice(choices, prefixKanji + "\u6765\u3089\u305B\u308B", prefixKana + "\u3053\u3089\u305B\u308B");
					break;
				case CausativePassive:
					addChoice(choices, prefixKanji + "\u6765\u3055\u305B\u308B", prefixKana + "\u3053\u3055\u305B\u308B");
					addChoice(choices, prefixKanji + "\u6765\u3055\u3089\u308C\u308B", prefixKana + "\u3053\u3055\u3089\u308C\u308B");
					addChoice(choices, prefixKanji + "\u6765\u305B\u3089\u308C\u308B", prefixKana + "\u3053\u305B\u3089\u308C\u308B");
					addChoice(choices, prefixKanji + "\u6765\u3089\u308C\u3055\u305B\u308B", prefixKana + "\u3053\u3089\u308C\u3055\u305B\u308B");
					break;
			}
		}
		// addPlainChoice writes the same text as kanji and kana, since this word has no separate
		// kanji spelling in these tables.
		if (kanji.equalsIgnoreCase("\u3059\u308B")) switch (verbForm) {
			case PlainNonPast:
				addPlainChoice(choices, "\u3059\u307E\u3059");
				addPlainChoice(choices, "\u3057\u308B");
				addPlainChoice(choices, "\u3057\u307E\u3059");
				addPlainChoice(choices, "\u3059\u308D");
				break;
			case PlainNegativeNonPast:
				addPlainChoice(choices, "\u3057\u306A\u304B\u3063\u305F");
				addPlainChoice(choices, "\u3057\u307E\u305B\u3093");
				addPlainChoice(choices, "\u3057\u308B");
				addPlainChoice(choices, "\u3057\u308A\u306A\u3044");
				break;
			case PlainPast:
				addPlainChoice(choices, "\u3057\u307E\u305B\u3093");
				addPlainChoice(choices, "\u3057\u307E\u3057\u305F");
				addPlainChoice(choices, "\u3057\u3063\u305F");
				addPlainChoice(choices, "\u3057\u3044\u305F");
				break;
			case PlainNegativePast:
				addPlainChoice(choices, "\u3057\u307E\u305B\u3093\u3067\u3059");
				addPlainChoice(choices, "\u3057\u307E\u305B\u3093\u3067\u3057\u305F");
				addPlainChoice(choices, "\u3057\u306A\u3044");
				addPlainChoice(choices, "\u3057\u308A\u306A\u304B\u3063\u305F");
				break;
			case PlainVolitional:
				addPlainChoice(choices, "\u3057\u307E\u3057\u3087\u3046");
				addPlainChoice(choices, "\u3057\u3044");
				addPlainChoice(choices, "\u3057\u3088");
				addPlainChoice(choices, "\u3057\u3066");
				break;
			case Te:
				addPlainChoice(choices, "\u3057\u3063\u3066");
				addPlainChoice(choices, "\u3057\u3044\u3066");
				addPlainChoice(choices, "\u3057\u305F");
				addPlainChoice(choices, "\u3057\u308A\u3066");
				break;
			case Conditional:
				addPlainChoice(choices, "\u3059\u308C");
				addPlainChoice(choices, "\u3059\u308B");
				addPlainChoice(choices, "\u3057\u308C\u3070");
				addPlainChoice(choices, "\u3059\u3070");
				break;
			case Imperative:
				addPlainChoice(choices, "\u305B\u308C");
				addPlainChoice(choices, "\u3057\u3048");
				addPlainChoice(choices, "\u305B\u308B");
				addPlainChoice(choices, "\u3059\u308C\u3070");
				break;
			case PoliteNonPast:
				addPlainChoice(choices, "\u3057\u308B");
				addPlainChoice(choices, "\u3057\u307E\u305B\u3093");
				addPlainChoice(choices, "\u3057\u306A\u3044");
				addPlainChoice(choices, "\u3057\u308A\u307E\u3059");
				break;
			case PoliteNegativeNonPast:
				addPlainChoice(choices, "\u3057\u306A\u3044");
				addPlainChoice(choices, "\u3057\u307E\u3057\u305F");
				addPlainChoice(choices, "\u3057\u308A\u307E\u305B\u3093");
				addPlainChoice(choices, "\u3057\u306A\u304B\u3063\u305F");
				break;
			case PolitePast:
				addPlainChoice(choices, "\u3057\u307E\u3059");
				addPlainChoice(choices, "\u3057\u305F");
				addPlainChoice(choices, "\u3057\u308A\u307E\u3057\u305F");
				addPlainChoice(choices, "\u3057\u3063\u305F");
				break;
			case PoliteNegativePast:
				addPlainChoice(choices, "\u3057\u308A\u307E\u305B\u3093\u3067\u3057\u305F");
				addPlainChoice(choices, "\u3057\u306A\u304B\u3063\u305F");
				addPlainChoice(choices, "\u3057\u307E\u305B\u3093");
				addPlainChoice(choices, "\u3057\u307E\u305B\u3093\u3067\u3059");
				break;
			case PoliteVolitional:
				addPlainChoice(choices, "\u3057\u3088\u3046");
				addPlainChoice(choices, "\u3057\u307E\u3059");
				addPlainChoice(choices, "\u3057\u307E\u3057\u3087");
				addPlainChoice(choices, "\u3057\u305F");
				break;
			case Potential:
				addPlainChoice(choices, "\u3067\u304D\u3089\u308C\u308B");
				addPlainChoice(choices, "\u3067\u3051\u308B");
				addPlainChoice(choices, "\u3059\u308C\u308B");
				addPlainChoice(choices, "\u3059\u3089\u308C\u308B");
				break;
			case Passive:
				addPlainChoice(choices, "\u3067\u304D\u308B");
				addPlainChoice(choices, "\u3055\u305B\u308B");
				addPlainChoice(choices, "\u3055\u3089\u308C\u308B");
				addPlainChoice(choices, "\u3059\u3089\u308C\u308B");
				break;
			case Causative:
				addPlainChoice(choices, "\u3057\u305B\u308B");
				addPlainChoice(choices, "\u3055\u308C\u308B");
				addPlainChoice(choices, "\u3055\u305B\u3089\u308B");
				addPlainChoice(choices, "\u3059\u3055\u305B\u308B");
				break;
			case CausativePassive:
				addPlainChoice(choices, "\u3057\u305B\u3089\u308C\u308B");
				addPlainChoice(choices, "\u3055\u3089\u308C\u3055\u305B\u308B");
				addPlainChoice(choices, "\u3055\u305B\u308C\u308B");
				addPlainChoice(choices, "\u3059\u305B\u3089\u308C\u308B");
				break;
		}
		return choices;
	}

	/**
	 * A candidate is added only when it differs from correctChoice and no existing Card has the
	 * same first kanji entry. The kana text swaps the first match of wordForm for kanaForm, and
	 * since replaceFirst takes a regular expression, wordForm is matched as a pattern. The romaji
	 * is then converted from that kana.
	 */
	private void addConjugatedChoice(List choices, String correctChoice, String conjugatedWord, String wordForm, String kanaForm) {
		if (!correctChoice.equals(conjugatedWord)) {
			boolean isUnique = true;
			for (int i = 0; i < choices.size(); i++) {
				// Every Card seen here was built by one of the add helpers and holds a kanji
				// entry; the blank Cards from pickDistractors are appended only after all choices
				// are built.
				if (((String) ((Card)choices.get(i)).kanji.get(0)).equals(conjugatedWord)) {
					isUnique = false;
					break;
				}
			}

			if (isUnique) {
				Card choice = new Card();
				choice.kanji.add(conjugatedWord);
				choice.kana.add(conjugatedWord.replaceFirst(wordForm, kanaForm));
				choice.romaji.add(RomajiConverter.toRomaji((String) choice.kana.get(0)));
				choices.add(choice);
			}
		}
	}

	/**
	 * Unlike addConjugatedChoice, this helper takes both spellings ready-made and does not compare
	 * against the correct answer. It builds the Card before the duplicate check, then discards it
	 * if the kanji text is already present.
	 */
	private void addChoice(List choices, String kanjiWord, String kanaWord) {
		boolean isUnique = true;
		Card choice = new Card();
		choice.kanji.add(kanjiWord);
		choice.kana.add(kanaWord);
		choice.romaji.add(RomajiConverter.toRomaji((String) choice.kana.get(0)));
		for (int i = 0; i < choices.size(); i++) if (((String) ((Card)choices.get(i)).kanji.get(0)).equals(kanjiWord)) {
			isUnique = false;
			break;
		}

		if (isUnique) choices.add(choice);
	}

	/**
	 * Uses one text as both kanji and kana, with romaji converted from it; duplicates are found by
	 * kanji text, as in addChoice.
	 */
	private void addPlainChoice(List choices, String plainWord) {
		boolean isUnique = true;
		Card choice = new Card();
		choice.kanji.add(plainWord);
		choice.kana.add(plainWord);
		choice.romaji.add(RomajiConverter.toRomaji((String) choice.kana.get(0)));
		for (int i = 0; i < choices.size(); i++) if (((String) ((Card)choices.get(i)).kanji.get(0)).equals(plainWord)) {
			isUnique = false;
			break;
		}

		if (isUnique) choices.add(choice);
	}

	/**
	 * Drops exactly one trailing character, so a three-character spelling yields its first two; a
	 * one-character spelling yields "", and an empty one throws.
	 */
	private String kanjiStem() {
		return kanji.substring(0, kanji.length() - 1);
	}

	private String kanaStem() {
		return kana.substring(0, kana.length() - 1);
	}

	/**
	 * Most forms join a vowel syllable from the group's vowelKana row with a fixed tail. PlainPast
	 * and Te instead take whole group-specific endings from pastForm and teForm. A form not listed
	 * yields "".
	 */
	private String conjugationSuffix(VerbForm verbForm) {
		String resultForm = "";
		switch (verbForm) {
			case PlainNonPast:
				resultForm = vowelKana(VowelEnding.U);
				break;
			case PlainNegativeNonPast:
				resultForm = vowelKana(VowelEnding.A) + "\u306A\u3044";
				break;
			case PlainPast:
				resultForm = pastForm(group);
				break;
			case PlainNegativePast:
				resultForm = vowelKana(VowelEnding.A) + "\u306A\u304B\u3063\u305F";
				break;
			case PlainVolitional:
				resultForm = vowelKana(VowelEnding.O) + "\u3046";
				break;
			case Te:
				resultForm = teForm(group);
				break;
			case Conditional:
				resultForm = vowelKana(VowelEnding.E) + "\u3070";
				break;
			case Imperative:
				resultForm = vowelKana(VowelEnding.E);
				break;
			case PoliteNonPast:
				resultForm = vowelKana(VowelEnding.I) + "\u307E\u3059";
				break;
			case PoliteNegativeNonPast:
				resultForm = vowelKana(VowelEnding.I) + "\u307E\u305B\u3093";
				break;
			case PolitePast:
				resultForm = vowelKana(VowelEnding.I) + "\u307E\u3057\u305F";
				break;
			case PoliteNegativePast:
				resultForm = vowelKana(VowelEnding.I) + "\u307E\u305B\u3093\u3067\u3057\u305F";
				break;
			case PoliteVolitional:
				resultForm = vowelKana(VowelEnding.I) + "\u307E\u3057\u3087\u3046";
				break;
			case Potential:
				resultForm = vowelKana(VowelEnding.E) + "\u308B";
				break;
			case Passive:
				resultForm = vowelKana(VowelEnding.A) + "\u308C\u308B";
				break;
			case Causative:
				resultForm = vowelKana(VowelEnding.A) + "\u305B\u308B";
				break;
			case CausativePassive:
				resultForm = vowelKana(VowelEnding.A) + "\u305B\u3089\u308C\u308B";
				break;
		}
		return resultForm;
	}

	/**
	 * Group2 suffixes attach straight to the stem with no vowel syllable, so the result never
	 * depends on group.
	 */
	private String group2Suffix(VerbForm verbForm) {
		String resultForm = "";
		switch (verbForm) {
			case PlainNonPast:
				resultForm = "\u308B";
				break;
			case PlainNegativeNonPast:
				resultForm = "\u306A\u3044";
				break;
			case PlainPast:
				resultForm = "\u305F";
				break;
			case PlainNegativePast:
				resultForm = "\u306A\u304B\u3063\u305F";
				break;
			case PlainVolitional:
				resultForm = "\u3088\u3046";
				break;
			case Te:
				resultForm = "\u3066";
				break;
			case Conditional:
				resultForm = "\u308C\u3070";
				break;
			case Imperative:
				resultForm = "\u308D";
				break;
			case PoliteNonPast:
				resultForm = "\u307E\u3059";
				break;
			case PoliteNegativeNonPast:
				resultForm = "\u307E\u305B\u3093";
				break;
			case PolitePast:
				resultForm = "\u307E\u3057\u305F";
				break;
			case PoliteNegativePast:
				resultForm = "\u307E\u305B\u3093\u3067\u3057\u305F";
				break;
			case PoliteVolitional:
				resultForm = "\u307E\u3057\u3087\u3046";
				break;
			case Potential:
				resultForm = "\u3089\u308C\u308B";
				break;
			case Passive:
				resultForm = "\u3089\u308C\u308B";
				break;
			case Causative:
				resultForm = "\u3055\u305B\u308B";
				break;
			case CausativePassive:
				resultForm = "\u3055\u305B\u3089\u308C\u308B";
				break;
		}
		return resultForm;
	}

	/**
	 * Picks the suffix table by the current group, which buildChoices may have swapped at that
	 * moment.
	 */
	private String suffixFor(VerbForm verbForm) {
		if (group == GroupOneEnding.Group2) return group2Suffix(verbForm);
		else return conjugationSuffix(verbForm);
	}

	private String vowelKana(VowelEnding vowelEnding) {
		switch (group) {
			case Group1Bu:
				switch (vowelEnding) {
					case A:
						return "\u3070";
					case U:
						return "\u3076";
					case O:
						return "\u307C";
					case E:
						return "\u3079";
					case I:
						return "\u3073";
				}
			case Group1Mu:
				switch (vowelEnding) {
					case A:
						return "\u307E";
					case U:
						return "\u3080";
					case O:
						return "\u3082";
					case E:
						return "\u3081";
					case I:
						return "\u307F";
				}
			case Group1Nu:
				switch (vowelEnding) {
					case A:
						return "\u306A";
					case U:
						return "\u306C";
					case O:
						return "\u306E";
					case E:
						return "\u306D";
					case I:
						return "\u306B";
				}
			case Group1Ku:
				switch (vowelEnding) {
					case A:
						return "\u304B";
					case U:
						return "\u304F";
					case O:
						return "\u3053";
					case E:
						return "\u3051";
					case I:
						return "\u304D";
				}
			case Group1Gu:
				switch (vowelEnding) {
					case A:
						return "\u304C";
					case U:
						return "\u3050";
					case O:
						return "\u3054";
					case E:
						return "\u3052";
					case I:
						return "\u304E";
				}
			case Group1Su:
				switch (vowelEnding) {
					case A:
						return "\u3055";
					case U:
						return "\u3059";
					case O:
						return "\u305D";
					case E:
						return "\u305B";
					case I:
						return "\u3057";
				}
			case Group1U:
				switch (vowelEnding) {
					case A:
						return "\u308F";
					case U:
						return "\u3046";
					case O:
						return "\u304A";
					case E:
						return "\u3048";
					case I:
						return "\u3044";
				}
			case Group1Ru:
			case Group2:
				switch (vowelEnding) {
					case A:
						return "\u3089";
					case U:
						return "\u308B";
					case O:
						return "\u308D";
					case E:
						return "\u308C";
					case I:
						return "\u308A";
				}
			case Group1Tsu:
				switch (vowelEnding) {
					case A:
						return "\u305F";
					case I:
						return "\u3061";
					case U:
						return "\u3064";
					case E:
						return "\u3066";
					case O:
						return "\u3068";
				}
			default:
				return "";
		}
	}

	/**
	 * Group2 returns "" because its te ending comes from group2Suffix; buildChoices relies on this
	 * when drawing random groups, since a Group2 draw proposes the bare stem.
	 */
	private String teForm(GroupOneEnding groupOne) {
		switch (groupOne) {
			case Group1Bu:
			case Group1Mu:
			case Group1Nu:
				return "\u3093\u3067";
			case Group1Ku:
				return "\u3044\u3066";
			case Group1Gu:
				return "\u3044\u3067";
			case Group1Ru:
			case Group1Tsu:
			case Group1U:
				return "\u3063\u3066";
			case Group1Su:
				return "\u3057\u3066";
			case Group2:
			default:
				return "";
		}
	}

	/**
	 * Same grouping as teForm; Group2 and any unlisted value give "".
	 */
	private String pastForm(GroupOneEnding groupOne) {
		switch (groupOne) {
			case Group1Bu:
			case Group1Mu:
			case Group1Nu:
				return "\u3093\u3060";
			case Group1Ku:
				return "\u3044\u305F";
			case Group1Gu:
				return "\u3044\u3060";
			case Group1Ru:
			case Group1Tsu:
			case Group1U:
				return "\u3063\u305F";
			case Group1Su:
				return "\u3057\u305F";
			case Group2:
			default:
				return "";
		}
	}

	/**
	 * Looks up fixed texts for a few hard-coded kanji strings, using independent ifs so that only
	 * the matching branch sets text; an unmatched kanji returns "". One table covers every script
	 * for the first and third words. The second word swaps one character for non-kanji scripts.
	 * The fourth has separate kanji and kana tables, and the compounds reuse the fourth through
	 * recursion.
	 */
	private String conjugate(VerbForm verbForm, ScriptType scriptType) {
		String text = "";
		if (kanji.equalsIgnoreCase("\u3042\u308B")) {
			switch (verbForm) {
				case PlainNonPast:
					text = "\u3042\u308B";
					break;
				case PlainNegativeNonPast:
					text = "\u306A\u3044";
					break;
				case PlainPast:
					text = "\u3042\u3063\u305F";
					break;
				case PlainNegativePast:
					text = "\u306A\u304B\u3063\u305F";
					break;
				case PlainVolitional:
					text = "\u3042\u308D\u3046";
					break;
				case Te:
					text = "\u3042\u3063\u3066";
					break;
				case Conditional:
					text = "\u3042\u308C\u3070";
					break;
				case Imperative:
					text = "\u3042\u308D";
					break;
				case PoliteNonPast:
					text = "\u3042\u308A\u307E\u3059";
					break;
				case PoliteNegativeNonPast:
					text = "\u3042\u308A\u307E\u305B\u3093";
					break;
				case PolitePast:
					text = "\u3042\u308A\u307E\u3057\u305F";
					break;
				case PoliteNegativePast:
					text = "\u3042\u308A\u307E\u305B\u3093\u3067\u3057\u305F";
					break;
				case PoliteVolitional:
					text = "\u3042\u308A\u307E\u3057\u3087\u3046";
					break;
				case Potential:
					text = "\u3042\u308C\u308B";
					break;
				// These three forms give an empty text for this word; pickRandom refuses the entry
				// whose kana is this same string when singleForm is one of these three forms.
				case Causative:
				case CausativePassive:
				case Passive:
					text = "";
					break;
			}
		}
		if (kanji.equalsIgnoreCase("\u884C\u304F")) {
			switch (verbForm) {
				case PlainNonPast:
					text = "\u884C\u304F";
					break;
				case PlainNegativeNonPast:
					text = "\u884C\u304B\u306A\u3044";
					break;
				case PlainPast:
					text = "\u884C\u3063\u305F";
					break;
				case PlainNegativePast:
					text = "\u884C\u304B\u306A\u304B\u3063\u305F";
					break;
				case PlainVolitional:
					text = "\u884C\u3053\u3046";
					break;
				case Te:
					text = "\u884C\u3063\u3066";
					break;
				case Conditional:
					text = "\u884C\u3051\u3070";
					break;
				case Imperative:
					text = "\u884C\u3051";
					break;
				case PoliteNonPast:
					text = "\u884C\u304D\u307E\u3059";
					break;
				case PoliteNegativeNonPast:
					text = "\u884C\u304D\u307E\u305B\u3093";
					break;
				case PolitePast:
					text = "\u884C\u304D\u307E\u3057\u305F";
					break;
				case PoliteNegativePast:
					text = "\u884C\u304D\u307E\u305B\u3093\u3067\u3057\u305F";
					break;
				case PoliteVolitional:
					text = "\u884C\u304D\u307E\u3057\u3087\u3046";
					break;
				case Potential:
					text = "\u884C\u3051\u308B";
					break;
				case Passive:
					text = "\u884C\u304B\u308C\u308B";
					break;
				case Causative:
					text = "\u884C\u304B\u305B\u308B";
					break;
				case CausativePassive:
					text = "\u884C\u304B\u305B\u3089\u308C\u308B";
					break;
			}
			// Kana and romaji replace the single kanji character with one kana character; romaji
			// is converted from that kana at the end.
			if (scriptType != ScriptType.Kanji) text = text.replace('\u884C', '\u3044');
		}
		if (kanji.equalsIgnoreCase("\u3059\u308B")) {
			switch (verbForm) {
				case PlainNonPast:
					text = "\u3059\u308B";
					break;
				case PlainNegativeNonPast:
					text = "\u3057\u306A\u3044";
					break;
				case PlainPast:
					text = "\u3057\u305F";
					break;
				case PlainNegativePast:
					text = "\u3057\u306A\u304B\u3063\u305F";
					break;
				case PlainVolitional:
					text = "\u3057\u3088\u3046";
					break;
				case Te:
					text = "\u3057\u3066";
					break;
				case Conditional:
					text = "\u3059\u308C\u3070";
					break;
				case Imperative:
					text = "\u305B\u3088";
					break;
				case PoliteNonPast:
					text = "\u3057\u307E\u3059";
					break;
				case PoliteNegativeNonPast:
					text = "\u3057\u307E\u305B\u3093";
					break;
				case PolitePast:
					text = "\u3057\u307E\u3057\u305F";
					break;
				case PoliteNegativePast:
					text = "\u3057\u307E\u305B\u3093\u3067\u3057\u305F";
					break;
				case PoliteVolitional:
					text = "\u3057\u307E\u3057\u3087\u3046";
					break;
				case Potential:
					text = "\u3067\u304D\u308B";
					break;
				case Passive:
					text = "\u3055\u308C\u308B";
					break;
				case Causative:
					text = "\u3055\u305B\u308B";
					break;
				case CausativePassive:
					text = "\u3055\u305B\u3089\u308C\u308B";
					break;
			}
		}
		// The else below binds to the inner if on scriptType, so it runs only for this kanji when
		// the script is Kana or Romaji; romaji is then converted from the kana table.
		if (kanji.equalsIgnoreCase("\u6765\u308B")) if (scriptType == ScriptType.Kanji) switch (verbForm) {
			case PlainNonPast:
				text = "\u6765\u308B";
				break;
			case PlainNegativeNonPast:
				text = "\u6765\u306A\u3044";
				break;
			case PlainPast:
				text = "\u6765\u305F";
				break;
			case PlainNegativePast:
				text = "\u6765\u306A\u304B\u3063\u305F";
				break;
			case PlainVolitional:
				text = "\u6765\u3088\u3046";
				break;
			case Te:
				text = "\u6765\u3066";
				break;
			case Conditional:
				text = "\u6765\u308C\u3070";
				break;
			case Imperative:
				text = "\u6765\u3044";
				break;
			case PoliteNonPast:
				text = "\u6765\u307E\u3059";
				break;
			case PoliteNegativeNonPast:
				text = "\u6765\u307E\u305B\u3093";
				break;
			case PolitePast:
				text = "\u6765\u307E\u3057\u305F";
				break;
			case PoliteNegativePast:
				text = "\u6765\u307E\u305B\u3093\u3067\u3057\u305F";
				break;
			case PoliteVolitional:
				text = "\u6765\u307E\u3057\u3087\u3046";
				break;
			case Potential:
				text = "\u6765\u3089\u308C\u308B";
				break;
			case Passive:
				text = "\u6765\u3089\u308C\u308B";
				break;
			case Causative:
				text = "\u6765\u3055\u305B\u308B";
				break;
			case CausativePassive:
				text = "\u6765\u3055\u305B\u3089\u308C\u308B";
				break;
		}
		else switch (verbForm) {
			case PlainNonPast:
				text = "\u304F\u308B";
				break;
			case PlainNegativeNonPast:
				text = "\u3053\u306A\u3044";
				break;
			case PlainPast:
				text = "\u304D\u305F";
				break;
			case PlainNegativePast:
				text = "\u3053\u306A\u304B\u3063\u305F";
				break;
			case PlainVolitional:
				text = "\u3053\u3088\u3046";
				break;
			case Te:
				text = "\u304D\u3066";
				break;
			case Conditional:
				text = "\u304F\u308C\u3070";
				break;
			case Imperative:
				text = "\u3053\u3044";
				break;
			case PoliteNonPast:
				text = "\u304D\u307E\u3059";
				break;
			case PoliteNegativeNonPast:
				text = "\u304D\u307E\u305B\u3093";
				break;
			case PolitePast:
				text = "\u304D\u307E\u3057\u305F";
				break;
			case PoliteNegativePast:
				text = "\u304D\u307E\u305B\u3093\u3067\u3057\u305F";
				break;
			case PoliteVolitional:
				text = "\u304D\u307E\u3057\u3087\u3046";
				break;
			case Potential:
				text = "\u3053\u3089\u308C\u308B";
				break;
			case Passive:
				text = "\u3053\u3089\u308C\u308B";
				break;
			case Causative:
				text = "\u3053\u3055\u305B\u308B";
				break;
			case CausativePassive:
				text = "\u3053\u3055\u305B\u3089\u308C\u308B";
				break;
		}
		// compound verbs: conjugate the base verb temporarily and prepend the prefix
		boolean isRomaji = false;
		// kanji is overwritten so the recursive call reaches the base table, then restored. Any
		// early exit between the two assignments would leave the field changed. In the recursive
		// call neither compound check matches, so it returns only the base text.
		if (kanji.equalsIgnoreCase("\u6301\u3063\u3066\u6765\u308B")) {
			kanji = "\u6765\u308B";
			String prefix = "";
			switch (scriptType) {
				case Romaji:
					prefix = "motte";
					isRomaji = true;
					break;
				case Kanji:
					prefix = "\u6301\u3063\u3066";
					break;
				case Kana:
					prefix = "\u3082\u3063\u3066";
					break;
			}
			// For Romaji, the recursive call has already converted its part, and the prefix is
			// Latin text, so isRomaji stops a second conversion of the whole string.
			text = prefix + conjugate(verbForm, scriptType);
			kanji = "\u6301\u3063\u3066\u6765\u308B";
		}
		if (kanji.equalsIgnoreCase("\u9023\u308C\u3066\u6765\u308B")) {
			kanji = "\u6765\u308B";
			String prefix = "";
			switch (scriptType) {
				case Romaji:
					prefix = "tsurete";
					isRomaji = true;
					break;
				case Kanji:
					prefix = "\u9023\u308C\u3066";
					break;
				case Kana:
					prefix = "\u3064\u308C\u3066";
					break;
			}
			text = prefix + conjugate(verbForm, scriptType);
			kanji = "\u9023\u308C\u3066\u6765\u308B";
		}
		// Only non-compound romaji goes through RomajiConverter here; compound romaji was
		// assembled from already converted parts.
		if (scriptType == ScriptType.Romaji) {
			if (isRomaji) return text;
			else return RomajiConverter.toRomaji(text);
		}
		else return text;
	}

	/**
	 * Maps each form to its localized string resource through the given Context; a form without a
	 * case returns "", and a null form throws in the switch.
	 */
	public static String formName(Context context, VerbForm form) {
		String formName = "";
		switch (form) {
			case PlainNonPast:
				formName = context.getString(R.string.verb_formNamePlainNonPast);
				break;
			case PlainNegativeNonPast:
				formName = context.getString(R.string.verb_formNamePlainNegativeNonPast);
				break;
			case PlainPast:
				formName = context.getString(R.string.verb_formNamePlainPast);
				break;
			case PlainNegativePast:
				formName = context.getString(R.string.verb_formNamePlainNegativePast);
				break;
			case PlainVolitional:
				formName = context.getString(R.string.verb_formNamePlainVolitional);
				break;
			case Te:
				formName = context.getString(R.string.verb_formNameTeForm);
				break;
			case Conditional:
				formName = context.getString(R.string.verb_formNameConditional);
				break;
			case Imperative:
				formName = context.getString(R.string.verb_formNameImperative);
				break;
			case PoliteNonPast:
				formName = context.getString(R.string.verb_formNamePoliteNonPast);
				break;
			case PoliteNegativeNonPast:
				formName = context.getString(R.string.verb_formNamePoliteNegativeNonPast);
				break;
			case PolitePast:
				formName = context.getString(R.string.verb_formNamePolitePast);
				break;
			case PoliteNegativePast:
				formName = context.getString(R.string.verb_formNamePoliteNegativePast);
				break;
			case PoliteVolitional:
				formName = context.getString(R.string.verb_formNamePoliteVolitional);
				break;
			case Potential:
				formName = context.getString(R.string.verb_formNamePotential);
				break;
			case Passive:
				formName = context.getString(R.string.verb_formNamePassive);
				break;
			case Causative:
				formName = context.getString(R.string.verb_formNameCausative);
				break;
			case CausativePassive:
				formName = context.getString(R.string.verb_formNameCausativePassive);
				break;
		}
		return formName;
	}

	/**
	 * Returns the long localized label for the three transitivity values; any other value gives
	 * "".
	 */
	public static String transitivityName(Context context, Transitivity transitivity) {
		String name = "";
		switch (transitivity) {
			case Intransitive:
				name = context.getString(R.string.verb_intransitiveLong);
				break;
			case Transitive:
				name = context.getString(R.string.verb_transitiveLong);
				break;
			case Both:
				name = context.getString(R.string.verb_transitiveIntransitiveLong);
				break;
		}
		return name;
	}

	/**
	 * Short label variant used by describe; any other value gives "".
	 */
	public static String transitivityShortName(Context context, Transitivity transitivity) {
		String name = "";
		switch (transitivity) {
			case Intransitive:
				name = context.getString(R.string.verb_intransitiveShort);
				break;
			case Transitive:
				name = context.getString(R.string.verb_transitiveShort);
				break;
			case Both:
				name = context.getString(R.string.verb_transitiveIntransitiveShort);
				break;
		}
		return name;
	}

	/**
	 * Result kind from the latest successful matches call: 0 for a full form, 1 for a form prefix,
	 * 2 for an exact meaning, 3 for a meaning prefix and 4 for a meaning substring.
	 */
	public int matchType;
	/**
	 * Score read by pickRandom: at 5.0 or above a verb counts as five-star, and its sine-based
	 * threshold decides acceptance under weightBased.
	 */
	public double weight;

	@Override
	public int getMatchType() {
		return matchType;
	}

	@Override
	public int compareReading(WordData other) {
		// Casts other to Verb, so comparing with a different WordData type throws
		// ClassCastException; the order follows kana and ignores case.
		return kana.compareToIgnoreCase(((Verb) other).kana);
	}

	@Override
	public String describe(Context context) {
		// Produces the joined meanings, the short transitivity label in parentheses and a trailing
		// space: meanings "a, b" and label "t" give "a, b (t) ".
		return this.joinMeanings() + " (" + transitivityShortName(context, this
				.transitivity)
				+ ") ";
	}

	@Override
	public int getLevel() {
		return level;
	}

	/**
	 * Writes each enum name followed by a comma, trailing comma included: [Te, Imperative] gives
	 * "Te,Imperative,", and an empty list gives "".
	 */
	public static String joinForms(List forms) {
		String str = "";
		for (VerbForm item : (List<VerbForm>) forms)
			str += item.toString() + ",";
		return str;
	}

	/**
	 * Reverses joinForms. split drops trailing empty pieces, the length check skips leading or
	 * doubled ones, and valueOf throws IllegalArgumentException for a name that is not a VerbForm,
	 * so "Te,,Imperative," yields [Te, Imperative].
	 */
	public static List parseForms(String str) {
		List forms = new ArrayList();

		for (String thisForm : str.split(","))
			if (thisForm.length() > 0) forms.add(VerbForm.valueOf(thisForm));
		return forms;
	}

	/**
	 * Runs three stages: filtering by level flags, difficulty and the excluded indices; narrowing
	 * by favorites and weight; and a bounded random draw. The list must hold Verb objects, since
	 * each kept entry is cast to Verb. Returns null when nothing passes the filters or the draw
	 * runs out of tries.
	 */
	public static WordData pickRandom(ArrayList verbs, Random r, ArrayList excluded, boolean level1Verbs, boolean level2Verbs, boolean level3Verbs, boolean level4Verbs, boolean level5Verbs, boolean dontUse5Star, boolean weightBased, VerbForm singleForm, boolean favoritesOnly) {
		ArrayList searchVerbs = new ArrayList();
		for (int iVerb = 0; iVerb < verbs.size(); iVerb++) {
			WordData thisVerb = (WordData) verbs.get(iVerb);
			// A verb qualifies when its level has its flag set and it is not marked difficult;
			// difficult verbs are never picked, whatever the other flags say.
			if ((level1Verbs && thisVerb.getLevel() == 1 || level2Verbs && thisVerb.getLevel() == 2 || level3Verbs && thisVerb.getLevel() == 3 || level4Verbs && thisVerb.getLevel() == 4 || level5Verbs && thisVerb.getLevel() == 5)
					&& !thisVerb.isDifficult()) {
				boolean allowed = true;
				if (excluded != null) allowed = !excluded.contains(thisVerb.getVerbIndex());
				if (allowed) searchVerbs.add((Verb) thisVerb);
			}
		}

		ArrayList candidates = new ArrayList();
		// Prefers verbs below weight 5. When all remaining verbs are at 5 or above, every verb
		// passing the favorites rule is used instead, so dontUse5Star never empties the pool on
		// its own.
		if (dontUse5Star) {
			for (int iVerb = 0; iVerb < searchVerbs.size(); iVerb++) {
				Verb v = (Verb) searchVerbs.get(iVerb);
				if (v.weight < 5.0D && (!favoritesOnly || v.isFavorite())) candidates.add(v);
			}

			if (candidates.size() == 0) {
				for (int iVerb = 0; iVerb < searchVerbs.size(); iVerb++) {
					Verb v = (Verb) searchVerbs.get(iVerb);
					if (!favoritesOnly || v.isFavorite()) candidates.add(v);

				}

			}
		}

		else {
			if (favoritesOnly) {
				for (int iVerb = 0; iVerb < searchVerbs.size(); iVerb++) {
					Verb v = (Verb) searchVerbs.get(iVerb);
					if (v.isFavorite()) candidates.add(v);
				}

			}

			else candidates = searchVerbs;
		}
		if (candidates.size() == 0) return null;
		Verb randomVerb = null;
		// Drawn once per call, from 0 to 106, and shared by every try, so a low draw makes heavy
		// verbs fail on all tries except the waived last one.
		int heaviest = r.nextInt(107);
		// tries is decremented before each check, so attempts run with tries 99 down to 0, 100
		// draws in all; if the waived last attempt still fails the form check, the next pass sees
		// −1 and returns null.
		int tries = 100;
		do {
			tries--;
			if (tries < 0) return null;
			// Picks uniformly with replacement, so the same verb can be drawn again after a
			// rejection.
			randomVerb = (Verb) candidates.get(r.nextInt(candidates.size()));
			// A pick is accepted only when all three conditions hold. With dontUse5Star, the
			// weight must be below 5. A verb with this hard-coded kana is never returned for
			// Passive, Causative or CausativePassive. With weightBased, sin(weight/π)·100 must not
			// exceed heaviest: weight 1 gives about 31.3, so it passes when heaviest is 32 or
			// more. Weight 5 gives about 99.98 and passes only when heaviest is 100–106. Weight 0,
			// or a weight between π² and 2π² (about 9.87 to 19.7) where the sine is negative,
			// always passes. On the last try the two weight checks are waived but the form check
			// is not.
			if ((!dontUse5Star || randomVerb.weight < 5.0D || tries == 0) && (randomVerb.kana == null || !randomVerb.kana.equalsIgnoreCase("\u3042\u308b") || singleForm != VerbForm.Passive && singleForm != VerbForm.Causative && singleForm != VerbForm.CausativePassive) && (tries == 0 || !weightBased || Math.sin(randomVerb.weight / Math.PI) * 100D <= heaviest)) break;
		} while (true);
		return randomVerb;
	}

	@Override
	public double getWeight() {
		return weight;
	}

	@Override
	public void setWeight(double value) {
		weight = value;
	}

	@Override
	public int getVerbIndex() {
		return verbIndex;
	}

	@Override
	public String getKana() {
		return kana;
	}

	@Override
	public boolean isFavorite() {
		return favorite;
	}

	@Override
	public boolean isDifficult() {
		return difficult;
	}

	@Override
	public void setFavorite(boolean value) {
		favorite = value;
		// Setting favorite clears difficult; clearing favorite leaves difficult as it was.
		if (favorite) difficult = false;
	}

	@Override
	public void setDifficult(boolean value) {
		difficult = value;
		// Mirror of setFavorite: marking a verb difficult clears its favorite flag, which
		// pickRandom's difficulty filter then excludes.
		if (difficult) favorite = false;
	}

	@Override
	public void toggleFavorite() {
		// Goes through setFavorite, so turning favorite on also clears difficult.
		setFavorite(!favorite);
	}

	@Override
	public void toggleDifficult() {
		// Goes through setDifficult, so turning difficult on also clears favorite.
		setDifficult(!difficult);
	}

	@Override
	public Card toCard(VerbForm form) {
		// A null form falls back to the plain non-past form. Each script is computed separately
		// through formText, so isCustom entries get their table text and regular entries get stem
		// plus suffix.
		if (form == null) form = VerbForm.PlainNonPast;
		Card card = new Card();
		card.difficult = difficult;
		card.favorite = favorite;
		card.kana.add(formText(form, ScriptType.Kana));
		card.kanji.add(formText(form, ScriptType.Kanji));
		card.romaji.add(formText(form, ScriptType.Romaji));
		card.meanings.addAll(meanings);
		return card;
	}
}
