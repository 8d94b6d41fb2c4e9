/*
 * Shows its waiting layout, then posts a task to the main looper that starts FindOnMapActivity and
 * finishes this activity.
 */
package com.wi.countriesoftheworld;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A short waiting screen, shown at once while the map screen starts: it opens FindOnMapActivity and
 * closes, so Back from the map returns to the country page.
 */
public class WaitingForFindingOnCardActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waiting_for_finding_on_card);
		setTitle(R.string.trl_findOnMap);

		// Posting delays the start until after onCreate returns, so the new activity is not
		// launched from inside it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(WaitingForFindingOnCardActivity.this, FindOnMapActivity.class));
				finish();
			}
		});
	}
}
