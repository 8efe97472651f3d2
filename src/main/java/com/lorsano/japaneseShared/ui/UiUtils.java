/*
 * Static helpers that read the installed package's version and debuggable flag, read three
 * settings with their fallback values, and build small dialogs and toasts. The preference readers
 * depend on the key constants matching what the preferences screen stores, and linkJlptCheckBoxes
 * wires one "all" checkbox to its level checkboxes so the two stay in step.
 */
package com.lorsano.japaneseShared.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lorsano.japaneseShared.model.FontSize;

/**
 * Helpers shared by the screens: version facts, the user's preferences and small dialogs.
 */
public class UiUtils {
	/** Preference keys, as the preferences screen writes them. */
	public static final String KEY_ROMAJI = "preferences_showRomaji";
	public static final String KEY_FONT_SIZE = "preferences_fontSize";
	public static final String KEY_ANALYTICS = "preferences_analytics";

	/**
	 * The version name of the installed app, such as "1.2". Empty when the package is unknown.
	 */
	public static String getVersionName(Context context) {
		// Asking with flags 0 fetches only the basic package facts, and versionName is among them.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The key under which per-version flags are stored: the version name, which is the
	 * R.array.versionNumbers entry of this version less its "Version " prefix.
	 */
	public static String getVersionKey(Context context) {
		// The same value as getVersionName, so a flag stored under this key is seen again only
		// while the version name stays unchanged.
		return getVersionName(context);
	}

	/** A build that is not debuggable is a release build. */
	public static boolean isReleaseBuild(Context context) {
		// Tests only the debuggable bit of the application flags and ignores every other flag.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
	}

	public static boolean isRomajiEnabled(Context context) {
		// Romaji shows when the setting was never stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_ROMAJI, true);
	}

	/** An unknown stored value gives Medium. */
	public static FontSize getFontSize(Context context) {
		String size = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FONT_SIZE, "Medium");
		for (FontSize fontSize : FontSize.values()) {
			// Matches on the constant's toString, so the stored string must equal it exactly,
			// including case.
			if (fontSize.toString().equals(size)) {
				return fontSize;
			}
		}
		return FontSize.Medium;
	}

	public static boolean isAnalyticsEnabled(Context context) {
		// Analytics counts as on until the user turns it off.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_ANALYTICS, true);
	}

	/** Shows a message with an OK button. */
	public static void showDialog(Context context, int titleId, int textId) {
		// A null listener on OK means the button only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(titleId).setMessage(textId)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showToast(Context context, int textId) {
		Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A rating dialog. Its result is the chosen rating plus 100 when the listener runs.
	 */
	public static Dialog createDialog(Activity activity, DialogInterface.OnDismissListener dismissListener) {
		SharedDialog dialog = new SharedDialog(activity);
		// Runs on every dismissal of the dialog, not only after a confirming button.
		dialog.setOnDismissListener(dismissListener);
		return dialog;
	}

	/** Presets the rating, so dismissing the dialog unchanged keeps it. */
	public static void setDialogRating(Dialog dialog, double rating) {
		((SharedDialog) dialog).setRating((float) rating);
	}

	/**
	 * Ticking "all" ticks or unticks the five levels; ticking a level ticks "all" only while every
	 * level is ticked.
	 */
	public static void linkJlptCheckBoxes(final CheckBox all, final CheckBox... levels) {
		// Click listeners, unlike checked-change listeners, do not fire on setChecked calls from
		// code, so the two handlers never trigger each other.
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (CheckBox level : levels) {
					// A checkbox toggles before its click listener runs, so all.isChecked() is
					// already the new state.
					level.setChecked(all.isChecked());
				}
			}
		});
		View.OnClickListener levelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean allChecked = true;
				for (CheckBox level : levels) {
					// Any unticked level makes the result false. With five levels and one
					// unticked, "all" ends up unticked.
					allChecked &= level.isChecked();
				}
				all.setChecked(allChecked);
			}
		};
		for (CheckBox level : levels) {
			level.setOnClickListener(levelListener);
		}
	}
}
