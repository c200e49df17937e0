/*
 * Shows and edits one player's level, item and modifier counts, loading the player from the shared
 * Game by the id in the fragment arguments. Each button press changes one counter and calls
 * updateView(). That saves the player, redraws the labels and score, refreshes a hosting
 * PlayerListActivity, publishes to the cast helper and sends one-time analytics events. onCreate
 * must run before onCreateView so mItem is set. The cast helper is only fetched in
 * onActivityCreated, and only the click listeners use it.
 */
package com.garlatra.munchcast.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garlatra.munchcast.App;
import com.garlatra.munchcast.PlayerListActivity;
import com.garlatra.munchcast.R;
import com.garlatra.munchcast.cast.CastHelper;
import com.garlatra.munchcast.data.Game;
import com.garlatra.munchcast.data.Player;

/**
 * A fragment representing a single Player detail screen.
 * When hosted by a {@link com.garlatra.munchcast.PlayerListActivity}
 * it also refreshes that activity's list on changes.
 */
public class PlayerDetailFragment extends Fragment {
    /**
     * Static, so the flags are shared by every instance in the process. Each achievement event is
     * sent at most once per process, not once per fragment.
     */
    private static boolean mMeasuredPlayerCount = false;
    private static boolean mMeasuredPlayerLevel5Progress = false;
    private static boolean mMeasuredPlayerLevel9Progress = false;
    private static boolean mMeasuredPlayerWin = false;

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * Stays null when the arguments hold no item id.
     */
    private Player mItem;
    private TextView level, modifier, items, score;
    private Game game;
    private CastHelper cast;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PlayerDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        game = Game.getInstance(getActivity());

        // Requires arguments to be set; with none, getArguments() gives null and this call throws.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // Load the player specified by the fragment arguments.
            mItem = game.getPlayerById(getArguments().getInt(ARG_ITEM_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_details, container, false);

        level = (TextView) rootView.findViewById(R.id.details_level);
        items = (TextView) rootView.findViewById(R.id.details_items);
        modifier = (TextView) rootView.findViewById(R.id.details_modifiers);
        score = (TextView) rootView.findViewById(R.id.details_score);

        // Without a player there is nothing to show, so the host activity is finished and no view
        // is returned.
        if (mItem != null) {
            // Passing false skips the list refresh and the cast publish. The publish could not run
            // here anyway, because cast is not assigned until onActivityCreated.
            updateView(false);
            initNumberChangers(rootView);
        }
        else{
            getActivity().finish();
            rootView = null;
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before any click, since the no-argument updateView() publishes through it.
        cast = ((App) getActivity().getApplication()).getCast();
    }

    private void initNumberChangers(View rootView) {
        rootView.findViewById(R.id.increment_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItem.setLevel(mItem.getLevel() + 1);
                updateView();
            }
        });
        rootView.findViewById(R.id.decrement_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level never drops below 1; at level 1 the press does nothing and nothing is
                // saved or published.
                if (mItem.getLevel() > 1) {
                    mItem.setLevel(mItem.getLevel() - 1);
                    updateView();
                }
            }
        });

        rootView.findViewById(R.id.increment_items).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItem.setItem(mItem.getItem() + 1);
                updateView();
            }
        });
        rootView.findViewById(R.id.decrement_items).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items and modifier have no lower bound and may go negative.
                mItem.setItem(mItem.getItem() - 1);
                updateView();
            }
        });

        rootView.findViewById(R.id.increment_modifier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItem.setModifier(mItem.getModifier() + 1);
                updateView();
            }
        });
        rootView.findViewById(R.id.decrement_modifier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItem.setModifier(mItem.getModifier() - 1);
                updateView();
            }
        });
    }

    /**
     * The variant used by user edits: after saving and redrawing, it refreshes the list and pushes
     * state to the cast helper.
     */
    private void updateView(){
        updateView(true);
        cast.publishToCast();
    }

    private void updateView(boolean refreshList) {
        // Saving comes first, so the list refresh and cast publish that follow run after the
        // change is stored.
        game.savePlayer(mItem);

        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(mItem.getName());
        level.setText(mItem.getLevel() + "");
        items.setText(mItem.getItem() + "");
        modifier.setText(mItem.getModifier() + "");
        // For example, level 3, items 4 and modifier -1 give a score of 6.
        int scoreValue = mItem.getLevel() + mItem.getItem() + mItem.getModifier();
        score.setText(scoreValue + "");
        if (getActivity() instanceof PlayerListActivity && refreshList) {
            ((PlayerListActivity) getActivity()).refreshListFromDetails();
        }

        // More than 4 players means 5 or more. Each flag is set when its event is sent, so the
        // event is not sent again.
        if (!mMeasuredPlayerCount && game.getPlayers().size() > 4){
            // track 'Add more then 4 player achievement' in analytics
            mMeasuredPlayerCount = true;
            getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Achievement")
                    .setAction("Unlocked")
                    .setLabel("5 or more players")
                    .setValue(1)
                    .build());
        }

        // The level checks are independent, so several can fire in one call. A player already at
        // level 10 on first display sends the level 5, 9 and 10 events together.
        if (!mMeasuredPlayerLevel5Progress && game.getMaxLevel() > 4){
            // track 'reached level 5' achievement in analytics
            mMeasuredPlayerLevel5Progress = true;
            getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Achievement")
                    .setAction("Unlocked")
                    .setLabel("level 5")
                    .setValue(1)
                    .build());
        }

        if (!mMeasuredPlayerLevel9Progress && game.getMaxLevel() > 8){
            // track 'reached level 9' achievement in analytics
            mMeasuredPlayerLevel9Progress = true;
            getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Achievement")
                    .setAction("Unlocked")
                    .setLabel("level 9")
                    .setValue(1)
                    .build());
        }

        if (!mMeasuredPlayerWin && game.getMaxLevel() > 9){
            // track 'achieved win condition' achievement in analytics
            mMeasuredPlayerWin = true;
            getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Achievement")
                    .setAction("Unlocked")
                    .setLabel("level 10")
                    .setValue(1)
                    .build());
        }
    }

    /**
     * Looked up through the App on each call, so it needs the fragment to be attached to an
     * activity.
     */
    private Tracker getTracker() {
        return ((App) getActivity().getApplication()).getTracker();
    }
}
