/*
 * Reads the selected country code from preferences and shows the country's name as the subtitle
 * along with its capital. When a data_<code> array resource exists, it also formats the capital's
 * stored position as coordinates.
 */
package com.wi.countriesoftheworld;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.astro.AppConstants;
import app.astro.AppUtils;
import geo.position.Position;

/**
 * Shows the capital of the country selected in the encyclopedia and the capital's position.
 */
public class ShowCapitalCityActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_capital_city);

		// Falls back to the R.string.Africa resource when nothing has been stored.
		String country = AppUtils.getStringPref(this, R.string.key_selected_country, R.string.Africa);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.trl_capitalCity);
			actionBar.setSubtitle(AppUtils.getCountryName(this, country));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		((TextView) findViewById(R.id.tvCapitalName)).setText(AppUtils.getCountryCapital(this, country));
		// only if there is data for the selected country
		int dataId = getResources().getIdentifier("data_" + country, "array", getApplicationContext().getPackageName());
		if (dataId != 0) {
			// parseLatitude and parseLongitude give millionths of degrees
			String capital = getResources().getStringArray(dataId)[AppConstants.CAPITAL_POSITION_INDEX];
			// Dividing by 1E06 turns the parsed integers into degrees; for example, 52370000
			// becomes 52.37.
			Position position = Position.fromDegrees(AppUtils.parseLatitude(capital) / 1E06,
					AppUtils.parseLongitude(capital) / 1E06);
			((TextView) findViewById(R.id.tvCapitalPosition)).setText(position.formatCoordinates());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to click on the Home button
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
