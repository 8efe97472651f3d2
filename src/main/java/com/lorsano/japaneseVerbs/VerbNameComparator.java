package com.lorsano.japaneseVerbs;

import com.lorsano.japaneseShared.model.WordData;

import java.util.Comparator;

//VerbNameComparator is a class that compares two word data objects by their 
//kana forms, ignoring case.
class VerbNameComparator implements Comparator {

	/**
	 * Raw Comparator: any element that is not WordData throws ClassCastException.
	 */
	@Override
	public int compare(final Object v1, final Object v2) {
		//so we cast to word data
		final WordData kv1 = (WordData)v1;
		final WordData kv2 = (WordData)v2;
		return compareVerbs(kv1, kv2);
	}
	
	/**
	 * Orders by kana only, so two words with equal kana compare as 0.
	 */
	public int compareVerbs(final WordData kv1, final WordData kv2) {
		//and compare their kana forms (ignoring case)
		return kv1.getKana().compareToIgnoreCase( kv2.getKana());
	}  
}
