/*
 * Common base for the screens. On every resume it copies the keep-screen-on preference from
 * SharedPrefs onto the window. It exposes the app-wide Tracker held by App, and it shows yes/no
 * dialogs whose yes action the subclass supplies.
 */
package com.garlatra.munchcast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import com.garlatra.munchcast.util.SharedPrefs;
import com.google.android.gms.analytics.Tracker;

/**
 * Base of every screen: the analytics tracker, a yes/no confirmation and the "keep screen on"
 * setting.
 */
public class BaseActivity extends ActionBarActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so a change made in SettingsActivity reaches every screen.
		if (new SharedPrefs(this).isKeepScreenOn()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			// Clearing matters as much as adding: without it a window that once had the flag would
			// keep the screen on after the setting is turned off.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public Tracker getTracker() {
		// Casts the Application to App, so this only works while the manifest's application is App
		// or a subclass of it, such as TestApp.
		return ((App) getApplication()).getTracker();
	}

	/**
	 * Asks the question messageId. Yes runs onYes; no only closes the dialog.
	 */
	protected void confirm(int messageId, DialogInterface.OnClickListener onYes) {
		new AlertDialog.Builder(this).setMessage(messageId)
				.setPositiveButton(android.R.string.yes, onYes)
				.setNegativeButton(android.R.string.no, null).show();
	}
}
