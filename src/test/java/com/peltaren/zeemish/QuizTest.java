/*
 * Plays reading and listening quizzes through as a user would. It checks each question's counter,
 * the option and right/wrong images, the listening quiz's hidden question, the sounds, and the
 * summary intent with its score. A last test shrinks a quiz's data to check that the four options
 * still differ.
 */
package com.peltaren.zeemish;

import static com.peltaren.zeemish.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * OPTIONS and BUTTONS are index-aligned: the text at OPTIONS[i] is the answer chosen by
	 * tapping BUTTONS[i].
	 */
	static final int[] OPTIONS = { R.id.txtOption1, R.id.txtOption2, R.id.txtOption3, R.id.txtOption4 };
	static final int[] BUTTONS = { R.id.btnOption1, R.id.btnOption2, R.id.btnOption3, R.id.btnOption4 };

	static int image(Activity quiz, int id) {
		// Drawables are compared by the resource id Robolectric recorded for them.
		return shadowOf(((ImageButton) quiz.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static int visibility(Activity quiz, int id) {
		return quiz.findViewById(id).getVisibility();
	}

	/**
	 * Answers every question: the first one wrong, then right, and plays its sound; the rest right
	 * at the first try. Returns the summary intent that the last Next starts.
	 */
	static Intent answerAll(Activity quiz, Map<String, String> answers, int total, Supplier<MediaPlayer> player) {
		boolean listening = quiz instanceof ListeningQuizActivity;
		for (int q = 1; q <= total; q++) {
			assertEquals(q + " of " + total, text(quiz, R.id.txtCount));
			String question = text(quiz, R.id.txtQuestion);
			assertTrue(question.startsWith("Q" + q + ")"));
			// The right option is found by looking up the question text after the first ')' in the
			// answers map. For a question "Q3)X" the key is "X", and the option whose text equals
			// the mapped answer is taken.
			int right = -1;
			for (int i = 0; i < 4; i++) {
				if (text(quiz, OPTIONS[i]).equals(answers.get(question.substring(question.indexOf(')') + 1)))) {
					right = i;
				}
			}
			assertNotEquals(question, -1, right);
			if (listening) {
				assertEquals(View.GONE, visibility(quiz, R.id.scrollQuestion));
			}
			if (q == 1) {
				// (right + 1) % 4 always picks a different button, wrapping from 3 to 0, for the
				// deliberate wrong first try. Next is expected to stay invisible until the right
				// one is tapped.
				tap(quiz, BUTTONS[(right + 1) % 4]);
				assertEquals(R.mipmap.btnquizwronge, image(quiz, BUTTONS[(right + 1) % 4]));
				assertEquals(R.mipmap.cross, image(quiz, R.id.btnCW));
				assertEquals(View.INVISIBLE, visibility(quiz, R.id.btnNextQ));
				if (listening) {
					assertEquals(View.GONE, visibility(quiz, R.id.scrollQuestion));
				}
			}
			// A right tap after a wrong one still ends the question, but the summary expects that
			// question unscored. So 8 questions give 7 correct, and 10 give 9.
			tap(quiz, BUTTONS[right]);
			assertEquals(R.mipmap.btnqcorrect, image(quiz, BUTTONS[right]));
			assertEquals(R.mipmap.correct, image(quiz, R.id.btnCW));
			if (listening) {
				assertEquals(View.VISIBLE, visibility(quiz, R.id.scrollQuestion));
			}
			if (q == 1) {
				tap(quiz, R.id.btnSound);
				// The player is read through the supplier after the tap, so the one checked is
				// whatever the activity holds then, not one captured earlier.
				assertEquals(State.STARTED, shadowOf(player.get()).getState());
			}
			// Next on the last question starts the summary and finishes the quiz. On any earlier
			// question it starts nothing and resets the right button to the neutral select image.
			Intent next = tap(quiz, R.id.btnNextQ);
			if (q == total) {
				assertTrue(quiz.isFinishing());
				return next;
			}
			assertNull(next);
			assertEquals(R.mipmap.btnqselect, image(quiz, BUTTONS[right]));
		}
		return null;
	}

	/**
	 * Maps each entry's question-side text to its answer-side text. A duplicate question text
	 * would overwrite an earlier entry, which DataTest rules out for the lessons it lists.
	 */
	static Map<String, String> answers(List<HashMap<String, String>> entries, String from, String to) {
		Map<String, String> answers = new HashMap<String, String>();
		for (HashMap<String, String> entry : entries) {
			answers.put(entry.get(from), entry.get(to));
		}
		return answers;
	}

	/**
	 * The class extra is expected to carry the lesson's display title rather than its key.
	 */
	static void assertSummary(Intent summary, int total, int correct, String lesson) {
		assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
		assertEquals(total, summary.getIntExtra("totalQ", -1));
		assertEquals(correct, summary.getIntExtra("totalCA", -1));
		assertEquals(lesson, summary.getStringExtra("class"));
	}

	@Test
	public void readingQuizScoresFirstTryAnswersAndEndsInTheSummary() {
		acceptSounds();
		ReadingQuizActivity quiz = open(ReadingQuizActivity.class, "class", "class14", "eors", "etos");
		assertEquals("Reading Quiz - Animals", text(quiz, R.id.txtHeading));
		Map<String, String> answers = answers(new UtilityHelper().parseStudyList(quiz, "class14"), "english", "spanish");
		// Questions here are matched on the "english" text and answers on the "spanish" text, as
		// the answers map built above shows.
		assertSummary(answerAll(quiz, answers, 8, () -> quiz.mp), 8, 7, "Animals");
	}

	@Test
	public void listeningQuizShowsTheQuestionOnlyOnceAnsweredRight() {
		acceptSounds();
		// This lesson is opened with isEngAva set to "no", and its ten entries give ten questions;
		// one scored wrong leaves 9.
		ListeningQuizActivity quiz = open(ListeningQuizActivity.class, "class", "numbers", "isEngAva", "no", "eors", "stoe");
		assertEquals("Listening Quiz - Numbers", text(quiz, R.id.txtHeading));
		// The question's sound can be played before answering, while its text is still hidden.
		tap(quiz, R.id.btnSoundQuestion);
		assertEquals(State.STARTED, shadowOf(quiz.mp).getState());
		Map<String, String> answers = answers(new UtilityHelper().parseStudyListOnlySpa(quiz, "numbers"), "spanish", "english");
		assertSummary(answerAll(quiz, answers, 10, () -> quiz.mp), 10, 9, "Numbers");
	}

	@Test
	public void shortListsNeverOfferTheRightAnswerTwice() {
		ReadingQuizActivity reading = open(ReadingQuizActivity.class, "class", "class14", "eors", "etos");
		// Cutting the data to 6 and then 5 entries leaves few wrong options to choose from.
		// currentCounter is set so that the Next call builds a question from the short list, and
		// its four options must still all differ.
		reading.data = new ArrayList<HashMap<String, String>>(reading.data.subList(0, 6));
		reading.currentCounter = 1;
		reading.onClickNextQ(null);
		assertEquals(reading.listOptions.toString(), 4, new HashSet<String>(reading.listOptions).size());

		ListeningQuizActivity listening = open(ListeningQuizActivity.class, "class", "class14", "eors", "etos");
		listening.data = new ArrayList<HashMap<String, String>>(listening.data.subList(0, 5));
		listening.currentCounter = 0;
		listening.onClickNextQ(null);
		assertEquals(listening.listOptions.toString(), 4, new HashSet<String>(listening.listOptions).size());
	}
}
