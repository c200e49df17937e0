/*
 * Builds the CastHelper and the analytics Tracker once, in onCreate, and hands both out through
 * getters, so every activity shares the same two objects; before onCreate has run, both getters
 * return null.
 */
package com.garlatra.munchcast;

import android.app.Application;

import com.garlatra.munchcast.cast.CastHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one cast helper and the analytics tracker of the app.
 */
public class App extends Application {

	private String trackingId = "UA-YOUR_TRACKING_ID";

	private CastHelper cast;
	private Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		cast = new CastHelper(this);
		tracker = GoogleAnalytics.getInstance(this).newTracker(trackingId);
	}

	public CastHelper getCast() {
		return cast;
	}

	public Tracker getTracker() {
		return tracker;
	}
}
