/*
 * Immutable pair of version and change text; toString puts the version on the first line and the
 * changes below it, which is what the change log list shows.
 */
package com.lorsano.japaneseShared.ui;

/**
 * One version of the change log and what changed in it.
 */
public class ChangeLogEntry {
	public final String version;
	public final String changes;

	public ChangeLogEntry(String version, String changes) {
		this.version = version;
		this.changes = changes;
	}

	/** The text of the entry's list row. */
	@Override
	public String toString() {
		return version + "\n" + changes;
	}
}
