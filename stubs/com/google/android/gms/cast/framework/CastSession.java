/*
 * Stand-in for the Cast SDK's CastSession and the cast device behind it: a message sent to the
 * device is written to the log under the tag "CastDevice", as the TV would receive it.
 */
package com.google.android.gms.cast.framework;

import android.util.Log;

import java.util.UUID;

public class CastSession {

	private final String sessionId = UUID.randomUUID().toString();

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Returns nothing and only logs, unlike the Cast SDK, which returns a pending result and
	 * delivers the message to the receiver.
	 */
	public void sendMessage(String namespace, String message) {
		Log.i("CastDevice", namespace + " " + message);
	}
}
