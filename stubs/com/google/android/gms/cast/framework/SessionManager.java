/*
 * Stand-in for the Cast SDK's SessionManager: holds the session with the stand-in cast device and
 * tells the listeners when it starts.
 */
package com.google.android.gms.cast.framework;

import java.util.LinkedHashSet;
import java.util.Set;

public class SessionManager {

	private final Set<SessionManagerListener> listeners = new LinkedHashSet<SessionManagerListener>();
	private CastSession session;

	public CastSession getCurrentCastSession() {
		return session;
	}

	public void addSessionManagerListener(SessionManagerListener listener) {
		listeners.add(listener);
	}

	/** Connects to the device, as choosing it in the cast button's chooser does. */
	void startSession() {
		session = new CastSession();
		for (SessionManagerListener listener : listeners) {
			listener.onSessionStarted(session, session.getSessionId());
		}
	}
}
