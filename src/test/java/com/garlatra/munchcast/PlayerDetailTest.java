/*
 * Tests of the player details. On a phone they open in PlayerDetailActivity after a tapped row; on
 * an sw600dp screen they appear as a pane beside the list. Analytics achievements must be sent
 * once each as players and levels are added.
 */
package com.garlatra.munchcast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class PlayerDetailTest extends AppCase {

	static String shown(PlayerDetailActivity details) {
		// The title followed by the four values, for example "Bob 1 0 0 1".
		String text = details.getSupportActionBar().getTitle() + "";
		for (int id : new int[] { R.id.details_level, R.id.details_items, R.id.details_modifiers,
				R.id.details_score }) {
			text += " " + ((TextView) details.findViewById(id)).getText();
		}
		return text;
	}

	PlayerDetailActivity open(int position) {
		tap(position);
		return started(PlayerDetailActivity.class);
	}

	@Test
	public void phoneDetailsChangeAndSaveThePlayer() {
		start();
		add("Ann", "Bob");
		PlayerDetailActivity details = open(1);
		assertEquals("Bob 1 0 0 1", shown(details));

		// The decrement at level 1 leaves it at 1, since two increments then give 3. Items 0 + 1 =
		// 1, modifier 0 - 1 = -1, and the score is 3 + 1 - 1 = 3.
		click(details, R.id.decrement_level, R.id.increment_level, R.id.increment_level,
				R.id.increment_items, R.id.decrement_modifier);
		assertEquals("Bob 3 1 -1 3", shown(details));
		// Resuming the list reloads it from Game, so the row shows what the details screen saved.
		controller.pause().resume();
		assertEquals(asList("Ann 1 0 0 1", "Bob 3 1 -1 3"), rows());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletPaneBesideTheList() {
		start();
		add("Ann", "Bob");
		// Both menu actions, once confirmed, must close the pane and put the app's title back.
		for (int menu : new int[] { R.id.menu_reset_all_players, R.id.menu_remove_all_player }) {
			tap(1);
			assertEquals("Bob", list.getSupportActionBar().getTitle());
			click(list, R.id.increment_items);
			assertEquals(asList("Ann 1 0 0 1", "Bob 1 1 0 2"), rows());
			// In two-pane mode the tapped row stays checked.
			assertEquals(1, listView().getCheckedItemPosition());

			choose(list, menu);
			answer(AlertDialog.BUTTON_POSITIVE);
			assertNull(list.getSupportFragmentManager().findFragmentById(R.id.player_detail_container));
			assertEquals("MunchCast", list.getSupportActionBar().getTitle());
		}
	}

	@Test
	public void achievementsAreSentOnce() throws Exception {
		start();
		add("Ann", "Bob", "Cid", "Dan", "Eve");
		PlayerDetailActivity details = open(0);
		assertEvent("el=5 or more players");
		// Ten increments take Ann from level 1 to 11, passing each level threshold once.
		for (int level = 1; level < 11; level++) {
			click(details, R.id.increment_level);
		}
		assertEvent("el=level 10");
		// Exactly one hit for each level: later increments do not send earlier achievements again.
		assertEquals(1, logged("GAv4", "el=level 5"));
		assertEquals(1, logged("GAv4", "el=level 9"));
	}
}
