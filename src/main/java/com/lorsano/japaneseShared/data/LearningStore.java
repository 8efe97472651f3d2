/*
 * Persists per-verb learning data in one private SharedPreferences file. Each entry has one key, a
 * prefix plus the verb index, such as progress_12 for verb 12. Progress is a float value, while a
 * favourite or difficult verb is marked by its key being present with the value true, and clearing
 * a flag removes the key. Every writer commits synchronously under the class lock, and backup and
 * restore carry the whole file to and from a Properties text file.
 */
package com.lorsano.japaneseShared.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

/**
 * Writes the learning data: a progress of 0 to 5 stars and the favourite and difficult (blocked)
 * flags, each keyed by verb index. WordStateStore reads the same store. The methods are
 * synchronized because the screens write from background threads.
 */
public class LearningStore {
	/** The preferences file that holds the learning data. */
	public static final String STORE_NAME = "learningStore";
	/**
	 * No prefix starts another, so a key's prefix alone tells which kind of entry it is.
	 */
	public static final String PROGRESS_PREFIX = "progress_";
	public static final String FAVORITE_PREFIX = "favorite_";
	public static final String DIFFICULT_PREFIX = "difficult_";

	public static SharedPreferences open(Context context) {
		return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized void saveProgress(Context context, int verbIndex, double rating) {
		open(context).edit().putFloat(PROGRESS_PREFIX + verbIndex, (float) rating).commit();
	}

	/**
	 * Removes the stored progress, so the verb loads with none.
	 */
	public static synchronized void resetProgress(Context context, int verbIndex) {
		open(context).edit().remove(PROGRESS_PREFIX + verbIndex).commit();
	}

	/**
	 * Puts the verb indexes of add on the favourites list and takes those of remove off it.
	 */
	public static synchronized void updateFavorites(Context context, ArrayList add, ArrayList remove) {
		changeList(context, FAVORITE_PREFIX, add, remove);
	}

	/**
	 * Puts the verb indexes of add on the difficult list and takes those of remove off it.
	 */
	public static synchronized void updateDifficult(Context context, ArrayList add, ArrayList remove) {
		changeList(context, DIFFICULT_PREFIX, add, remove);
	}

	/**
	 * All puts and removes of one call go into a single editor and one commit, so the whole batch
	 * is written together.
	 */
	private static void changeList(Context context, String prefix, ArrayList add, ArrayList remove) {
		SharedPreferences.Editor editor = open(context).edit();
		for (Object verbIndex : add) {
			editor.putBoolean(prefix + verbIndex, true);
		}
		for (Object verbIndex : remove) {
			editor.remove(prefix + verbIndex);
		}
		editor.commit();
	}

	/**
	 * Writes every stored entry to the file, one key and value a line.
	 */
	public static synchronized void backup(Context context, File file) throws IOException {
		Properties entries = new Properties();
		for (Map.Entry<String, ?> entry : open(context).getAll().entrySet()) {
			// Values become text: a progress float such as 3.0 is written as 3.0 and a flag as
			// true.
			entries.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
		}
		OutputStream out = new FileOutputStream(file);
		try {
			entries.store(out, null);
		} finally {
			out.close();
		}
	}

	/**
	 * Replaces the stored entries with those of a backup file.
	 */
	public static synchronized void restore(Context context, File file) throws IOException {
		Properties entries = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			entries.load(in);
		} finally {
			in.close();
		}
		// The editor applies clear before the puts when it commits, so the store ends up holding
		// exactly the backup's entries.
		SharedPreferences.Editor editor = open(context).edit().clear();
		for (String key : entries.stringPropertyNames()) {
			if (key.startsWith(PROGRESS_PREFIX)) {
				// A progress value that is not a number makes parseFloat throw before commit,
				// leaving the store as it was.
				editor.putFloat(key, Float.parseFloat(entries.getProperty(key)));
			} else {
				// Any other key is stored as true whatever its text, since only the key's presence
				// marks a favourite or difficult verb.
				editor.putBoolean(key, true);
			}
		}
		editor.commit();
	}
}
