/*
 * Main menu activity of the verbs app. onCreate starts the tracker, shows the what's-new dialog
 * once per version, and attaches the VerbDataFragment tagged "task". If the verb data is not
 * loaded yet, a loading dialog stays up until onLoadFinished dismisses it. onStart and onStop
 * report the activity to analytics. The remaining overrides give the shared base menu its banner
 * and the classes of the screens it opens.
 */
package com.lorsano.japaneseVerbs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lorsano.japaneseShared.ui.UiUtils;

public class main  extends com.lorsano.japaneseShared.ui.main implements LoadFinishedCallback{
    private ProgressDialog _dialog;
    private VerbDataFragment taskFragment;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        JapaneseVerbsApplication application = (JapaneseVerbsApplication) getApplication();
        application.getTracker();
        
        // Holds one boolean per version key, recording that the change log was handled for that
        // version.
        SharedPreferences prefs = getSharedPreferences("mainChangeLog", Context.MODE_PRIVATE);
        
		if(prefs != null){
			String versionKey = UiUtils.getVersionKey(this);
			boolean alreadyShown = prefs.getBoolean(versionKey, false);

			//show version information
			if(!alreadyShown){
				String[] versions = getResources().getStringArray(R.array.versionNumbers);
				boolean found = false;
				for(String current : versions){
					// Each array entry has "Version " stripped to form a key; the dialog appears
					// only if some listed version was recorded before, so a first install with no
					// keys sees nothing.
					found = prefs.getBoolean(current.replace("Version ", ""), false);
					if(found)
						break;
				}
				if(found)
					UiUtils.showDialog(this, R.string.main_whatsNew, R.string.whatsNew_text);
			}
			//don't show the same again
			if(!alreadyShown){
				SharedPreferences.Editor editor = prefs.edit();
				if(editor != null){
					// Marking the current key here, whether or not the dialog appeared, keeps the
					// check from running again for this version.
					editor.putBoolean(versionKey, true);
					editor.commit();
				}
			}
		}
        
        //attach the task fragment
        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag first keeps a recreated activity from adding a second
        // "task" fragment.
        taskFragment = (VerbDataFragment) fm.findFragmentByTag("task");
        if (taskFragment == null) {
            taskFragment = new VerbDataFragment();
            fm.beginTransaction().add(taskFragment, "task").commit();
        }

        // The dialog is created only in this case, which is why later code checks _dialog for
        // null.
        if (!JapaneseVerbsApplication.isLoaded()) {
            showLoadingDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    public void onLoadFinished() {
        if (_dialog != null) {
            if (_dialog.isShowing()) {
                _dialog.dismiss();
            }
        }
    }

    private void showLoadingDialog() {
        _dialog = new ProgressDialog(this);
        _dialog.setMessage(this.getResources().getString(R.string.progress_message));
        _dialog.setTitle(R.string.loadingDictionary_title);
        // Not cancelable, so the user cannot dismiss it before onLoadFinished.
        _dialog.setCancelable(false);
        _dialog.show();
    }

    @Override
    public void onPause() {
        // The dialog is dismissed before pausing, and nothing here shows it again on resume.
        if (_dialog != null) {
            if (_dialog.isShowing()) {
                _dialog.dismiss();
            }
        }
        super.onPause();
    }

    @Override
    protected int getBannerResId() {
        return R.drawable.main_banner_new;
    }

    @Override
    protected Class getHelpClass() {
        return Help.class;
    }

    @Override
    protected Class getSearchClass() {
        return Search.class;
    }

    @Override
    protected Class getLearnClass() {
        return Learn.class;
    }

    @Override
    protected Class getTestStartClass() {
        return TestStart.class;
    }

    @Override
    protected Class getStatisticsClass() {
        return Statistics.class;
    }

    @Override
    protected Class getBackupRestoreClass() {
        return BackupRestoreActivity.class;
    }

    @Override
    protected Class getChangeLogClass() {
        return ChangeLog.class;
    }

    @Override
    protected boolean isRootScreen() {
        // Marks this menu as the top-level screen for the shared base class.
        return true;
    }
}
