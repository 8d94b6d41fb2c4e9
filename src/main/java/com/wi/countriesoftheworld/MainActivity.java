/*
 * Registers itself as the click listener for every id in BUTTONS and, on a click, starts the
 * screen chosen by the clicked view's id. All the game buttons lead to CountdownActivity with that
 * id attached as an extra.
 */
package com.wi.countriesoftheworld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button per game, which opens the countdown for it, and one each for the
 * encyclopedia, the results and the settings.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	private static final int[] BUTTONS = {R.id.capital_level_1, R.id.capital_level_2,
			R.id.flag_level_1, R.id.flag_level_2, R.id.anthem_level_1, R.id.anthem_level_2,
			R.id.encyclopedia, R.id.results, R.id.settings};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : BUTTONS) {
			// Each id must exist in activity_main; otherwise findViewById returns null and this
			// call throws.
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		if (id == R.id.encyclopedia) {
			intent = new Intent(this, EncyclopediaActivity.class);
		} else if (id == R.id.results) {
			intent = new Intent(this, UitslagenActivity.class);
		} else if (id == R.id.settings) {
			intent = new Intent(this, SettingsActivity.class);
		} else {
			// CountdownActivity switches on the id of the game's button.
			intent = new Intent(this, CountdownActivity.class);
			// Any id not matched above ends up here, so a new non-game button added to BUTTONS
			// needs its own branch.
			intent.putExtra(getResources().getString(R.string.keySelectedGame), id);
		}
		startActivity(intent);
	}
}
