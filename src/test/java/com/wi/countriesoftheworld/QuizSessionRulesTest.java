/*
 * Checks rules shared by all six quiz activities: which capitals may be asked and offered, how
 * choices are built, that leaving stops the countdown, that answer sounds free their player, and
 * that leaving mid-session asks first and saves nothing. Every test runs with ten questions.
 * tearDown puts back MAX_CAPITAL_LENGTH, a static the first test lowers, so later tests see the
 * original limit.
 */
package com.wi.countriesoftheworld;

import static com.wi.countriesoftheworld.QuizTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.astro.AppConstants;
import app.astro.AppUtils;
import app.astro.RegionFilter;
import app.astro.SoundPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizSessionRulesTest {

    /**
     * Read when the test instance is built, before any test changes the static.
     */
    private final int maxCapitalLength = AppConstants.MAX_CAPITAL_LENGTH;

    @Before
    public void setUp() {
        QuizTestSupport.setUp("10", "10");
    }

    @After
    public void tearDown() throws Exception {
        AppConstants.MAX_CAPITAL_LENGTH = maxCapitalLength;
        QuizTestSupport.tearDown();
    }

    /** Capitals at least MAX_CAPITAL_LENGTH long are never asked nor offered; each right answer is offered once. */
    @Test
    public void choicesAreDistinctEligibleAndHoldTheRightAnswerOnce() {
        RegionFilter filter = RegionFilter.getInstance(app());
        filter.loadRegions();
        List<Integer> lengths = new ArrayList<>();
        for (int i = 0; i < filter.size(); i++) {
            lengths.add(AppUtils.getCountryCapital(app(), filter.getRegionCode(i)).length());
        }
        Collections.sort(lengths);
        // The length at two thirds of the sorted list becomes the limit: with 30 regions it is the
        // 21st shortest, so that capital and every one as long or longer are excluded.
        AppConstants.MAX_CAPITAL_LENGTH = lengths.get(lengths.size() * 2 / 3);
        assertTrue(lengths.get(lengths.size() - 1) >= AppConstants.MAX_CAPITAL_LENGTH);
        Class<?>[] games = {CapitalLevel1Activity.class, CapitalLevel2Activity.class, FlagLevel1Activity.class,
                FlagLevel2Activity.class, AnthemLevel1Activity.class, AnthemLevel2Activity.class};
        // Choices per question, in the same order as games.
        int[] counts = {4, 4, 4, 9, 4, 6};
        for (int i = 0; i < games.length; i++) {
            // A copy of i that the lambda can capture, since i itself changes.
            int g = i;
            ActivityController<?> c = Robolectric.buildActivity((Class<? extends Activity>) games[i]).setup();
            Object a = c.get();
            // The capital levels are read through their own getQuestions, the other four through
            // QuizSessionActivity.questions().
            Map<Integer, ArrayList<Integer>> questions = a instanceof CapitalLevel1Activity ? ((CapitalLevel1Activity) a).getQuestions()
                    : a instanceof CapitalLevel2Activity ? ((CapitalLevel2Activity) a).getQuestions() : ((QuizSessionActivity) a).questions();
            assertEquals(10, questions.size());
            questions.forEach((key, choices) -> {
                // The key, the right answer, appears exactly once among its choices. The set size
                // matching the list size shows no choice repeats, and checking every choice also
                // covers the right answer's capital.
                assertEquals(1, Collections.frequency(choices, key));
                assertEquals(counts[g], new HashSet<>(choices).size());
                assertEquals(counts[g], choices.size());
                for (int choice : choices) {
                    assertTrue(AppUtils.getCountryCapital(app(), filter.getRegionCode(choice)).length() < AppConstants.MAX_CAPITAL_LENGTH);
                }
            });
            // Destroyed before the next game is built, so only one activity runs at a time.
            c.pause().stop().destroy();
        }
    }

    /** Leaving a quiz stops its question countdown: the bar no longer moves. */
    @Test
    public void leavingStopsTheQuestionCountdown() throws Exception {
        for (Class<? extends Activity> game : Arrays.asList(CapitalLevel1Activity.class, CapitalLevel2Activity.class,
                FlagLevel1Activity.class, FlagLevel2Activity.class, AnthemLevel1Activity.class, AnthemLevel2Activity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(game).setup();
            // Lets the first question start before the bar is looked up.
            idle(0);
            ProgressBar bar = c.get().getFragmentManager().findFragmentById(R.id.layoutRootOefenen).getView().findViewById(R.id.progressBar);
            c.pause().stop().destroy();
            // Runs what destroying left queued, then takes the bar's value as the baseline.
            idle(0);
            int left = bar.getProgress();
            // Over two seconds: a countdown still running would move the bar. The game's name in
            // the failure message tells which one did.
            idle(2200);
            assertEquals(game.getSimpleName(), left, bar.getProgress());
        }
    }

    /** The player of an answer sound is released once the sound has played. */
    @Test
    public void answerSoundIsReleasedWhenItEnds() {
        ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the next call creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        AppUtils.playSoundIfEnabled(app(), R.raw.ok);
        // Ends the sound at once instead of waiting out its 500 ms.
        created[0].invokeCompletionListener();
        // END is the state Robolectric gives a player after release().
        assertEquals(ShadowMediaPlayer.State.END, created[0].getState());
    }

    /** Back stops the anthem and asks; Cancel stays; OK from the menu opens the results and saves nothing. */
    @Test
    public void leavingAsksFirstAndSavesNothing() throws Exception {
        ActivityController<AnthemLevel1Activity> c = Robolectric.buildActivity(AnthemLevel1Activity.class).setup();
        AnthemLevel1Activity a = c.get();
        idle(0);
        // The first question's anthem is playing before Back is pressed.
        assertTrue(SoundPlayer.getInstance(a).isPlaying());
        a.onBackPressed();
        assertFalse(SoundPlayer.getInstance(a).isPlaying());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.alert_dialog_end_test),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancel keeps the session open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(a.isFinishing());

        // The halt menu item asks again, and OK then ends the activity and starts the results
        // screen.
        assertTrue(shadowOf(a).clickMenuItem(R.id.halt));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        assertEquals(UitslagenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // No row was stored for the abandoned session.
        assertEquals(0, rows());
        c.pause().stop().destroy();
    }
}
