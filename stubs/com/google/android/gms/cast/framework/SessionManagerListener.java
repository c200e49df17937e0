/*
 * Stand-in for the Cast SDK's SessionManagerListener, with only the callback that CastHelper uses.
 */
package com.google.android.gms.cast.framework;

public interface SessionManagerListener {
	/**
	 * The Cast SDK's listener also has callbacks for starting, ending, resuming and failed
	 * sessions.
	 */
	void onSessionStarted(CastSession session, String sessionId);
}
