/*
 * Follows the map flow for France and Brazil. WaitingForFindingOnCardActivity starts
 * FindOnMapActivity and finishes. The map must show one capital marker with its info window open,
 * a camera at zoom 4 on the country's stored position, and an AssetTileProvider overlay. Expected
 * coordinates come from the country's data_<code> string array, which AppUtils parses into
 * millionths of a degree.
 */
package com.wi.countriesoftheworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.astro.AppUtils;
import app.astro.AssetTileProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindOnMapActivityTest {

	@Test
	public void mapShowsTheSelectedCountryAndItsCapital() {
		Context context = RuntimeEnvironment.getApplication();
		// France lies north and east and Brazil south and west, so both signs of each coordinate
		// are checked.
		for (String country : new String[] {"fr", "br"}) {
			AppUtils.setStringPref(context, R.string.key_selected_country, country);
			WaitingForFindingOnCardActivity waiting = Robolectric.buildActivity(WaitingForFindingOnCardActivity.class).setup().get();
			// Idling runs the posted hand-off that starts the map activity.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(waiting).getNextStartedActivity();
			assertEquals(FindOnMapActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(waiting.isFinishing());

			FindOnMapActivity activity = Robolectric.buildActivity(FindOnMapActivity.class, next).setup().get();
			// A one-element array lets the lambda store the map; getMapAsync calls back only once
			// the looper idles.
			GoogleMap[] map = new GoogleMap[1];
			((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
			shadowOf(Looper.getMainLooper()).idle();

			String[] data = context.getResources().getStringArray(
					context.getResources().getIdentifier("data_" + country, "array", context.getPackageName()));
			assertEquals(1, map[0].getMarkers().size());
			Marker capital = map[0].getMarkers().get(0);
			// Dividing by 1E06 turns millionths into degrees, and 1E-4 degrees allows for
			// rounding.
			assertEquals(AppUtils.parseLatitude(data[2]) / 1E06, capital.getPosition().latitude, 1E-4);
			assertEquals(AppUtils.parseLongitude(data[2]) / 1E06, capital.getPosition().longitude, 1E-4);
			assertEquals(AppUtils.getCountryCapital(context, country), capital.getTitle());
			assertEquals(context.getString(R.string.trl_capitalCity), capital.getSnippet());
			assertTrue(capital.isInfoWindowShown());
			CameraPosition camera = map[0].getCameraPosition();
			assertEquals(AppUtils.parseLatitude(data[1]) / 1E06, camera.target.latitude, 1E-4);
			assertEquals(AppUtils.parseLongitude(data[1]) / 1E06, camera.target.longitude, 1E-4);
			// The zoom is fixed at 4 for every country.
			assertEquals(4F, camera.zoom, 0F);
			// The first overlay draws its tiles from assets, as AssetTileProviderTest checks.
			assertTrue(map[0].getTileOverlays().get(0).getTileProvider() instanceof AssetTileProvider);
		}
	}
}
