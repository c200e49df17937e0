/*
 * Shows Game's players in a ListView through PlayerListAdapter. The adapter starts empty and is
 * filled only when the host calls refresh or refreshListAndMaintainSelection, each of which
 * reloads every player from Game. Taps go to the host as player ids, so the host must implement
 * Callbacks; long presses open the host's context menu.
 */
package com.garlatra.munchcast.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.garlatra.munchcast.adapter.PlayerListAdapter;
import com.garlatra.munchcast.data.Game;
import com.garlatra.munchcast.data.Player;

import java.util.ArrayList;

/**
 * The list of the game's players. A tap on a row is handed to the host activity through
 * {@link Callbacks}; a long-press opens the host's context menu.
 */
public class PlayerListFragment extends ListFragment {

	/** Implemented by the activity that holds this fragment. */
	public interface Callbacks {
		void onItemSelected(int id);
	}

	private PlayerListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new PlayerListAdapter(getActivity(), new ArrayList<Player>());
		setListAdapter(adapter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		registerForContextMenu(getListView());
	}

	/**
	 * Passes the player's database id, not the row position. A host that does not implement
	 * Callbacks makes the cast throw ClassCastException.
	 */
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		((Callbacks) getActivity()).onItemSelected(adapter.getItem(position).getId());
	}

	/** Shows the game's players as they are now, with no row selected. */
	public void refresh() {
		// Dropping the checked row first is the only difference from
		// refreshListAndMaintainSelection, which leaves the check in place.
		getListView().clearChoices();
		refreshListAndMaintainSelection();
	}

	/** In two-pane mode a tapped row stays activated. */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
				: ListView.CHOICE_MODE_NONE);
	}

	/** Shows the game's players as they are now, keeping the selected row. */
	public void refreshListAndMaintainSelection() {
		// Refills the same adapter, so the list's checked position is kept by index: if a row
		// above it was removed, the check lands on a different player.
		adapter.clear();
		adapter.addAll(Game.getInstance(getActivity()).getPlayers());
	}
}
