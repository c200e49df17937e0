/*
 * Shows an about screen with four buttons: donate, send feedback by email, rate the app and share
 * it. Each tap also sends one analytics event with category About and action Feedback. Three of
 * the buttons go through sendIntent, which opens the given URI when some installed activity
 * accepts it and otherwise views a web store page. The share button builds its own plain-text
 * intent and chooser instead.
 */
package com.garlatra.munchcast;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

public class AboutActivity extends BaseActivity {

	/**
	 * These URIs are tried first, and each is paired with one of the web store pages below.
	 */
	private String bitcoinLink = "bitcoin:YOUR_BITCOIN_ADDRESS";
	private String emailLink = "mailto:feedback@app-support.example";
	private String marketLink = "market://details?id=com.garlatra.munchcast";

	/**
	 * These are the fallback store pages, in the same order as the URIs above; the last one is
	 * also appended to the shared text.
	 */
	private String bitcoinMarketLink = "https://play.google.com/store/apps/details?id=piuk.blockchain.android";
	private String gmailMarketLink = "https://play.google.com/store/apps/details?id=com.google.android.gm";
	private String munchCastMarketLink = "https://play.google.com/store/apps/details?id=com.garlatra.munchcast";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		findViewById(R.id.about_donate).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendIntent(Intent.ACTION_VIEW, bitcoinLink,
								bitcoinMarketLink);

						// Every event has value 1, so only the label tells which button was
						// tapped.
						getTracker().send(
								new HitBuilders.EventBuilder().setCategory(
										"About").setAction("Feedback")
										.setLabel("Bitcoin").setValue(1)
										.build());
					}
				});

		findViewById(R.id.about_email).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// ACTION_SENDTO with a mailto URI matches only mail handlers; when none
						// exists, sendIntent swaps in ACTION_VIEW on the store page.
						sendIntent(Intent.ACTION_SENDTO, emailLink,
								gmailMarketLink);

						getTracker().send(
								new HitBuilders.EventBuilder().setCategory(
										"About").setAction("Feedback")
										.setLabel("Email").setValue(1)
										.build());
					}
				});

		findViewById(R.id.about_rate).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						sendIntent(Intent.ACTION_VIEW, marketLink,
								munchCastMarketLink);
						getTracker().send(
								new HitBuilders.EventBuilder()
										.setCategory("About")
										.setAction("Feedback").setLabel("Rate")
										.setValue(1).build());
					}
				});

		findViewById(R.id.about_share).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						// The shared text is the localized share string, then a space, then the
						// store URL.
						String shareBody = getString(R.string.share_text) + " "
								+ munchCastMarketLink;
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_TEXT, shareBody);
						// createChooser makes the system ask which app to share with each time,
						// using share_me as the title.
						startActivity(Intent.createChooser(sharingIntent,
								getString(R.string.share_me)));

						getTracker().send(
								new HitBuilders.EventBuilder()
										.setCategory("About")
										.setAction("Feedback").setLabel("Share")
										.setValue(1).build());

					}
				});
	}

	// Falls back to the store page when no installed app can handle the link
	private void sendIntent(String action, String link, String noAppPath) {

		// queryIntentActivities with flags 0 lists the activities that accept this action and URI.
		// An empty or null result views the store page instead.
		Intent intent = new Intent(action);
		intent.setData(Uri.parse(link));
		List<ResolveInfo> acts = getPackageManager().queryIntentActivities(
				intent, 0);
		if (acts == null || acts.size() == 0) {
			// Both the action and the data are replaced, so the fallback is always a plain view of
			// the store page, whatever the first action was.
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(noAppPath));
		}
		startActivity(intent);
	}
}
