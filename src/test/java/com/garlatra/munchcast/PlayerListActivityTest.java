/*
 * Tests of the list screen driven through its menu, dialogs and context menu. They cover adding
 * players, score display, removal after confirmation, reset and remove-all, and keeping players
 * across an imitated restart.
 */
package com.garlatra.munchcast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.garlatra.munchcast.data.Game;
import com.garlatra.munchcast.data.Player;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import static org.robolectric.Shadows.shadowOf;

public class PlayerListActivityTest extends AppCase {

	@Test
	public void launcherShowsTheList() {
		start();
		assertTrue(listView().isShown());
		assertEquals("MunchCast", list.getSupportActionBar().getTitle());
	}

	@Test
	public void addsNamedPlayersInOrder() {
		start();
		// The empty name adds no row.
		add("Ann", "", "Bob");
		assertEquals(asList("Ann 1 0 0 1", "Bob 1 0 0 1"), rows());
	}

	@Test
	public void rowShowsScoreAsSum() {
		start();
		Player player = new Player("Ann");
		player.setLevel(5);
		player.setItem(3);
		player.setModifier(-1);
		// Stores the player without the dialog; refreshList then reads it back from Game.
		Game.getInstance(list).addPlayer(player);
		list.refreshList();
		// 5 + 3 - 1 gives the score of 7.
		assertEquals(asList("Ann 5 3 -1 7"), rows());
	}

	@Test
	public void removesTheLongPressedPlayerOnYes() {
		start();
		add("Ann", "Bob", "Cid");
		// The first pass answers no and keeps Bob; the second answers yes and removes him.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			listView().getChildAt(1).performLongClick();
			// The long press opens the context menu as a dialog. Item 0 is the removal, which then
			// asks for confirmation.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			idle();
			answer(button);
		}
		assertEquals(asList("Ann 1 0 0 1", "Cid 1 0 0 1"), rows());
	}

	@Test
	public void resetAllThenRemoveAll() {
		start();
		add("Ann", "Bob");
		Game game = Game.getInstance(list);
		Player bob = game.getPlayers().get(1);
		bob.setLevel(4);
		bob.setItem(2);
		bob.setModifier(-3);
		// Stores the changed values, so the reset below has real values to overwrite.
		game.savePlayer(bob);
		choose(list, R.id.menu_reset_all_players);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(asList("Ann 1 0 0 1", "Bob 1 0 0 1"), rows());

		choose(list, R.id.menu_remove_all_player);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(asList(), rows());
	}

	@Test
	public void playersSurviveARestart() {
		start();
		add("Ann", "Bob");
		controller.pause().stop().destroy();
		// Clears the Game singleton, so the second start opens the database again and reads what
		// was stored.
		TestApp.newProcess();
		start();
		assertEquals(asList("Ann 1 0 0 1", "Bob 1 0 0 1"), rows());
	}
}
