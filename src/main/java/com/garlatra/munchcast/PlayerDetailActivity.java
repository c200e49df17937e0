/*
 * Hosts PlayerDetailFragment alone on the screen, with Up enabled. It copies the player id from
 * the launching intent's extra into the fragment's arguments.
 */
package com.garlatra.munchcast;

import android.os.Bundle;

import com.garlatra.munchcast.fragment.PlayerDetailFragment;

/**
 * Player details on a phone. On a tablet PlayerListActivity shows PlayerDetailFragment itself.
 */
public class PlayerDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// On a restore the fragment manager brings the fragment back by itself.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			// A missing extra gives 0. AUTOINCREMENT ids start at 1, so 0 matches no stored
			// player.
			arguments.putInt(PlayerDetailFragment.ARG_ITEM_ID, getIntent()
					.getIntExtra(PlayerDetailFragment.ARG_ITEM_ID, 0));
			PlayerDetailFragment fragment = new PlayerDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.player_detail_container, fragment).commit();
		}
	}
}
