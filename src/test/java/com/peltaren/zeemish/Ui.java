package com.peltaren.zeemish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared steps of the screen tests: open a screen, tap as a user does, read what it shows. */
final class Ui {
	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that an intent names, as Android does when the app starts it. */
	@SuppressWarnings("unchecked")
	static Activity follow(Intent intent) throws ClassNotFoundException {
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps a view and returns the intent it started, or null. */
	static Intent tap(Activity activity, View view) {
		view.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static Intent tap(Activity activity, int id) {
		return tap(activity, activity.findViewById(id));
	}

	/** Taps the menu cell whose tag is given. */
	static Intent tapCell(Activity activity, String tag) {
		return tap(activity, activity.findViewById(R.id.mainLLOut).findViewWithTag(tag));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Lets every sound play for 100 ms, as a real clip would. */
	static void acceptSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}
}
