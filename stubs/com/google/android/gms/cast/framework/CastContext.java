/*
 * Stand-in for the Cast SDK's CastContext: the Cast SDK needs AndroidX and Google Play services on
 * the device, and no cast device is to be had here. Only the members that CastHelper calls.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {

	private static CastContext instance;

	private final SessionManager sessionManager = new SessionManager();

	public static synchronized CastContext getSharedInstance(Context context) {
		if (instance == null) {
			// Creates the context without any options provider, unlike the Cast SDK, which needs
			// one declared in the manifest.
			instance = new CastContext();
		}
		return instance;
	}

	public SessionManager getSessionManager() {
		return sessionManager;
	}
}
