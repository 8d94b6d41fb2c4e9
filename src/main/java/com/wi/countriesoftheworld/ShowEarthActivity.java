/*
 * Checks for a network, then looks up the selected country's data_<code> array and hands its
 * centre entry to a background thread. That thread builds an EarthViewRequest for the current UTC
 * time, downloads the image the request points to and decodes it. The result goes back to the main
 * thread, which shows the bitmap or, on any failure, a message in the text view.
 */
package com.wi.countriesoftheworld;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.astro.AppConstants;
import app.astro.AppUtils;
import app.astro.EarthViewRequest;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the view of the Earth above the centre of the country selected in the encyclopedia, as the
 * Earth viewer server (AppConstants.EARTH_VIEWER_URL) renders it now.
 */
public class ShowEarthActivity extends AppCompatActivity {

	/**
	 * Both views are found in onCreate, before loadEarthView can use them.
	 */
	private ImageView earthImage;
	private TextView message;

	private void showMessage(int id) {
		message.setText(id);
		// The message view is made visible only when there is something to report.
		message.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks the server off the main thread for the view from above the country's centre
	 * (data_<code>[1]), then loads the image its page names.
	 */
	private void loadEarthView(String country) {
		int dataId = getResources().getIdentifier("data_" + country, "array", getApplicationContext().getPackageName());
		if (dataId == 0) {
			showMessage(R.string.earth_not_loaded);
			return;
		}
		// Read on the main thread and made final so that the worker thread's Runnable can capture
		// it.
		final String centre = getResources().getStringArray(dataId)[AppConstants.CENTRE_INDEX];
		// The download runs off the main thread because Android forbids network access on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					int latitude = AppUtils.parseLatitude(centre);
					int longitude = AppUtils.parseLongitude(centre);
					// Created for each request and set to UTC; Locale.US keeps the digits ASCII
					// whatever the device language.
					SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
					utc.setTimeZone(TimeZone.getTimeZone("UTC"));
					// "-l": the view from above a latitude and longitude; "learth.evif": the Earth image
					EarthViewRequest request = new EarthViewRequest("-l", "learth.evif", utc.format(new Date()),
							String.valueOf(Math.abs(latitude) / 1E06), latitude < 0 ? "South" : "North",
							String.valueOf(Math.abs(longitude) / 1E06), longitude < 0 ? "West" : "East");
					InputStream in = new URL(request.getImageUrl()).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						// Closed in finally so the stream is released even when decoding fails.
						in.close();
					}
				} catch (Exception e) {
					// no picture: the message below says so
				}
				final Bitmap result = bitmap;
				// Views may only be changed on the main thread, so the result is posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							earthImage.setImageBitmap(result);
						} else {
							showMessage(R.string.earth_not_loaded);
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_earth);

		String country = AppUtils.getStringPref(this, R.string.key_selected_country, R.string.Africa);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.trl_earthView);
			actionBar.setSubtitle(AppUtils.getCountryName(this, country));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		earthImage = findViewById(R.id.ivEarth);
		message = findViewById(R.id.tvEarthMessage);

		if (AppUtils.isNetworkAvailable(this)) {
			loadEarthView(country);
		} else {
			showMessage(R.string.earth_no_network);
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
