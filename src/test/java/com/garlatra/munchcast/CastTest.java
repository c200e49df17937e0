/*
 * Checks that the players reach the cast device only once a session exists: when the session
 * connects, after a player is added and after a level changes. What the device received is read
 * back from the CastDevice log.
 */
package com.garlatra.munchcast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class CastTest extends AppCase {

	/**
	 * The trailing space matches the log line, where the namespace and the message are joined by a
	 * space.
	 */
	static final String NAMESPACE = "urn:x-cast:com.garlatra.munchcast ";

	/** The messages that the stand-in cast device received. */
	static List<String> received() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CastDevice")) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String player(String name, int level, int items, int modifier, int score) {
		return "{\"name\":\"" + name + "\",\"level\":" + level + ",\"items\":" + items
				+ ",\"modifier\":" + modifier + ",\"score\":" + score + "}";
	}

	@Test
	public void connectingAndEveryChangeSendTheGame() {
		start();
		add("Ann", "Bob");
		// No session exists yet, so publishToCast has sent nothing.
		assertEquals(0, received().size());

		// Choosing the cast item starts a session, and the session listener sends Ann and Bob as
		// the first message.
		choose(list, R.id.media_route_menu_item);
		add("Cid");
		tap(2);
		click(started(PlayerDetailActivity.class), R.id.increment_level);

		// Score is level + items + modifier, so Cid scores 2 once level 2 is reached.
		String ann = player("Ann", 1, 0, 0, 1);
		String bob = player("Bob", 1, 0, 0, 1);
		assertEquals(asList(NAMESPACE + "[" + ann + "," + bob + "]",
				NAMESPACE + "[" + ann + "," + bob + "," + player("Cid", 1, 0, 0, 1) + "]",
				NAMESPACE + "[" + ann + "," + bob + "," + player("Cid", 2, 0, 0, 2) + "]"), received());
	}
}
