/*
 * Robolectric tests of the About and Settings screens, opened from the player list's menu. Each
 * About button must start a view or share intent and log an analytics event. The keep-screen-on
 * and opt-out checkboxes must be stored, survive an imitated restart and take effect. Events are
 * found in the dry-run analytics log that TestApp sets up.
 */
package com.garlatra.munchcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;

public class AboutSettingsTest extends AppCase {

	/**
	 * Prefix of the store page that each button opens when no app takes its link.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=";

	<T extends Activity> T open(int menu, Class<T> screen) {
		choose(list, menu);
		return started(screen);
	}

	/**
	 * getNextStartedActivity also takes the intent off the queue, so each click has to be read
	 * before the next one.
	 */
	static Intent clicked(Activity activity, int button) {
		click(activity, button);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aboutButtonsOpenAppsOrTheStore() throws Exception {
		start();
		AboutActivity about = open(R.id.menu_about, AboutActivity.class);
		// No app handles the links here, so each button opens its store page to view.
		Object[][] buttons = { { R.id.about_donate, "piuk.blockchain.android", "Bitcoin" },
				{ R.id.about_email, "com.google.android.gm", "Email" },
				{ R.id.about_rate, "com.garlatra.munchcast", "Rate" } };
		for (Object[] button : buttons) {
			Intent intent = clicked(about, (Integer) button[0]);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(Uri.parse(STORE + button[1]), intent.getData());
			assertEvent("ea=Feedback, ec=About, el=" + button[2]);
		}

		// Once something resolves a bitcoin: link, the donate button opens that link instead of
		// its store page.
		Intent bitcoin = new Intent(Intent.ACTION_VIEW, Uri.parse("bitcoin:YOUR_BITCOIN_ADDRESS"));
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(bitcoin, new ResolveInfo());
		assertEquals(bitcoin.getData(), clicked(about, R.id.about_donate).getData());

		// The share button starts a chooser, and the send intent travels in the chooser's
		// EXTRA_INTENT.
		Intent share = clicked(about, R.id.about_share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(about.getString(R.string.share_text) + " " + STORE + "com.garlatra.munchcast",
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertEvent("ea=Feedback, ec=About, el=Share");
	}

	static boolean keepsScreenOn(Activity activity) {
		// Reads the window's flags directly, so the result reflects what the last onResume
		// applied.
		return (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void keepScreenOnIsStoredAndKeepsEveryScreenOn() {
		start();
		((CheckBox) open(R.id.menu_settings, SettingsActivity.class).findViewById(R.id.pref_keep_screen_on))
				.setChecked(true);
		// Pausing and resuming the list runs BaseActivity.onResume again, which reads the
		// preference that the checkbox just stored.
		controller.pause().resume();
		assertTrue(keepsScreenOn(list));

		controller.pause().stop().destroy();
		// Clears the static singletons, so the next start has to read the preference back from
		// storage.
		TestApp.newProcess();
		start();
		SettingsActivity settings = open(R.id.menu_settings, SettingsActivity.class);
		CheckBox box = (CheckBox) settings.findViewById(R.id.pref_keep_screen_on);
		assertTrue(box.isChecked());
		// Settings was opened after the restart, so its own window already carries the stored
		// value.
		assertTrue(keepsScreenOn(settings));
		box.setChecked(false);
		controller.pause().resume();
		assertFalse(keepsScreenOn(list));
	}

	@Test
	public void optOutIsLoggedThenSwitchedOn() throws Exception {
		start();
		((CheckBox) open(R.id.menu_settings, SettingsActivity.class).findViewById(R.id.pref_opt_out))
				.setChecked(true);
		// The test checks the opt-out event before the opt-out flag.
		assertEvent("ea=Opt out, ec=Settings, el=Google Analytics");
		assertTrue(GoogleAnalytics.getInstance(list).getAppOptOut());
		assertTrue(((CheckBox) open(R.id.menu_settings, SettingsActivity.class)
				.findViewById(R.id.pref_opt_out)).isChecked());
	}
}
