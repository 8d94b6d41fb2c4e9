/*
 * Loads the saved results through ResultsDatabase into a cursor held by ResultsAdapter and shows
 * them in a ListView. refreshResults swaps in a fresh query, and onDestroy closes whichever cursor
 * is current.
 */
package com.wi.countriesoftheworld;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.ResultsAdapter;
import app.db.ResultsDatabase;

/**
 * The results screen: every saved result, newest first, each with a delete button.
 */
public class UitslagenActivity extends AppCompatActivity {

	private ResultsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uitslagen);
		setTitle(R.string.trl_results);

		adapter = new ResultsAdapter(this, ResultsDatabase.getInstance(this).queryResults());
		ListView listView = findViewById(R.id.lv_uitslagen);
		listView.setAdapter(adapter);
	}

	/**
	 * Queries the results again and shows them; called by the adapter after a delete.
	 */
	public void refreshResults() {
		Cursor old = adapter.swapCursor(ResultsDatabase.getInstance(this).queryResults());
		if (old != null) {
			// swapCursor hands back the previous cursor; closing it releases its database
			// resources.
			old.close();
		}
	}

	@Override
	protected void onDestroy() {
		Cursor cursor = adapter.getCursor();
		if (cursor != null) {
			// The adapter's current cursor is closed last, once the list is going away.
			cursor.close();
		}
		super.onDestroy();
	}

}
