/*
 * Hosts the player list and, when the layout has a detail container, a detail pane beside it;
 * otherwise a chosen player opens a separate detail activity. Menu and context-menu actions add,
 * reset or remove players in the Game and then call refreshList, which publishes to the cast
 * helper before reloading the list. Reset and remove actions wait for a confirm dialog, and after
 * them removeDetails closes any open detail pane. Adding a player skips confirmation and does not
 * touch the pane.
 */
package com.garlatra.munchcast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.garlatra.munchcast.cast.CastHelper;
import com.garlatra.munchcast.data.Game;
import com.garlatra.munchcast.data.Player;
import com.garlatra.munchcast.fragment.PlayerDetailFragment;
import com.garlatra.munchcast.fragment.PlayerListFragment;

public class PlayerListActivity extends BaseActivity implements
		PlayerListFragment.Callbacks {

	/**
	 * This is true only when the layout contains player_detail_container, and it is set once in
	 * onCreate.
	 */
	private boolean mTwoPane;
	private PlayerListFragment fragment;
	/**
	 * This holds the latest fragment placed in the pane; it stays null in single-pane mode, which
	 * removeDetails checks.
	 */
	private PlayerDetailFragment details;
	private CastHelper cast;
	private Game game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_list);

		fragment = (PlayerListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.player_list);

		if (findViewById(R.id.player_detail_container) != null) {
			mTwoPane = true;
		}

		// The cast helper is taken from the Application object rather than created here.
		this.cast = ((App) getApplication()).getCast();
		this.game = Game.getInstance(getBaseContext());

		fragment.refresh();
		// With two panes, tapped rows stay activated, which marks the player shown in the pane.
		fragment.setActivateOnItemClick(mTwoPane);

		cast.onCreateActivity(this);

	}

	@Override
	public void onItemSelected(int id) {
		// In two-pane mode the pane's fragment is replaced with a new one for this id; otherwise
		// PlayerDetailActivity is started with the same id extra.
		if (mTwoPane) {
			Bundle arguments = new Bundle();
			arguments.putInt(PlayerDetailFragment.ARG_ITEM_ID, id);
			details = new PlayerDetailFragment();
			details.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.player_detail_container, details).commit();
		} else {
			Intent detailIntent = new Intent(this, PlayerDetailActivity.class);
			detailIntent.putExtra(PlayerDetailFragment.ARG_ITEM_ID, id);
			startActivity(detailIntent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		// This is called after inflating home so the cast helper receives the filled menu.
		cast.initCastMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;

		switch (item.getItemId()) {

		case R.id.menu_add_player:
			addPlayer();
			result = true;
			break;

		case R.id.menu_reset_all_players:
			resetAllPlayers();
			result = true;
			break;

		case R.id.menu_remove_all_player:
			removeAllPlayers();
			result = true;
			break;

		case R.id.menu_about:
			showAboutScreen();
			result = true;
			break;

		case R.id.menu_settings:
			showSettingsScreen();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void showAboutScreen() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	private void showSettingsScreen() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	private void removeAllPlayers() {
		confirm(R.string.confirm_remove_all,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						game.clear();
						refreshList();
						removeDetails();
					}
				});
	}

	private void resetAllPlayers() {
		confirm(R.string.confirm_reset_all,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						game.reset();
						refreshList();
						removeDetails();
					}
				});
	}

	/**
	 * It does nothing in single-pane mode or before any detail was shown; otherwise it drops the
	 * pane's fragment and restores the app name as the title.
	 */
	private void removeDetails() {
		if (mTwoPane && details != null) {
			getSupportFragmentManager().beginTransaction().remove(details)
					.commit();
			getSupportActionBar().setTitle(R.string.app_name);
		}
	}

	private void addPlayer() {

		final EditText txtName = new EditText(this);

		txtName.setHint(getString(R.string.example_name));
		txtName.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.add_player)
				.setView(txtName)
				.setPositiveButton("Add",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String name = txtName.getText().toString();

								// An empty name is ignored without notice, but whitespace-only
								// names are still added.
								if (!name.isEmpty()) {
									game.addPlayer(new Player(name));
									refreshList();
								}
							}
						}).create();

		// This keeps the keyboard open as the dialog appears, so the name can be typed at once.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		cast.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded and republished on every resume, so changes made while another
		// screen was in front appear here.
		refreshList();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Only the player list's own view gets the remove menu.
		if (v.getId() == fragment.getListView().getId()) {
			getMenuInflater().inflate(R.menu.menu_list, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		boolean result;
		switch (item.getItemId()) {

		case R.id.menu_remove_player:
			// info.position is the row's index in the list, and it is passed to
			// game.removeByPosition.
			removePlayer(info.position);
			result = true;
			break;

		default:
			result = super.onContextItemSelected(item);
			break;
		}

		return result;
	}

	private void removePlayer(final int position) {
		confirm(R.string.confirm_remove,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						game.removeByPosition(position);
						removeDetails();
						refreshList();
					}
				});
	}

	/**
	 * The order is fixed: it publishes the current game to cast first, then redraws the list.
	 */
	public void refreshList() {
		cast.publishToCast();
		fragment.refresh();
	}

	/**
	 * Unlike refreshList, this keeps the selected row and does not publish to cast.
	 */
	public void refreshListFromDetails() {
		fragment.refreshListAndMaintainSelection();
	}

}
