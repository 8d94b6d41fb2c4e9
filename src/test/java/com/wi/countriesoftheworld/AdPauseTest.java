/*
 * Runs CapitalLevel1Activity under Robolectric to check the quiz banner ad. An ad click that
 * leaves the app shows a toast and hides the ad on the next resume. The ad stays hidden until the
 * stored click time is older than AppConstants.AD_INTERVAL_MINUTES. The helper backdates that
 * stored time to stand for elapsed minutes.
 */
package com.wi.countriesoftheworld;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.astro.AppConstants;
import app.astro.AppUtils;
import app.astro.RegionFilter;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdPauseTest {

	@After
	public void resetRegionFilter() throws Exception {
		// RegionFilter holds a static instance; clearing it by reflection keeps one test's
		// activity context out of the next.
		Field f = RegionFilter.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	private static void clickedMinutesAgo(CapitalLevel1Activity activity, int minutes) {
		// minutes * 60000L is worked out in long, so the product can't overflow an int.
		AppUtils.setDatePref(activity, R.string.key_clicked_ad_time, new Date(new Date().getTime() - minutes * 60000L));
	}

	@Test
	public void adIsHiddenAfterAClickUntilTheIntervalHasPassed() {
		ActivityController<CapitalLevel1Activity> quiz = Robolectric.buildActivity(CapitalLevel1Activity.class).setup();
		PublisherAdView adView = quiz.get().findViewById(R.id.ad_view_quiz1);
		assertEquals(View.VISIBLE, adView.getVisibility());

		// Both listener callbacks are fired, as for a click that takes the user out of the app.
		adView.getAdListener().onAdClicked();
		adView.getAdListener().onAdLeftApplication();
		assertEquals(quiz.get().getString(R.string.clicked_on_ad), ShadowToast.getTextOfLatestToast());
		// Visibility is decided on resume, so a pause/resume cycle applies the stored click time.
		quiz.pause().resume();
		assertEquals(View.GONE, adView.getVisibility());

		// One minute short of the interval keeps the ad hidden, and one minute past brings it
		// back.
		clickedMinutesAgo(quiz.get(), AppConstants.AD_INTERVAL_MINUTES - 1);
		quiz.pause().resume();
		assertEquals(View.GONE, adView.getVisibility());

		clickedMinutesAgo(quiz.get(), AppConstants.AD_INTERVAL_MINUTES + 1);
		quiz.pause().resume();
		assertEquals(View.VISIBLE, adView.getVisibility());
	}
}
