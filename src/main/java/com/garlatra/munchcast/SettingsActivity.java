/*
 * Shows two checkboxes: one for keeping the screen on, stored in SharedPrefs, and one tied
 * directly to the Google Analytics app-wide opt-out flag. Each box starts from its stored value
 * and writes back on every change. Turning either box on sends one analytics event.
 */
package com.garlatra.munchcast;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.garlatra.munchcast.util.SharedPrefs;

public class SettingsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		CheckBox keepScreenOn = ((CheckBox) findViewById(R.id.pref_keep_screen_on));
		CheckBox optOutGA = ((CheckBox) findViewById(R.id.pref_opt_out));

		// It is final so both listeners below share this instance.
		final SharedPrefs sharedPrefs = new SharedPrefs(this);

		keepScreenOn.setChecked(sharedPrefs.isKeepScreenOn());
		keepScreenOn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						sharedPrefs.setKeepScreenOn(isChecked);

						// Only enabling is reported; turning the option off sends nothing.
						if (isChecked) {
							getTracker().send(
									new HitBuilders.EventBuilder()
											.setCategory("Settings")
											.setAction("Keep Screen On")
											.setLabel("Keep Screen On")
											.setValue(1).build());

						}
					}
				});

		optOutGA.setChecked(GoogleAnalytics.getInstance(this).getAppOptOut());
		optOutGA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Report the opt-out before analytics is switched off
				if (isChecked) {
					getTracker().send(
							new HitBuilders.EventBuilder().setCategory(
									"Settings").setAction("Opt out")
									.setLabel("Google Analytics").setValue(1)
									.build());
				}
				// Unchecking clears the opt-out, and no event is sent for that direction.
				GoogleAnalytics.getInstance(SettingsActivity.this).setAppOptOut(
						isChecked);
			}
		});

	}
}
