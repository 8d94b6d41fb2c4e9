/*
 * Hosts the encyclopedia: CountryListFragment fills the layout first, and a tap on a country
 * replaces it with CountryInfoFragment on the back stack. The chosen country is saved in the
 * key_selected_country preference, the same value FindOnMapActivity reads. On API 21 and up the
 * tapped row's image and name animate into the detail view as shared elements; older versions use
 * plain animators. Sound from SoundPlayer is stopped on back, pause and destroy.
 */
package com.wi.countriesoftheworld;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.quiz.fragments.CountryInfoFragment;
import app.quiz.fragments.CountryListFragment;
import app.astro.AppConstants;
import app.astro.AppUtils;
import app.astro.SoundPlayer;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * This class creates the activity which allows the user
 * to consult the encyclopedia.
 *
 */
public class EncyclopediaActivity extends AppCompatActivity implements CountrySelectListener {

	private PublisherAdView adView;

	/**
	 * Resets the app name and encyclopedia subtitle; onResume calls it, so the title set by
	 * onCountrySelected is replaced when the activity comes back to the front.
	 */
	private void updateActionBarTitle() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.app_name);
			actionBar.setSubtitle(R.string.trl_encyclopedia);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public void onCountrySelected(String country, View view) {
		AppUtils.setStringPref(this, R.string.key_selected_country, country);
		String name = AppUtils.getCountryName(this, country);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(name);
		TextView nameView = view.findViewById(R.id.tvCountryName);
		ImageView imageView = view.findViewById(R.id.imageView);

		Fragment newFragment = CountryInfoFragment.newInstance();
		// The Slide and TransitionSet classes exist only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= 21) {
			Slide slideTransition = new Slide(Gravity.BOTTOM);
			// Both transitions last AppConstants.TRANSITION_MILLIS milliseconds.
			slideTransition.setDuration(AppConstants.TRANSITION_MILLIS);

			ChangeBounds changeBounds = new ChangeBounds();
			ChangeTransform changeTransform = new ChangeTransform();
			TransitionSet sharedElementTransition = new TransitionSet();
			sharedElementTransition.addTransition(changeBounds);
			sharedElementTransition.addTransition(changeTransform);
			sharedElementTransition.setDuration(AppConstants.TRANSITION_MILLIS);

			newFragment.setEnterTransition(slideTransition);
			// With overlap disabled, the slide starts only after the list's exit transition has
			// finished.
			newFragment.setAllowEnterTransitionOverlap(false);
			newFragment.setSharedElementEnterTransition(sharedElementTransition);
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction;
		if (Build.VERSION.SDK_INT >= 21) {
			// Each shared element name is a resource prefix plus the country, so it has to match
			// the transition name set on the corresponding view for that country.
			fragmentTransaction = fragmentManager.beginTransaction()
					.replace(R.id.layoutRoot, newFragment)
					.addSharedElement(imageView, getResources().getString(R.string.key_shared_image) + country)
					.addSharedElement(nameView, getResources().getString(R.string.key_shared_textview) + country);
		} else {
			// Below API 21 the pop animators play when Back returns to the list.
			fragmentTransaction = fragmentManager.beginTransaction()
					.setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit)
					.replace(R.id.layoutRoot, newFragment);
		}
		// addToBackStack makes Back and Up pop the detail fragment before they can finish the
		// activity.
		fragmentTransaction.addToBackStack(null).commit();
	}

	@Override
	public void onBackPressed() {
		// Sound is stopped before super pops the back stack or finishes the activity.
		SoundPlayer.getInstance(this).stop();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encyclopedia);

		// Use the Toolbar as ActionBar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		adView = findViewById(R.id.ad_view_leren);
		AppUtils.loadAdInto(this, adView);

		// The list fragment is placed each time onCreate runs, replacing whatever the container
		// holds.
		Fragment newFragment = CountryListFragment.newInstance();
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.layoutRoot, newFragment).commit();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		SoundPlayer.getInstance(this).stop();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Respond to click on the Home button
		if (id == android.R.id.home) {
			// Up acts exactly like Back, so from the detail view it returns to the list.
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
		// Stopping sound here keeps audio from playing while the activity is in the background.
		SoundPlayer.getInstance(this).stop();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateActionBarTitle();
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
