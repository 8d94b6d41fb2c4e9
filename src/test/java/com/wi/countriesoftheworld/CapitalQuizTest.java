/*
 * Plays a full three-question capital quiz at level 1, where a capital is shown and a country is
 * picked, and at level 2, which is the reverse. runSession reads each question's region key from
 * the activity's question map and looks up the expected texts through RegionFilter and AppUtils.
 * It taps the answer buttons and advances the main looper by fixed times. At the end it checks
 * that the results screen starts and that ResultsDatabase holds one good, one wrong and one
 * unanswered count.
 */
package com.wi.countriesoftheworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.astro.AppUtils;
import app.astro.RegionFilter;
import app.db.ResultsDatabase;

import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapitalQuizTest {

	@Before
	public void setUp() {
		// The first value matches the three questions in the final subtitle; the second is lowered
		// to 1 before the last question.
		QuizTestSupport.setUp("3", "10");
	}

	@After
	public void tearDown() throws Exception {
		QuizTestSupport.tearDown();
	}

	@Test
	public void capitalLevel1RunsASession() throws Exception {
		runSession(Robolectric.buildActivity(CapitalLevel1Activity.class).setup().get(), true);
	}

	@Test
	public void capitalLevel2RunsASession() throws Exception {
		runSession(Robolectric.buildActivity(CapitalLevel2Activity.class).setup().get(), false);
	}

	/**
	 * Both activity classes have their own getQuestions, so the cast is chosen by type.
	 */
	private static TreeMap<Integer, ArrayList<Integer>> questions(Activity a) {
		return a instanceof CapitalLevel1Activity ? ((CapitalLevel1Activity) a).getQuestions()
				: ((CapitalLevel2Activity) a).getQuestions();
	}

	/** Answers one question right, one wrong (each tapped twice), leaves one to time out; the result row is 1/1/1. */
	private void runSession(Activity activity, boolean level1) throws Exception {
		// Runs the looper once so the first question is on screen before the fragment is read.
		QuizTestSupport.idle(0);
		androidx.appcompat.app.ActionBar bar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
		assertEquals("Game Capital city level " + (level1 ? 1 : 2), bar.getTitle());
		for (int q = 0; q < 2; q++) {
			// The fragment's view is fetched again for each question, since the question text is
			// read from it.
			View view = activity.getFragmentManager().findFragmentById(R.id.layoutRootOefenen).getView();
			// The TreeMap's sorted keys give the region index of question q.
			int key = new ArrayList<>(questions(activity).keySet()).get(q);
			RegionFilter filter = RegionFilter.getInstance(activity);
			String country = filter.getRegionName(key);
			String capital = AppUtils.getCountryCapital(activity, filter.getRegionCode(key));
			String asked = ((TextView) view.findViewById(R.id.tvCapitalCity)).getText().toString();
			// Level 1 asks a capital and offers countries; level 2 works the other way round.
			assertEquals(level1 ? capital : country, asked);
			Button right = null, wrong = null;
			// Of the four choices, the button matching the expected text becomes right, and wrong
			// is the last one that doesn't match.
			for (int pos = 0; pos < 4; pos++) {
				Button b = (Button) QuizTestSupport.choice(activity, pos);
				if (b.getText().toString().equals(level1 ? country : capital)) {
					right = b;
				} else {
					wrong = b;
				}
			}
			(q == 0 ? right : wrong).performClick();
			(q == 0 ? right : wrong).performClick();
			// The correct choice is always shown green, even when the wrong one was tapped and
			// turns red.
			assertEquals(Color.GREEN, ((ColorDrawable) right.getBackground()).getColor());
			if (q == 1) {
				assertEquals(Color.RED, ((ColorDrawable) wrong.getBackground()).getColor());
				// Shortened before the third question so that it expires without an answer.
				QuizTestSupport.prefs("3", "1");
			}
			// 3400 ms moves the quiz on to the next question.
			QuizTestSupport.idle(3400);
		}
		assertEquals("Question 3/3", bar.getSubtitle());
		// 1500 ms lets the shortened third question run out, which ends the session.
		QuizTestSupport.idle(1500);
		assertEquals(UitslagenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Assumes the first row returned is the one this session wrote.
		Cursor c = ResultsDatabase.getInstance(activity).queryResults();
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow(ResultsDatabase.COLUMN_GOOD_ANSWER)));
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow(ResultsDatabase.COLUMN_WRONG_ANSWER)));
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow(ResultsDatabase.COLUMN_NO_ANSWER)));
		c.close();
	}
}
