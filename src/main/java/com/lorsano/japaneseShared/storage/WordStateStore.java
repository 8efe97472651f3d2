/*
 * Rebuilds in-memory lookups from LearningStore's file: it scans every stored key, keeps those
 * with the wanted prefix and parses the rest of the key as the verb index.
 */
package com.lorsano.japaneseShared.storage;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.lorsano.japaneseShared.data.LearningStore;

import java.util.Map;

/**
 * Reads the learning data that LearningStore writes, keyed by verb index.
 */
public class WordStateStore {
	/**
	 * The stored progress of each verb as a Double.
	 */
	public static SparseArray loadWeights(Context context) {
		SparseArray weights = new SparseArray();
		for (Map.Entry<String, ?> entry : LearningStore.open(context).getAll().entrySet()) {
			if (entry.getKey().startsWith(LearningStore.PROGRESS_PREFIX)) {
				// The value is cast to Float because LearningStore writes progress only with
				// putFloat, in saveProgress and restore.
				weights.put(verbIndex(entry.getKey(), LearningStore.PROGRESS_PREFIX),
						Double.valueOf(((Float) entry.getValue()).doubleValue()));
			}
		}
		return weights;
	}

	public static SparseBooleanArray loadFavorites(Context context) {
		return loadList(context, LearningStore.FAVORITE_PREFIX);
	}

	public static SparseBooleanArray loadDifficult(Context context) {
		return loadList(context, LearningStore.DIFFICULT_PREFIX);
	}

	private static SparseBooleanArray loadList(Context context, String prefix) {
		SparseBooleanArray list = new SparseBooleanArray();
		for (String key : LearningStore.open(context).getAll().keySet()) {
			if (key.startsWith(prefix)) {
				// Only the key's presence counts, so a verb missing from the result is not on the
				// list.
				list.put(verbIndex(key, prefix), true);
			}
		}
		return list;
	}

	private static int verbIndex(String key, String prefix) {
		// For example progress_12 with the progress prefix gives 12; a non-numeric suffix throws
		// NumberFormatException.
		return Integer.parseInt(key.substring(prefix.length()));
	}
}
