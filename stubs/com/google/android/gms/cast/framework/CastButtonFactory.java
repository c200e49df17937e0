/*
 * Stand-in for the Cast SDK's CastButtonFactory: choosing the cast button's menu item connects a
 * session to the stand-in cast device.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public class CastButtonFactory {

	public static MenuItem setUpMediaRouteButton(final Context context, Menu menu, int menuResourceId) {
		MenuItem item = menu.findItem(menuResourceId);
		// The Cast SDK's button opens a device chooser; in this stub a click on the item connects
		// at once.
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				CastContext.getSharedInstance(context).getSessionManager().startSession();
				return true;
			}
		});
		return item;
	}
}
