/*
 * Builds, on first use, one shared instance holding each continent's display name and its list of
 * country codes, both indexed by the same position in the order of CONTINENTS. Later calls to
 * getInstance return the cached instance and do not use the Context they are given.
 */
package app.astro;

import android.content.Context;
import android.content.res.Resources;

import com.wi.countriesoftheworld.R;

/**
 * The continents, in the order of the continentNames array, each with the country codes of its
 * continent string.
 */
public class ContinentData {

	private static final int[] CONTINENTS = { R.string.Asia, R.string.Africa, R.string.North_America,
			R.string.South_America, R.string.Oceania, R.string.Europe };

	private static ContinentData instance;

	private final String[] names;
	private final String[][] countries;

	private ContinentData(Context context) {
		Resources resources = context.getResources();
		names = resources.getStringArray(R.array.continentNames);
		countries = new String[CONTINENTS.length][];
		for (int i = 0; i < CONTINENTS.length; i++) {
			// Trims the string, then splits on commas along with any whitespace around them, so "
			// nl , be,de " gives nl, be and de.
			countries[i] = resources.getString(CONTINENTS[i]).trim().split("\\s*,\\s*");
		}
	}

	public static ContinentData getInstance(Context context) {
		if (instance == null) {
			instance = new ContinentData(context);
		}
		return instance;
	}

	public String getContinentName(int position) {
		return names[position];
	}

	public String[] getCountries(int position) {
		return countries[position];
	}
}
