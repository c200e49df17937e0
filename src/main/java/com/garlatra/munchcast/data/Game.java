/*
 * Stores the players of the single game in one SQLite table through a process-wide
 * SQLiteOpenHelper singleton. Every read queries the table again and builds new Player objects, so
 * changing a Player reaches storage only through savePlayer. Rows are always read ordered by id,
 * which is the order they were added, and that order gives the positions used by removeByPosition
 * and the list screen.
 */
package com.garlatra.munchcast.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The one game of the app: its players, stored in a table in the order they were added.
 */
public class Game extends SQLiteOpenHelper {

	private static final String PLAYERS = "players";
	private static final String BY_ID = "id = ?";

	/**
	 * One per process; TestApp clears it by reflection to imitate a new process.
	 */
	private static Game instance;

	private Game(Context context) {
		super(context, "munchcast.db", null, 1);
	}

	public static synchronized Game getInstance(Context context) {
		if (instance == null) {
			// Takes the application context so that the singleton never keeps an Activity alive.
			instance = new Game(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE players (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
				+ " level INTEGER, item INTEGER, modifier INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores a new player and gives it its id. */
	public void addPlayer(Player player) {
		// insert returns the new row id, or -1 on error, and that value becomes the player's id,
		// cut from long to int.
		player.id = (int) getWritableDatabase().insert(PLAYERS, null, values(player));
	}

	public void savePlayer(Player player) {
		// Overwrites name, level, item and modifier of the row whose id matches; an id with no row
		// changes nothing.
		getWritableDatabase().update(PLAYERS, values(player), BY_ID, args(player.id));
	}

	public List<Player> getPlayers() {
		return query(null, null);
	}

	/** The stored player with this id, or null when there is none. */
	public Player getPlayerById(int id) {
		// A lookup by primary key, so the list holds one player or none.
		List<Player> players = query(BY_ID, args(id));
		return players.isEmpty() ? null : players.get(0);
	}

	/** Removes the player at this position of getPlayers(). */
	public void removeByPosition(int position) {
		// Reads the whole list again to turn the position into an id. A position outside the
		// current list throws IndexOutOfBoundsException.
		getWritableDatabase().delete(PLAYERS, BY_ID, args(getPlayers().get(position).id));
	}

	public void clear() {
		getWritableDatabase().delete(PLAYERS, null, null);
	}

	/** Puts every player back to level 1, items 0 and modifier 0. */
	public void reset() {
		ContentValues values = new ContentValues();
		values.put("level", 1);
		values.put("item", 0);
		values.put("modifier", 0);
		// With no where clause every row is updated; names and ids are left as they are.
		getWritableDatabase().update(PLAYERS, values, null, null);
	}

	/** The highest level of the players, 0 without players. */
	public int getMaxLevel() {
		int max = 0;
		for (Player player : getPlayers()) {
			// Reads every row on each call; with no players, max stays 0.
			max = Math.max(max, player.level);
		}
		return max;
	}

	private static String[] args(int id) {
		return new String[] { String.valueOf(id) };
	}

	private static ContentValues values(Player player) {
		ContentValues values = new ContentValues();
		values.put("name", player.name);
		values.put("level", player.level);
		values.put("item", player.item);
		values.put("modifier", player.modifier);
		return values;
	}

	private List<Player> query(String selection, String[] selectionArgs) {
		// Ordered by id, so the list keeps the order in which players were added.
		Cursor cursor = getReadableDatabase().query(PLAYERS,
				new String[] { "id", "name", "level", "item", "modifier" },
				selection, selectionArgs, null, null, "id");
		List<Player> players = new ArrayList<Player>();
		while (cursor.moveToNext()) {
			// The column indexes follow the projection above: 0 id, 1 name, 2 level, 3 item, 4
			// modifier.
			Player player = new Player(cursor.getString(1));
			player.id = cursor.getInt(0);
			player.level = cursor.getInt(2);
			player.item = cursor.getInt(3);
			player.modifier = cursor.getInt(4);
			players.add(player);
		}
		cursor.close();
		return players;
	}
}
