/*
 * Seventeen forms: the plain ones with te, conditional and imperative, then the polite ones, then
 * potential, passive and the causatives; moving a constant shifts its ordinal and breaks that
 * matching order.
 */
package com.lorsano.japaneseShared.model;

/**
 * The conjugated forms of a verb. The order is the order of the test start screen's verb forms
 * dialog and of R.array.verbForms after its "all" entry.
 */
public enum VerbForm {
	PlainNonPast, PlainNegativeNonPast, PlainPast, PlainNegativePast, PlainVolitional, Te, Conditional, Imperative,
	PoliteNonPast, PoliteNegativeNonPast, PolitePast, PoliteNegativePast, PoliteVolitional, Potential, Passive,
	Causative, CausativePassive
}
