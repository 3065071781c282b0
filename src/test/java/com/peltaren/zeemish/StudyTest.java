/*
 * Drives the study list and the slide show over lesson class14 and a Mandarin-only lesson. It
 * checks the shown entry and counter, wraparound at both ends, the sound buttons, the slide show's
 * timed sequence, the play/pause button, and what pausing and resuming the screen do to the
 * player.
 */
package com.peltaren.zeemish;

import static com.peltaren.zeemish.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

	@Test
	public void studyListWrapsRoundAndPlaysBothSounds() {
		acceptSounds();
		StudyListActivity list = open(StudyListActivity.class, "class", "class14");
		assertEquals("Study List - Animals", text(list, R.id.lblHeading));
		// The entry is read as the counter, the English text and the Mandarin text joined by
		// spaces.
		assertEquals("1 of 8 Dog gǒu", text(list, R.id.txtTotal) + " " + text(list, R.id.txtEnglish) + " " + text(list, R.id.txtSpanish));
		// Previous from the first entry wraps to the last and next from the last wraps to the
		// first, so two nexts from 8 land on 2.
		tap(list, R.id.previous);
		assertEquals("8 of 8 Sheep", text(list, R.id.txtTotal) + " " + text(list, R.id.txtEnglish));
		tap(list, R.id.next);
		tap(list, R.id.next);
		assertEquals("2 of 8 Cat", text(list, R.id.txtTotal) + " " + text(list, R.id.txtEnglish));
		assertEquals(View.VISIBLE, list.findViewById(R.id.btnSoundEnglish).getVisibility());
		tap(list, R.id.btnSoundEnglish);
		assertEquals(State.STARTED, shadowOf(list.mp).getState());
		tap(list, R.id.btnSoundSpanish);
		assertEquals(State.STARTED, shadowOf(list.mp).getState());

		// With isEngAva set to "no", the English sound button is hidden while the Mandarin one
		// still plays.
		StudyListActivity mandarin = open(StudyListActivity.class, "class", "numbers", "isEngAva", "no");
		assertEquals("1 of 10 One yī", text(mandarin, R.id.txtTotal) + " " + text(mandarin, R.id.txtEnglish) + " " + text(mandarin, R.id.txtSpanish));
		assertEquals(View.INVISIBLE, mandarin.findViewById(R.id.btnSoundEnglish).getVisibility());
		tap(mandarin, R.id.btnSoundSpanish);
		assertEquals(State.STARTED, shadowOf(mandarin.mp).getState());
	}

	@Test
	public void slideShowPlaysEachEntrySixTimesThenMovesOn() {
		// acceptSounds gives every clip a 100 ms length, so each idleFor below lets one play
		// finish.
		acceptSounds();
		// Built with a controller rather than with open, so the test can pause and resume the
		// screen later.
		ActivityController<SlideShowActivity> controller = Robolectric.buildActivity(SlideShowActivity.class,
				new android.content.Intent().putExtra("class", "class14")).setup();
		SlideShowActivity show = controller.get();
		assertEquals("SlideShow - Animals", text(show, R.id.lblHeading));
		String rounds = "";
		// Each entry plays six times. txtCount reads 1, 1, 2, 2, 3, 3, then the show moves to the
		// next entry with its count back at 1.
		for (int play = 0; play < 6; play++) {
			assertEquals("1 of 8 Dog", text(show, R.id.txtTotal) + " " + text(show, R.id.txtEnglish));
			assertEquals(State.STARTED, shadowOf(show.mp).getState());
			rounds += text(show, R.id.txtCount);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals("112233", rounds);
		assertEquals("2 of 8 Cat 1", text(show, R.id.txtTotal) + " " + text(show, R.id.txtEnglish) + " " + text(show, R.id.txtCount));

		// The play/stop button toggles the same player between paused and started.
		tap(show, R.id.btnPlayStop);
		assertEquals(State.PAUSED, shadowOf(show.mp).getState());
		tap(show, R.id.btnPlayStop);
		assertEquals(State.STARTED, shadowOf(show.mp).getState());

		// Two previous taps from entry 2 reach 1 and then wrap to 8, and next wraps back to 1.
		tap(show, R.id.previous);
		tap(show, R.id.previous);
		assertEquals("8 of 8", text(show, R.id.txtTotal));
		tap(show, R.id.next);
		assertEquals("1 of 8", text(show, R.id.txtTotal));
		// Pausing the screen is expected to release the player (END state). Resuming is expected
		// to show the button and start a new player.
		controller.pause();
		assertEquals(State.END, shadowOf(show.mp).getState());
		controller.resume();
		assertEquals(View.VISIBLE, show.findViewById(R.id.btnPlayStop).getVisibility());
		assertEquals(State.STARTED, shadowOf(show.mp).getState());
		// After stopping and then moving to the next entry, the new entry is expected to play
		// anyway, and the button then pauses it.
		tap(show, R.id.btnPlayStop);
		tap(show, R.id.next);
		assertEquals("2 of 8", text(show, R.id.txtTotal));
		assertEquals(State.STARTED, shadowOf(show.mp).getState());
		tap(show, R.id.btnPlayStop);
		assertEquals(State.PAUSED, shadowOf(show.mp).getState());
	}
}
