/*
 * Holds one player's name and counters. The fields are package-private so that Game can set the id
 * and read them directly; a new player has level 1 and item and modifier 0.
 */
package com.garlatra.munchcast.data;

/**
 * A player of the game. Game gives it its id when it is stored.
 */
public class Player {

	/**
	 * Stays 0 until Game.addPlayer stores the player.
	 */
	int id;
	final String name;
	int level = 1;
	int item;
	int modifier;

	public Player(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public int getModifier() {
		return modifier;
	}

	public void setModifier(int modifier) {
		this.modifier = modifier;
	}
}
