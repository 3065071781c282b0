/*
 * Opens the summary screen with given totals and checks the counts it shows, the rounded
 * percentages and the grade.
 */
package com.peltaren.zeemish;

import static com.peltaren.zeemish.Ui.text;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

	/**
	 * The lesson title goes in the class extra, and the heading is expected to prefix it with
	 * "Quiz - ".
	 */
	static Activity summary(int total, int correct) {
		Intent result = new Intent(RuntimeEnvironment.getApplication(), SummaryActivity.class)
				.putExtra("totalQ", total).putExtra("totalCA", correct).putExtra("class", "Animals");
		return Robolectric.buildActivity(SummaryActivity.class, result).setup().get();
	}

	static void assertResult(Activity summary, int correctPercent, int incorrectPercent, String grade) {
		assertEquals("Correct Answers Percentage : " + correctPercent + "%", text(summary, R.id.txtCorrectAnsPerc));
		assertEquals("Incorrect Answers Percentage : " + incorrectPercent + "%", text(summary, R.id.txtInCorrectAnsPerc));
		assertEquals("Result / Grade : " + grade, text(summary, R.id.txtResultGrade));
	}

	@Test
	public void summaryShowsTotalsPercentagesAndGrade() {
		Activity nine = summary(9, 7);
		assertEquals("Quiz - Animals", text(nine, R.id.lblHeading));
		assertEquals("Total Questions : 9", text(nine, R.id.txtTotalQuestions));
		assertEquals("Total Correct Answers : 7", text(nine, R.id.txtTotalCorrectAns));
		assertEquals("Total Incorrect Answers : 2", text(nine, R.id.txtTotalInCorrectAns));
		// 7 of 9 is 77.8% correct, shown as 78, with 22 incorrect, so both are rounded and still
		// add to 100. 78 falls in grade A.
		assertResult(nine, 78, 22, "A");
	}

	@Test
	public void gradesChangeAtEachTenPercentBoundary() {
		// Each value sits on one side of a boundary: 80 and above is A+, 70 to 79 A, 60 to 69 B,
		// 50 to 59 C, 40 to 49 D, and below 40 FAIL. With 100 questions the count equals the
		// percent.
		int[] correct = { 100, 80, 79, 70, 69, 60, 59, 50, 49, 40, 39, 0 };
		String[] grades = { "A+", "A+", "A", "A", "B", "B", "C", "C", "D", "D", "FAIL", "FAIL" };
		for (int i = 0; i < correct.length; i++) {
			assertEquals(correct[i] + "%", "Result / Grade : " + grades[i], text(summary(100, correct[i]), R.id.txtResultGrade));
		}
	}

	@Test
	public void aQuizWithNoQuestionsShowsZeroPercentAndFail() {
		// With zero questions the screen must not divide by zero. It is expected to show 0%
		// correct, 100% incorrect and FAIL.
		assertResult(summary(0, 0), 0, 100, "FAIL");
	}
}
