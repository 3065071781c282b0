/*
 * Loads every lesson that a screen opens and checks its entries: how many there are, that texts
 * are unique and present in both sets, and that each sound an entry names exists as an mp3 asset.
 */
package com.peltaren.zeemish;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	/**
	 * Each lesson that a screen opens has at least eight entries, with distinct texts, so that a
	 * quiz's four options always differ.
	 */
	@Test
	public void everyLessonAScreenOpensHasEightCompleteEntriesWithSounds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UtilityHelper helper = new UtilityHelper();
		List<String> lessons = new ArrayList<String>();
		// class2 to class26 are the lessons behind main menu cells 2 to 26.
		for (int i = 2; i <= 26; i++) {
			lessons.add("class" + i);
		}
		lessons.add("bodyparts");
		lessons.add("fruitveg");
		String[] mandarinOnly = { "chtones", "37sounds", "numbers", "100words", "pos-noun", "pos-pronoun", "pos-verb",
				"pos-adjective", "pos-adverb", "pos-prepo", "pos-conj" };
		lessons.addAll(List.of(mandarinOnly));
		for (String lesson : lessons) {
			boolean withEnglish = !List.of(mandarinOnly).contains(lesson);
			// Lessons in mandarinOnly are read with parseStudyListOnlySpa, and only their
			// spanishsound is checked.
			ArrayList<HashMap<String, String>> entries = withEnglish ? helper.parseStudyList(context, lesson)
					: helper.parseStudyListOnlySpa(context, lesson);
			assertTrue(lesson, entries.size() >= 8);
			HashSet<String> english = new HashSet<String>(), mandarin = new HashSet<String>();
			for (HashMap<String, String> entry : entries) {
				// The non-short-circuit & runs both add calls, so a duplicate in either set fails
				// the assertion. A first null is accepted here and caught by the check after the
				// loop, while a second null would fail here.
				assertTrue(lesson, english.add(entry.get("english")) & mandarin.add(entry.get("spanish")));
				for (String sound : withEnglish ? new String[] { "englishsound", "spanishsound" } : new String[] { "spanishsound" }) {
					// openFd throws when the asset is missing, which fails the test. The
					// descriptor is closed straight away.
					context.getAssets().openFd("sounds/all/" + entry.get(sound) + ".mp3").close();
				}
			}
			assertFalse(lesson, english.contains(null) || mandarin.contains(null));
		}
	}
}
