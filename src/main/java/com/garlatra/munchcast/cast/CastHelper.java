/*
 * Mirrors the game on a cast device. App creates the one helper, and each activity passes itself
 * in through onCreateActivity before initCastMenu sets up the cast button; onStart registers the
 * listener so a session that starts is sent the players at once. publishToCast reads the players
 * fresh from Game and sends them as one JSON array on a custom namespace; it can be called at any
 * time, and without a session it sends nothing.
 */
package com.garlatra.munchcast.cast;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

import com.garlatra.munchcast.R;
import com.garlatra.munchcast.data.Game;
import com.garlatra.munchcast.data.Player;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the game on a TV: sends the players to the connected cast device.
 */
public class CastHelper {

	/**
	 * The receiver on the device gets only messages sent on this same namespace.
	 */
	private static final String NAMESPACE = "urn:x-cast:com.garlatra.munchcast";

	private final Context context;
	/**
	 * Replaced by each call to onCreateActivity and used by initCastMenu, so it is null until the
	 * first activity registers.
	 */
	private Activity activity;

	/** Sends the current game as soon as a session starts. */
	private final SessionManagerListener sessionListener = new SessionManagerListener() {
		@Override
		public void onSessionStarted(CastSession session, String sessionId) {
			publishToCast();
		}
	};

	public CastHelper(Context context) {
		this.context = context;
	}

	/** Keeps the activity that the cast button and the device chooser need. */
	public void onCreateActivity(Activity activity) {
		this.activity = activity;
	}

	public void initCastMenu(Menu menu) {
		CastButtonFactory.setUpMediaRouteButton(activity, menu, R.id.media_route_menu_item);
	}

	public void onStart() {
		getSessionManager().addSessionManagerListener(sessionListener);
	}

	/**
	 * Sends the players, in list order, to the connected device. Does nothing when none is
	 * connected.
	 */
	public void publishToCast() {
		CastSession session = getSessionManager().getCurrentCastSession();
		if (session == null) {
			return;
		}
		JSONArray players = new JSONArray();
		try {
			for (Player player : Game.getInstance(context).getPlayers()) {
				// The score is derived, not stored: level + items + modifier, so level 5, items 3
				// and modifier -1 send 7. The key is "items" although the getter is getItem.
				players.put(new JSONObject().put("name", player.getName())
						.put("level", player.getLevel())
						.put("items", player.getItem())
						.put("modifier", player.getModifier())
						.put("score", player.getLevel() + player.getItem() + player.getModifier()));
			}
		} catch (JSONException e) {
			// With non-null string keys and int values, put cannot fail, so the checked exception
			// is only rethrown unchecked.
			throw new IllegalStateException(e);
		}
		// Every message carries the whole list, never just the player that changed.
		session.sendMessage(NAMESPACE, players.toString());
	}

	private SessionManager getSessionManager() {
		return CastContext.getSharedInstance(context).getSessionManager();
	}
}
