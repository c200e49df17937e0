/*
 * Wraps a private preferences file that holds one keep-screen-on flag, which reads as false until
 * it is set.
 */
package com.garlatra.munchcast.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static final String KEEP_SCREEN_ON = "KEEP_SCREEN_ON";
    final SharedPreferences pref;

    public SharedPrefs(Context ctx){
        // The application context keeps no activity referenced.
        pref = ctx.getApplicationContext().getSharedPreferences("MunchCastPrefs", Context.MODE_PRIVATE);
    }

    public boolean isKeepScreenOn() {
        return pref.getBoolean(KEEP_SCREEN_ON, false);
    }

    public void setKeepScreenOn(boolean isChecked) {
        // apply() writes to disk in the background; reads that follow still see the new value at
        // once.
        pref.edit().putBoolean(KEEP_SCREEN_ON, isChecked).apply();
    }
}
