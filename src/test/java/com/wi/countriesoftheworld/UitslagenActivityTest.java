/*
 * Stores two results, opens UitslagenActivity and checks that the newer time stamp is listed first
 * and that a row is deleted only after OK. insert writes straight through ResultsDatabase, and
 * cell lays the ListView out so its rows exist as child views. delete taps a row's imageButton and
 * answers the dialog that opens.
 */
package com.wi.countriesoftheworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.db.ResultsDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UitslagenActivityTest {

    @After
    public void tearDown() throws Exception {
        QuizTestSupport.tearDown();
    }

    private static void insert(long time, int good, int wrong) {
        ContentValues values = new ContentValues();
        values.put(ResultsDatabase.COLUMN_TIME_STAMP, time);
        values.put(ResultsDatabase.COLUMN_GOOD_ANSWER, good);
        values.put(ResultsDatabase.COLUMN_WRONG_ANSWER, wrong);
        values.put(ResultsDatabase.COLUMN_NO_ANSWER, 0);
        ResultsDatabase.getInstance(QuizTestSupport.app()).insertResult(values);
    }

    private static String cell(ListView list, int row, int id) {
        // A ListView has no child views until it is laid out; 480 by 800 leaves room for both
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void delete(ListView list, int row, int button) {
        list.getChildAt(row).findViewById(R.id.imageButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Runs the work the button click queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstAndDeletesOnlyAfterConfirming() {
        // The older row, with 2 right and 7 wrong; the next row is newer and must be listed first.
        insert(1_000_000L, 2, 7);
        insert(2_000_000L, 5, 4);
        UitslagenActivity activity = Robolectric.buildActivity(UitslagenActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_uitslagen);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("5", cell(list, 0, R.id.tv_goed_uitslag));
        assertEquals("4", cell(list, 0, R.id.tv_fout_uitslag));
        assertEquals("2", cell(list, 1, R.id.tv_goed_uitslag));

        // Cancel: the row stays in both the list and the database.
        delete(list, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, QuizTestSupport.rows());

        delete(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", cell(list, 0, R.id.tv_goed_uitslag));
        assertEquals(1, QuizTestSupport.rows());
        // The last dialog, from the confirmed delete, starts with the trl_delete text.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith(activity.getString(R.string.trl_delete)));
    }
}
