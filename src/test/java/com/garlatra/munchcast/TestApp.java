/*
 * Runs before each test's activity. newProcess clears static state, then App.onCreate builds the
 * helper and tracker, and analytics is set to dry run with opt-out off, so events are only logged
 * and every test starts opted in.
 */
package com.garlatra.munchcast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.garlatra.munchcast.data.Game;
import com.garlatra.munchcast.fragment.PlayerDetailFragment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.cast.framework.CastContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The App of every test (Robolectric takes it by its name): a new process with the manifest's
 * permissions, and analytics in dry run, so that hits are only logged under the tag "GAv4".
 */
public class TestApp extends App {

	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE);
		// Runs before super.onCreate, so statics left by an earlier test in the same JVM are gone
		// before App builds anything.
		newProcess();
		super.onCreate();
		GoogleAnalytics.getInstance(this).setDryRun(true);
		// Set on every start, so a test that turns opt-out on does not carry it into the next.
		GoogleAnalytics.getInstance(this).setAppOptOut(false);
	}

	/** Clears the static state that a new process of the app starts without. */
	static void newProcess() {
		// Clears every static field that is not final; constants and other finals are left alone.
		for (Class<?> type : new Class<?>[] { Game.class, CastContext.class, PlayerDetailFragment.class }) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					try {
						// A boolean field cannot hold null, so it is set to false instead.
						field.set(null, field.getType() == boolean.class ? false : null);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
	}
}
