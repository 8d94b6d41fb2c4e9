/*
 * Shows the selected country on a Google map drawn with asset tiles, marking its capital and
 * centring the camera on it. onCreate reads the selected country from preferences, sets the action
 * bar and requests the map asynchronously. When the map is ready, onMapReady adds the tile
 * overlay, then the marker and camera move if a data array exists for that country.
 */
package com.wi.countriesoftheworld;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.astro.AppConstants;
import app.astro.AppUtils;
import app.astro.AssetTileProvider;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

public class FindOnMapActivity extends AppCompatActivity implements OnMapReadyCallback {

	/**
	 * Code of the country to show, read in onCreate before the map callback can use it.
	 */
	private String country;
	private GoogleMap map;

	private PublisherAdView adView;

	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;
		this.map.getUiSettings().setZoomControlsEnabled(true);
		// show our own tiles
		this.map.addTileOverlay(new TileOverlayOptions().tileProvider(new AssetTileProvider(getResources().getAssets())));
		// only if there is data for the selected country
		int dataId = getResources().getIdentifier("data_" + country, "array", getApplicationContext().getPackageName());
		if (dataId != 0) {
			String[] data = getResources().getStringArray(dataId);
			// set the capital marker
			LatLng capitalPosition = new LatLng((float) (AppUtils.parseLatitude(data[AppConstants.CAPITAL_POSITION_INDEX]) / 1E06), (float) (AppUtils.parseLongitude(data[AppConstants.CAPITAL_POSITION_INDEX]) / 1E06));
			String title = AppUtils.getCountryCapital(this, country);
			String snippet = AppUtils.getStringResource(this, "trl_capitalCity");
			// Hue 210 on the 0 to 360 colour wheel tints the default marker; showInfoWindow opens
			// the capital's name and label without a tap.
			this.map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0F)).position(capitalPosition).title(title).snippet(snippet)).showInfoWindow();
			// move the camera to the country
			LatLng cameraPosition = new LatLng((float) (AppUtils.parseLatitude(data[AppConstants.CENTRE_INDEX]) / 1E06), (float) (AppUtils.parseLongitude(data[AppConstants.CENTRE_INDEX]) / 1E06));
			// Zoom level 4 frames the country's centre point.
			this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, 4.0F));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_on_map);

		// If no country has been selected, the resource passed as default is used instead.
		country = AppUtils.getStringPref(this, R.string.key_selected_country, R.string.Africa);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.trl_findOnMap);
			String name = AppUtils.getCountryName(this, country);
			actionBar.setSubtitle(name);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// The map fragment must be in the layout, since its result is used without a null check.
		mapFragment.getMapAsync(this);

		adView = findViewById(R.id.ad_view_find_on_map);
		AppUtils.loadAdInto(this, adView);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Respond to click on the Home button
		if (id == android.R.id.home) {
			// Up behaves like Back and returns to the previous screen.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			boolean showAd = AppUtils.shouldShowAd(this);
			if (showAd) {
				adView.setVisibility(View.VISIBLE);
				adView.resume();
			} else {
				adView.setVisibility(View.GONE);
			}
		}

	}

}
