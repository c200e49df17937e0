/*
 * Binds each Player to an item_player row that shows the name, level, items, modifiers and total
 * score. Rows are recycled through a ViewHolder kept in the view's tag, so findViewById runs only
 * when a row is first inflated.
 */
package com.garlatra.munchcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garlatra.munchcast.R;
import com.garlatra.munchcast.data.Player;

import java.util.List;

public class PlayerListAdapter extends ArrayAdapter<Player> {

	private LayoutInflater inflater;

	public PlayerListAdapter(Context context, List<Player> objects) {
		// The layout given to super is not used for rows, because getView inflates item_player
		// itself.
		super(context, android.R.layout.simple_list_item_activated_1, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Player player = getItem(position);
		ViewHolder viewHolder;

		// A null convertView means no row is available to recycle, so one is built and its views
		// are cached.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_player, null);

			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_name);
			viewHolder.level = (TextView) convertView
					.findViewById(R.id.item_level);
			viewHolder.items = (TextView) convertView
					.findViewById(R.id.item_items);
			viewHolder.score = (TextView) convertView
					.findViewById(R.id.item_score);
			viewHolder.modifiers = (TextView) convertView
					.findViewById(R.id.item_modifiers);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(player.getName());
		// Prepending an empty string turns each int into text; passing a bare int to setText would
		// be read as a resource id.
		viewHolder.level.setText("" + player.getLevel());
		viewHolder.items.setText("" + player.getItem());
		viewHolder.modifiers.setText("" + player.getModifier());

		// The score is the sum of the three numbers; for example level 5, modifier 2 and item 3
		// give 10.
		int score = player.getLevel() + player.getModifier() + player.getItem();

		viewHolder.score.setText("" + score);

		return convertView;
	}

	/**
	 * Holds the five text views of one row, so a reused row needs no new lookups.
	 */
	static class ViewHolder {

		TextView name;
		TextView level;
		TextView items;
		TextView score;
		TextView modifiers;
	}

}
