/*
 * Points ShowEarthActivity at a local EarthViewerServer. For each selected country it checks that
 * an image 320 pixels wide arrives and that the last form sent held that country's coordinates.
 * Without a network, a message must be shown and no request sent. startServer and stopServer set
 * and restore AppConstants.EARTH_VIEWER_URL around each test.
 */
package com.wi.countriesoftheworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.astro.AppConstants;
import app.astro.AppUtils;

import earthviewer.EarthViewerServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowEarthActivityTest {

	private EarthViewerServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 is passed here; the port actually used is read back with getPort.
		server = EarthViewerServer.start(0);
		AppConstants.EARTH_VIEWER_URL = "http://127.0.0.1:" + server.getPort();
	}

	@After
	public void stopServer() {
		server.stop();
		AppConstants.EARTH_VIEWER_URL = "https://www.fourmilab.ch";
	}

	@Test
	public void earthPageShowsTheViewAboveEachCountry() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Each row: country code, latitude, its hemisphere, longitude, its hemisphere.
		String[][] countries = {{"fr", "46.0", "North", "2.0", "East"}, {"br", "10.0", "South", "55.0", "West"}};
		for (String[] c : countries) {
			AppUtils.setStringPref(context, R.string.key_selected_country, c[0]);
			ImageView image = Robolectric.buildActivity(ShowEarthActivity.class).setup().get().findViewById(R.id.ivEarth);
			// The image arrives asynchronously: up to 100 polls of 50 ms, about five seconds.
			for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
			Map<String, String> form = server.getReceived().get(server.getReceived().size() - 1);
			// Compared joined together, e.g. 46.0North2.0East.
			assertEquals(c[1] + c[2] + c[3] + c[4], form.get("lat") + form.get("ns") + form.get("lon") + form.get("ew"));
		}

		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		TextView message = Robolectric.buildActivity(ShowEarthActivity.class).setup().get().findViewById(R.id.tvEarthMessage);
		assertEquals(context.getString(R.string.earth_no_network), message.getText().toString());
		// Still two: the offline attempt sent nothing.
		assertEquals(2, server.getReceived().size());
	}
}
