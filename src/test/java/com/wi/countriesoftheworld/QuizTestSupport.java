/*
 * Helpers the quiz tests import statically: they store the session preferences, drain the main
 * looper, find the view of an answer, count stored results and read region codes. setUp belongs in
 * @Before and tearDown in @After. tearDown closes the results database and uses reflection to set
 * the private static instance field of RegionFilter, ResultsDatabase and SoundPlayer to null, so
 * no singleton outlives its test.
 */
package com.wi.countriesoftheworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import app.astro.RegionFilter;
import app.astro.SoundPlayer;
import app.db.ResultsDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class QuizTestSupport {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void setUp(String questions, String seconds) {
        // Every media source reports a length of 500 ms and no preparation delay. Without media
        // info, Robolectric's player rejects the app's sound sources.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        prefs(questions, seconds);
    }

    static void prefs(String questions, String seconds) {
        // Stored as strings and written with commit(), so an activity built right after reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString(app().getString(R.string.key_questions_per_session), questions)
                .putString(app().getString(R.string.key_time_per_question), seconds).commit();
    }

    static void tearDown() throws Exception {
        ResultsDatabase.getInstance(app()).close();
        for (Class<?> c : new Class<?>[] {RegionFilter.class, ResultsDatabase.class, SoundPlayer.class}) {
            // A renamed field throws NoSuchFieldException here and fails the test.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of choice pos in the question shown: an answer button, or a flag in row1..row3. */
    static View choice(Activity a, int pos) {
        View root = a.getFragmentManager().findFragmentById(R.id.layoutRootOefenen).getView();
        View button = root.findViewById(R.id.answer_button_1);
        // A layout with answer buttons holds four of them, looked up beside the first. Otherwise
        // flags sit three per row, e.g. pos 5 is row2, iv_oefenen_3.
        if (button != null) {
            return ((ViewGroup) button.getParent()).findViewById(
                    new int[] {R.id.answer_button_1, R.id.answer_button_2, R.id.answer_button_3, R.id.answer_button_4}[pos]);
        }
        View row = root.findViewById(new int[] {R.id.row1, R.id.row2, R.id.row3}[pos / 3]);
        return row.findViewById(new int[] {R.id.iv_oefenen_1, R.id.iv_oefenen_2, R.id.iv_oefenen_3}[pos % 3]);
    }

    static int rows() {
        try (Cursor c = ResultsDatabase.getInstance(app()).queryResults()) {
            return c.getCount();
        }
    }

    /** The codes of a region string, e.g. R.string.Europe. */
    static Set<String> codes(int... regions) {
        Set<String> set = new HashSet<>();
        for (int r : regions) {
            set.addAll(Arrays.asList(app().getString(r).split(",")));
        }
        return set;
    }
}
