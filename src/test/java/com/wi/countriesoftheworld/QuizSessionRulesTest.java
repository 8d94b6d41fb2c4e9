package com.wi.countriesoftheworld;

import static com.wi.countriesoftheworld.QuizTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.astro.AppConstants;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizSessionRulesTest {

    private final int refreshMinutes = AppConstants.REFRESH_MINUTES;

    @Before
    public void setUp() {
        QuizTestSupport.setUp("10", "10");
    }

    @After
    public void tearDown() throws Exception {
        AppConstants.REFRESH_MINUTES = refreshMinutes;
        QuizTestSupport.tearDown();
    }

    /** Names at least REFRESH_MINUTES long are never asked nor offered; each right answer is offered once. */
    @Test
    public void choicesAreDistinctEligibleAndHoldTheRightAnswerOnce() {
        RegionFilter filter = RegionFilter.getInstance(app());
        filter.loadRegions();
        List<Integer> lengths = new ArrayList<>();
        for (int i = 0; i < filter.size(); i++) {
            lengths.add(filter.getRegionName(i).length());
        }
        Collections.sort(lengths);
        AppConstants.REFRESH_MINUTES = lengths.get(lengths.size() * 2 / 3);
        assertTrue(lengths.get(lengths.size() - 1) >= AppConstants.REFRESH_MINUTES);
        Class<?>[] games = {FlagLevel1Activity.class, FlagLevel2Activity.class, AnthemLevel1Activity.class, AnthemLevel2Activity.class};
        int[] counts = {4, 9, 4, 6};
        for (int i = 0; i < games.length; i++) {
            int g = i;
            @SuppressWarnings("unchecked")
            ActivityController<QuizSessionActivity> c = Robolectric.buildActivity((Class<QuizSessionActivity>) games[i]).setup();
            assertEquals(10, c.get().questions().size());
            c.get().questions().forEach((key, choices) -> {
                assertEquals(1, Collections.frequency(choices, key));
                assertEquals(counts[g], new HashSet<>(choices).size());
                assertEquals(counts[g], choices.size());
                for (int choice : choices) {
                    assertTrue(filter.getRegionName(choice).length() < AppConstants.REFRESH_MINUTES);
                }
            });
            c.pause().stop().destroy();
        }
    }

    /** Back stops the anthem and asks; Cancel stays; OK from the menu opens the results and saves nothing. */
    @Test
    public void leavingAsksFirstAndSavesNothing() throws Exception {
        ActivityController<AnthemLevel1Activity> c = Robolectric.buildActivity(AnthemLevel1Activity.class).setup();
        AnthemLevel1Activity a = c.get();
        idle(0);
        assertTrue(SoundPlayer.getInstance(a).isPlaying());
        a.onBackPressed();
        assertFalse(SoundPlayer.getInstance(a).isPlaying());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.alert_dialog_end_test),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(a.isFinishing());

        assertTrue(shadowOf(a).clickMenuItem(R.id.halt));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        assertEquals(UitslagenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, rows());
        c.pause().stop().destroy();
    }
}
