/*
 * Walks the cells of the basics menu, the parts-of-speech menu and a lesson submenu, checking
 * which dialog or screen each tap brings up and with which lesson extra. Each started screen is
 * then opened to check its heading, its mode or its sound buttons.
 */
package com.peltaren.zeemish;

import static com.peltaren.zeemish.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Taps a cell, checks the screen and lesson it starts, and opens that screen. */
	static Activity opens(Activity menu, String tag, Class<?> screen, String lesson) throws Exception {
		// The tag is passed as the assertion message, so a failure names the cell.
		Intent intent = tapCell(menu, tag);
		assertEquals(tag, screen.getName(), intent.getComponent().getClassName());
		assertEquals(tag, lesson, intent.getStringExtra("class"));
		return follow(intent);
	}

	@Test
	public void basicsCellsOpenDialogsListsQuizzesAndMenus() throws Exception {
		BasicsActivity basics = open(BasicsActivity.class);
		// Pairs of cell tag and expected dialog title. These cells start no screen.
		String[] dialogs = { "0", "Chinese Alphabets", "1", "The four tones", "3", "Pronunciation Pin", "5", "Mandarin Numbers" };
		for (int i = 0; i < dialogs.length; i += 2) {
			assertNull(tapCell(basics, dialogs[i]));
			assertEquals(dialogs[i + 1], dialogTitle());
		}
		// Word-list cells open StudyListActivity with a Mandarin-only lesson, so the English sound
		// button is expected to be hidden.
		String[] lists = { "2", "chtones", "4", "37sounds", "6", "numbers", "11", "100words" };
		for (int i = 0; i < lists.length; i += 2) {
			Activity list = opens(basics, lists[i], StudyListActivity.class, lists[i + 1]);
			assertEquals(View.INVISIBLE, list.findViewById(R.id.btnSoundEnglish).getVisibility());
		}
		// The quizzes on the basics menu are listening quizzes running Mandarin to English.
		String[] quizzes = { "7", "numbers", "12", "100words" };
		for (int i = 0; i < quizzes.length; i += 2) {
			Activity quiz = opens(basics, quizzes[i], ListeningQuizActivity.class, quizzes[i + 1]);
			assertEquals("Mandarin to English", text(quiz, R.id.txtSubHeading));
		}
		// Cells 9 and 10 lead to lesson submenus rather than straight to a list.
		assertEquals("Parts of Body", text(opens(basics, "9", SubmenuActivity.class, "bodyparts"), R.id.txtHeading));
		assertEquals("Fruits & Vegetables", text(opens(basics, "10", SubmenuActivity.class, "fruitveg"), R.id.txtHeading));
		assertTrue(follow(tapCell(basics, "8")) instanceof PartsOfSpeechActivity);

		// Cell 13 is expected to do nothing: it starts no screen and raises no new dialog, which
		// is checked by the latest dialog staying the same object.
		Dialog last = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(tapCell(basics, "13"));
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void partsOfSpeechRowsOpenDefinitionListAndQuiz() throws Exception {
		PartsOfSpeechActivity parts = open(PartsOfSpeechActivity.class);
		String[] rows = { "Noun", "pos-noun", "Pronoun", "pos-pronoun", "Verb", "pos-verb", "Adjective", "pos-adjective",
				"Adverb", "pos-adverb", "Preposition", "pos-prepo", "Conjunction", "pos-conj" };
		// Each part of speech has three cells, tags 3r, 3r+1 and 3r+2: a dialog titled with its
		// name, its word list and its listening quiz. Row 2 (Verb), for example, uses tags 6, 7
		// and 8 with lesson pos-verb.
		for (int row = 0; row < 7; row++) {
			assertNull(tapCell(parts, "" + 3 * row));
			assertEquals(rows[2 * row], dialogTitle());
			Activity list = opens(parts, "" + (3 * row + 1), StudyListActivity.class, rows[2 * row + 1]);
			assertEquals(View.INVISIBLE, list.findViewById(R.id.btnSoundEnglish).getVisibility());
			opens(parts, "" + (3 * row + 2), ListeningQuizActivity.class, rows[2 * row + 1]);
		}
	}

	@Test
	public void submenuOffersSixModesForItsLesson() throws Exception {
		// The submenu heading is the lesson's display title, and each mode prefixes that title in
		// its own heading.
		SubmenuActivity menu = open(SubmenuActivity.class, "class", "class21");
		assertEquals("Food & Drink", text(menu, R.id.txtHeading));
		assertEquals("Study List - Food & Drink", text(opens(menu, "0", StudyListActivity.class, "class21"), R.id.lblHeading));
		assertEquals("SlideShow - Food & Drink", text(opens(menu, "1", SlideShowActivity.class, "class21"), R.id.lblHeading));
		// Tags 2 to 5 map to reading and listening quizzes in both directions. Each is expected to
		// open at question 1 of 8.
		Object[] quizzes = { ReadingQuizActivity.class, "English to Mandarin", ReadingQuizActivity.class, "Mandarin to English",
				ListeningQuizActivity.class, "English to Mandarin", ListeningQuizActivity.class, "Mandarin to English" };
		for (int i = 0; i < 4; i++) {
			Activity quiz = opens(menu, "" + (i + 2), (Class<?>) quizzes[2 * i], "class21");
			assertEquals(quizzes[2 * i + 1], text(quiz, R.id.txtSubHeading));
			assertEquals("1 of 8", text(quiz, R.id.txtCount));
		}
	}
}
