/*
 * Hosts SettingsFragment in the activity's content area, under the settings title.
 */
package com.wi.countriesoftheworld;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen: the regions asked, questions per session, time per question and sound.
 */
public class SettingsActivity extends AppCompatActivity {

	/**
	 * The preferences of res/xml/preferences.xml, stored in the default shared preferences.
	 */
	public static class SettingsFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.trl_settings);
		// Only on first creation: after recreation the FragmentManager restores the existing
		// fragment, and adding another would put a second copy on top of it.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment())
					.commit();
		}
	}

}
