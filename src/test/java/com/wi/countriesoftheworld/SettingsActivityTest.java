/*
 * Drives the preference screen: it picks the largest questions-per-session value offered, then
 * ticks one region at a time. For each region it starts a FlagLevel2Activity session and checks
 * that the session still has that many questions and that every choice comes from the ticked
 * region. setUp here is QuizTestSupport's, called inside the test, and tearDown clears the shared
 * singletons.
 */
package com.wi.countriesoftheworld;

import static com.wi.countriesoftheworld.QuizTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import app.astro.RegionFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() throws Exception {
        QuizTestSupport.tearDown();
    }

    /** With one region ticked, a session of the most questions offered fills from that region alone. */
    @Test
    public void anUntickedRegionNeverAppearsInAQuiz() throws Exception {
        setUp("10", "10");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment f = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference perSession = (ListPreference) f.findPreference(app().getString(R.string.key_questions_per_session));
        CharSequence[] offered = perSession.getEntryValues();
        // The last entry value is taken to be the most questions offered.
        perSession.setValue(offered[offered.length - 1].toString());
        int most = Integer.parseInt(perSession.getValue());
        int[] keys = {R.string.keyCbAsia, R.string.keyCbAfrica, R.string.keyCbAmerica, R.string.keyCbOceania, R.string.keyCbEurope};
        // One row per checkbox; the America box covers both North and South America.
        int[][] regions = {{R.string.Asia}, {R.string.Africa}, {R.string.North_America, R.string.South_America},
                {R.string.Oceania}, {R.string.Europe}};
        for (int kept = 0; kept < keys.length; kept++) {
            for (int k = 0; k < keys.length; k++) {
                CheckBoxPreference box = (CheckBoxPreference) f.findPreference(app().getString(keys[k]));
                // On the first pass every region box must start ticked.
                assertTrue(kept > 0 || box.isChecked());
                box.setChecked(k == kept);
            }
            // This level has nine choices per question, so it draws the most regions per session.
            ActivityController<FlagLevel2Activity> game = Robolectric.buildActivity(FlagLevel2Activity.class).setup();
            TreeMap<Integer, ArrayList<Integer>> questions = game.get().getQuestions();
            assertEquals(most, questions.size());
            Set<String> allowed = codes(regions[kept]);
            for (ArrayList<Integer> choices : questions.values()) {
                for (int choice : choices) {
                    // Every choice is checked, not only the right answers.
                    assertTrue(allowed.contains(RegionFilter.getInstance(settings).getRegionCode(choice)));
                }
            }
            game.pause().stop().destroy();
        }
    }
}
