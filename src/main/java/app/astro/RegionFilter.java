/*
 * Holds the countries whose continent is enabled in the settings as two parallel lists, where
 * index i gives a code and its display name. loadRegions rebuilds both from scratch, one continent
 * at a time in a fixed order, and size and the getters see nothing until it has run. One shared
 * instance keeps the first context it was given.
 */
package app.astro;

import android.content.Context;

import com.wi.countriesoftheworld.R;

import java.util.ArrayList;

public class RegionFilter {

	private final Context context;
	private static RegionFilter instance;
	
	private final ArrayList<String> regionCodes;
	private final ArrayList<String> regionNames;

	private RegionFilter(Context context) {
		this.context = context;
		this.regionCodes = new ArrayList<String>();
		this.regionNames = new ArrayList<String>();
	}
	
	public static RegionFilter getInstance(Context context) {
		if ( instance == null ) {
			instance = new RegionFilter(context);
		}
		return instance;
	}
	
	
	private void addRegion(int checkboxResId, int regionCodesResId) {

		// A continent counts as enabled when its checkbox preference is unset.
		boolean included = AppUtils.getBoolPref(context, checkboxResId, true);
		if (included) {
			String codeList = context.getResources().getString(regionCodesResId);
			// The continent's string resource holds its country codes separated by commas.
			String codes[] = codeList.split(",");

			for (int i = 0; i < codes.length; i++) {
				int resId = context.getResources().getIdentifier(codes[i] + "_name", "array", context.getApplicationContext().getPackageName());
				// only codes with a name array are added
				if (resId != 0) {
					String[] values = context.getResources().getStringArray(resId);
					String name = values.length > 0 ? values[0] : "?";
					regionCodes.add(codes[i]);
					regionNames.add(name);
				}
			}
		}
	}
	
	
	public int size() {
		return regionCodes.size();
	}
	
	public String getRegionCode(int index) {
		return regionCodes.get(index);
	}

	public String getRegionName(int index) {
		return regionNames.get(index);
	}
	
	
	public void loadRegions() {
	
		regionCodes.clear();
		regionNames.clear();
		
		addRegion(R.string.keyCbAsia, R.string.Asia);
		addRegion(R.string.keyCbAfrica, R.string.Africa);
		// One checkbox controls both North and South America.
		addRegion(R.string.keyCbAmerica, R.string.North_America);
		addRegion(R.string.keyCbAmerica, R.string.South_America);
		addRegion(R.string.keyCbOceania, R.string.Oceania);
		addRegion(R.string.keyCbEurope, R.string.Europe);
	}
	
}
