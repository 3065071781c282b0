/*
 * Counts launches in the "apprater" preferences and, from the third counted launch, raises a
 * rate-this-app dialog on each launch until the user presses either button. Both buttons store the
 * dontshowagain flag, and that flag is read before anything else, so once it is set the count
 * stops growing.
 */
package com.peltaren.zeemish;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts app launches and, from LAUNCHES_UNTIL_PROMPT on, asks the user to rate the app. Rating
 * or declining is an answer, after which it never asks again.
 */
public class AppRater {

	static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		// The launch is counted before the threshold check. With the constant at 3, the first and
		// second calls return silently and the third shows the dialog. Dismissing the dialog
		// without pressing a button leaves the flag unset, so it asks again on the next launch.
		int launchCount = prefs.getInt("launch_count", 0) + 1;
		// commit() writes synchronously, so the new count is stored before the dialog can appear.
		prefs.edit().putInt("launch_count", launchCount).commit();
		if (launchCount < LAUNCHES_UNTIL_PROMPT) {
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Rate this app");
		alert.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!");
		alert.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The flag is stored before the store is opened. A device with nothing to handle
				// the market URI, whose exception is swallowed below, still stops asking.
				prefs.edit().putBoolean("dontshowagain", true).commit();
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		alert.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
			}
		});
		alert.show();
	}
}
