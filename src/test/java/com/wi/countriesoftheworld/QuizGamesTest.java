/*
 * Plays one three-question session of each flag and anthem level under Robolectric, checking
 * titles, choice counts, anthem playback, answer colours and the stored result. setUp stores three
 * questions and 10 as the time per question. It also records the shadow of each new media player,
 * which the anthem check compares with the current question. play answers right, then wrong, then
 * lets the third question run out, and expects the results screen and one row counting one of
 * each.
 */
package com.wi.countriesoftheworld;

import static com.wi.countriesoftheworld.QuizTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import app.astro.RegionFilter;
import app.astro.SoundPlayer;
import app.db.ResultsDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class QuizGamesTest {

    /**
     * Overwritten by every player created, so it always holds the newest one.
     */
    private ShadowMediaPlayer lastPlayer;

    @Before
    public void setUp() {
        QuizTestSupport.setUp("3", "10");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
    }

    @After
    public void tearDown() throws Exception {
        QuizTestSupport.tearDown();
    }

    @Test
    public void flagLevel1RunsASession() throws Exception {
        play(FlagLevel1Activity.class, R.string.trl_flag, 1, 4);
    }

    @Test
    public void flagLevel2RunsASession() throws Exception {
        play(FlagLevel2Activity.class, R.string.trl_flag, 2, 9);
    }

    @Test
    public void anthemLevel1RunsASession() throws Exception {
        play(AnthemLevel1Activity.class, R.string.national_anthem, 1, 4);
    }

    @Test
    public void anthemLevel2RunsASession() throws Exception {
        play(AnthemLevel2Activity.class, R.string.national_anthem, 2, 6);
    }

    /**
     * Buttons carry their own background, while a flag's colour is on its parent. A background
     * that is not a ColorDrawable throws ClassCastException.
     */
    private static int color(View v) {
        View tinted = v instanceof Button ? v : (View) v.getParent();
        return ((ColorDrawable) tinted.getBackground()).getColor();
    }

    /** One answer right, one wrong (each tapped twice), one left to time out: the results open and a row 1/1/1 is saved. */
    private void play(Class<? extends QuizSessionActivity> game, int kind, int level, int choices) throws Exception {
        QuizSessionActivity a = Robolectric.buildActivity(game).setup().get();
        idle(0);
        assertEquals(app().getString(R.string.trl_game) + " " + app().getString(kind) + " "
                + app().getString(R.string.trl_level) + " " + level, a.getSupportActionBar().getTitle());
        // Keyed by the right answer's region index, and each value lists that question's choices,
        // so indexOf(key) finds the right one.
        TreeMap<Integer, ArrayList<Integer>> questions = a.questions();
        for (int q = 0; q < 3; q++) {
            assertEquals(app().getString(R.string.trl_question) + " " + (q + 1) + "/3", a.getSupportActionBar().getSubtitle());
            // The q-th smallest key: questions are expected to come in the TreeMap's key order.
            int key = new ArrayList<>(questions.keySet()).get(q);
            assertEquals(choices, questions.get(key).size());
            if (kind == R.string.national_anthem) {
                String code = RegionFilter.getInstance(a).getRegionCode(key);
                assertEquals(app().getResources().getIdentifier(code, "raw", app().getPackageName()), lastPlayer.getSourceResId());
                assertTrue(SoundPlayer.getInstance(a).isPlaying());
            }
            if (q == 2) {
                break;
            }
            // Question one taps the right choice and question two the next one, wrapping: right 3
            // of 4 gives (3+1)%4 = 0. Both are tapped twice, and the stored counts of one right
            // and one wrong show a second tap is not counted.
            int right = questions.get(key).indexOf(key);
            View answer = choice(a, q == 0 ? right : (right + 1) % choices);
            answer.performClick();
            answer.performClick();
            assertEquals(Color.GREEN, color(choice(a, right)));
            if (q == 1) {
                assertEquals(Color.RED, color(answer));
                // A time of 1 set before the third question starts lets that unanswered question
                // run out within the waits that follow.
                prefs("3", "1");
            }
            idle(3400);
        }
        idle(1500);
        assertEquals(UitslagenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(1, rows());
        Cursor c = ResultsDatabase.getInstance(a).queryResults();
        c.moveToFirst();
        for (String column : new String[] {ResultsDatabase.COLUMN_GOOD_ANSWER, ResultsDatabase.COLUMN_WRONG_ANSWER,
                ResultsDatabase.COLUMN_NO_ANSWER}) {
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow(column)));
        }
        c.close();
    }
}
