/*
 * Checks the start screen: its grid of thirty image buttons and one banner, which screen or dialog
 * each cell leads to, the store, web and email intents, and the rate prompt across repeated
 * launches.
 */
package com.peltaren.zeemish;

import static com.peltaren.zeemish.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsThirtyButtonsThatOpenTheirScreens() throws Exception {
		ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
		// Pausing and resuming drives a second resume. The ad layout is still expected to hold one
		// child, so repeated resumes must not stack banners.
		MainActivity main = launch.pause().resume().get();
		LinearLayout menu = main.findViewById(R.id.mainLLOut);
		// Fifteen rows hold the thirty buttons, which are found by the tags "1" to "30".
		assertEquals(15, menu.getChildCount());
		for (int i = 1; i <= 30; i++) {
			assertNotNull(((ImageButton) menu.findViewWithTag("" + i)).getDrawable());
		}
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.layAdMob)).getChildCount());

		assertTrue(follow(tapCell(main, "1")) instanceof BasicsActivity);
		// Cells 2 to 26 are expected to start SubmenuActivity with lesson classN. The queue is
		// checked empty after each tap, so one tap starts only one screen.
		for (int i = 2; i <= 26; i++) {
			Intent lesson = tapCell(main, "" + i);
			assertEquals(SubmenuActivity.class.getName(), lesson.getComponent().getClassName());
			assertEquals("class" + i, lesson.getStringExtra("class"));
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		// Cell 12 opens the submenu whose heading is the display title of lesson class12.
		assertEquals("Shifts & Pay", text(follow(tapCell(main, "12")), R.id.txtHeading));
		// Cell 27 starts nothing and shows a dialog instead.
		assertNull(tapCell(main, "27"));
		assertEquals("Hey There :)", dialogTitle());
	}

	@Test
	public void storeFacebookAndEmailButtonsSendTheirIntents() {
		MainActivity main = open(MainActivity.class);
		assertEquals("market://search?q=pub:Sample Studio", tapCell(main, "28").getDataString());
		// With nothing to resolve the web intent, cell 29 starts nothing. Once the package manager
		// resolves it, the same tap sends that view intent.
		assertNull(tapCell(main, "29"));
		Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://www.facebook.com/SampleStudio"));
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		assertEquals(web.getDataString(), tapCell(main, "29").getDataString());
		assertTrue(tapCell(main, "30").getDataString().startsWith("mailto:contact@mail.example"));
		// checkActivities(true) makes Robolectric refuse intents that no activity resolves. The
		// store link then fails, and cell 28 is expected to start nothing rather than crash.
		shadowOf(main.getApplication()).checkActivities(true);
		assertNull(tapCell(main, "28"));
	}

	@Test
	public void appRaterAsksFromTheThirdLaunchUntilDeclined() {
		// Each open is a fresh launch. The launch count lives in preferences that persist within
		// the test, so the dialog first appears on the third open.
		open(MainActivity.class);
		open(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		open(MainActivity.class);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this app", dialogTitle());
		ask.dismiss();
		// reset clears the recorded dialog, so the next lookup sees only a dialog raised by the
		// following launch.
		ShadowAlertDialog.reset();
		open(MainActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the work the click queued, so the flag is stored before the next launch.
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.reset();
		open(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appRaterRateOpensTheStorePageAndStopsAsking() {
		open(MainActivity.class);
		open(MainActivity.class);
		MainActivity third = open(MainActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The store URI is expected to end in the app's package name.
		assertEquals("market://details?id=com.peltaren.zeemish", shadowOf(third).getNextStartedActivity().getDataString());
		ShadowAlertDialog.reset();
		open(MainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
