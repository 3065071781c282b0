/*
 * Checks the back behaviour of the screens: how each back press counts down the stored
 * IntertialCount, on which press the interstitial is shown, and that the screen finishes every
 * time. Whether an ad was shown is read from the log rather than from any view.
 */
package com.peltaren.zeemish;

import static com.peltaren.zeemish.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

	/**
	 * Relies on the activity logging under the "Admob Intertial" tag. The log is cleared before
	 * each press, so lines from earlier presses cannot match.
	 */
	static boolean adShown() {
		return ShadowLog.getLogsForTag("Admob Intertial").stream().anyMatch(log -> log.msg.startsWith("Admob Loaded And Showing"));
	}

	@Test
	public void everyFourthBackOnAnyScreenShowsTheAdWhoseCloseLeaves() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Each row is a screen class followed by the extra key/value strings it needs to open.
		Object[][] screens = { { BasicsActivity.class }, { PartsOfSpeechActivity.class },
				{ SubmenuActivity.class, "class", "class2" }, { StudyListActivity.class, "class", "class2" },
				{ SlideShowActivity.class, "class", "class2" }, { ReadingQuizActivity.class, "class", "class2", "eors", "etos" },
				{ ListeningQuizActivity.class, "class", "class2", "eors", "etos" } };
		for (Object[] screen : screens) {
			String[] extras = new String[screen.length - 1];
			System.arraycopy(screen, 1, extras, 0, extras.length);
			// Four presses per screen expect the stored count to read 3, 2, 1 and 0, with the ad
			// only on the press that reaches 0. Because the next screen's first press again
			// expects 3, the count is expected to wrap from 0 back to 3 and be shared across
			// screens.
			for (int left = 3; left >= 0; left--) {
				@SuppressWarnings("unchecked")
				Activity activity = open((Class<Activity>) screen[0], extras);
				ShadowLog.clear();
				// The second press uses the hardware back key instead of the on-screen button, so
				// both paths are covered.
				if (left == 2) {
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				} else {
					activity.findViewById(R.id.back).performClick();
				}
				String where = screen[0] + " with " + left + " left";
				assertEquals(where, left, prefs.getInt("IntertialCount", -1));
				assertEquals(where, left == 0, adShown());
				assertTrue(where, activity.isFinishing());
			}
		}
	}

	@Test
	public void summaryShowsTheAdOnEveryBackAndTheoryListLeavesAtOnce() {
		for (int i = 0; i < 2; i++) {
			// The summary screen is expected to show the interstitial on every back press whatever
			// the counter holds, checked twice in a row. The theory list is expected to leave
			// without one.
			Activity summary = SummaryTest.summary(8, 4);
			ShadowLog.clear();
			summary.findViewById(R.id.back).performClick();
			assertTrue(adShown());
			assertTrue(summary.isFinishing());
		}
		Activity theory = open(TheoryListActivity.class);
		ShadowLog.clear();
		theory.findViewById(R.id.back).performClick();
		assertFalse(adShown());
		assertTrue(theory.isFinishing());
	}
}
