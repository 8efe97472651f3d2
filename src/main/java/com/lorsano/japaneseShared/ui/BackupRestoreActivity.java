/*
 * Wires two tappable views to backup and restore, which both use one fixed file under the app's
 * external files folder and hand it to LearningStore. Subclasses supply reloadDatabase, which runs
 * after a successful restore so the loaded words match the restored store. Every outcome, success
 * or IOException, is reported with a toast.
 */
package com.lorsano.japaneseShared.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorsano.japaneseShared.R;
import com.lorsano.japaneseShared.data.LearningStore;

import java.io.File;
import java.io.IOException;

/**
 * Backs the learning data up to one file in the app's external files folder and restores it from
 * there.
 */
public abstract class BackupRestoreActivity extends SharedActivity {
	private static final String BACKUP_FILE = "learningData.backup";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_restore);

		findViewById(R.id.backupRestore_textView_backup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backup();
			}
		});
		findViewById(R.id.backupRestore_textView_restore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restore();
			}
		});
	}

	private File getBackupFile() {
		return new File(getExternalFilesDir(null), BACKUP_FILE);
	}

	private void backup() {
		File file = getBackupFile();
		try {
			LearningStore.backup(this, file);
			// The long toast includes the full file path so the user can find the backup.
			Toast.makeText(this, getString(R.string.backupRestore_backupDone, file.getPath()), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			UiUtils.showToast(this, R.string.backupRestore_failed);
		}
	}

	/**
	 * Without a backup file nothing changes.
	 */
	private void restore() {
		File file = getBackupFile();
		// Checked first so that a missing file gets its own message rather than the generic
		// failure from FileInputStream.
		if (!file.exists()) {
			UiUtils.showToast(this, R.string.backupRestore_noBackup);
			return;
		}
		try {
			LearningStore.restore(this, file);
			// Runs only after restore has returned, so a failed restore leaves the loaded words
			// untouched.
			reloadDatabase();
			UiUtils.showToast(this, R.string.backupRestore_restoreDone);
		} catch (IOException e) {
			UiUtils.showToast(this, R.string.backupRestore_failed);
		}
	}

	/** Reloads the words so they show the restored data. */
	public abstract void reloadDatabase();
}
