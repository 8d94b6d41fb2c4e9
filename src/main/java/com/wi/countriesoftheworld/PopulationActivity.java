/*
 * Reads the selected country code from preferences, then fills the action bar and two text views
 * with that country's name and its formatted population field.
 */
package com.wi.countriesoftheworld;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.astro.AppConstants;
import app.astro.AppUtils;

/**
 * Shows the population of the country selected in the encyclopedia.
 */
public class PopulationActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_population);

		// Falls back to the R.string.Africa resource when no country has been stored.
		String country = AppUtils.getStringPref(this, R.string.key_selected_country, R.string.Africa);
		String name = AppUtils.getCountryName(this, country);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.trl_population);
			actionBar.setSubtitle(name);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		((TextView) findViewById(R.id.tvPopulationCountry)).setText(name);
		((TextView) findViewById(R.id.tvPopulationAmount)).setText(AppUtils.formatAmount(this,
				AppUtils.getCountryField(this, country, AppConstants.POPULATION_INDEX), ""));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to click on the Home button
		if (item.getItemId() == android.R.id.home) {
			// Home behaves like Back, returning to the screen that started this one.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
