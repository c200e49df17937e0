/*
 * Base of the Robolectric tests. start launches PlayerListActivity from the package's launcher
 * intent and keeps its controller and instance in fields that the helpers drive. The helpers
 * choose menu items, answer dialogs, add players through the add dialog, tap rows and read each
 * row as text, and they idle the main looper after each action so queued work has run before the
 * test looks. Analytics hits and cast messages are checked through ShadowLog.
 */
package com.garlatra.munchcast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as its user does, starting from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	/**
	 * Replaced by each call to start; tests call start again after imitating a restart.
	 */
	ActivityController<PlayerListActivity> controller;
	PlayerListActivity list;

	PlayerListActivity start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlatra.munchcast");
		// setup runs the activity through create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(PlayerListActivity.class, launcher).setup();
		list = controller.get();
		idle();
		return list;
	}

	static void idle() {
		// Runs every task queued on the main looper, such as fragment transactions and dialog
		// button handlers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a menu item of the activity's options menu. */
	static void choose(Activity activity, int id) {
		// A fresh menu filled by onCreateOptionsMenu, standing apart from the action bar's own
		// menu.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		// performIdentifierAction returns true when the item's own click listener handled it, as
		// CastButtonFactory's does. Otherwise onOptionsItemSelected is called, as the framework
		// would do.
		if (!menu.performIdentifierAction(id, 0)) {
			activity.onOptionsItemSelected(menu.findItem(id));
		}
		idle();
	}

	/** Answers the open dialog with one of its buttons. */
	static void answer(int button) {
		// Acts on the dialog shown last, so a dialog must already be open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	void add(String... names) {
		for (String name : names) {
			choose(list, R.id.menu_add_player);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(name);
			answer(AlertDialog.BUTTON_POSITIVE);
		}
	}

	ListView listView() {
		return (ListView) list.findViewById(android.R.id.list);
	}

	/** Each row as shown: name, level, items, modifier and score. */
	List<String> rows() {
		List<String> rows = new ArrayList<String>();
		ListView listView = listView();
		for (int i = 0; i < listView.getCount(); i++) {
			// Builds a new view for every position from the adapter, so rows that are off screen
			// are read too.
			View row = listView.getAdapter().getView(i, null, listView);
			String text = "";
			for (int id : new int[] { R.id.item_name, R.id.item_level, R.id.item_items,
					R.id.item_modifiers, R.id.item_score }) {
				text += ((TextView) row.findViewById(id)).getText() + " ";
			}
			// For example, Ann at level 5 with 3 items and modifier -1 reads "Ann 5 3 -1 7".
			rows.add(text.trim());
		}
		return rows;
	}

	/** Taps the row at this position of the list. */
	void tap(int position) {
		// getChildAt counts only laid-out rows, so the position has to be on screen.
		listView().performItemClick(listView().getChildAt(position), position, 0);
		idle();
	}

	/** The screen that the list started last, created and shown. */
	<T extends Activity> T started(Class<T> screen) {
		// Builds the activity from the intent the list started last, and takes that intent off the
		// queue.
		return Robolectric.buildActivity(screen, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	static void click(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
		idle();
	}

	/** How many messages under the tag contain the text; waits up to 10 s for the first. */
	static int logged(String tag, String text) throws InterruptedException {
		// 100 tries 100 ms apart make the 10 s. The count covers every matching message logged so
		// far, not only new ones.
		for (int wait = 0; wait < 100; wait++) {
			int count = 0;
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				count += item.msg.contains(text) ? 1 : 0;
			}
			if (count > 0) {
				return count;
			}
			Thread.sleep(100);
		}
		return 0;
	}

	static void assertEvent(String text) throws InterruptedException {
		// TestApp puts analytics in dry run, so hits are only written to the log under GAv4.
		assertTrue(text, logged("GAv4", text) > 0);
	}
}
