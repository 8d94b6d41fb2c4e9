/*
 * Static helpers shared across the app: typed reads and writes of the default SharedPreferences,
 * lookups in country resource arrays by code, number and coordinate formatting, sound playback,
 * and banner ad loading. Each preference helper turns a string resource id into the key, so
 * callers pass R.string ids rather than literal keys. Country data comes from arrays found by name
 * at run time and falls back to "?" when no array exists. Ads are gated by a click time that
 * markAdClicked stores and shouldShowAd compares against AD_INTERVAL_MINUTES.
 */
package app.astro;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.countriesoftheworld.R;

import java.text.DecimalFormat;
import java.util.Date;

public class AppUtils {
	
	public static int getIntPref(Context context, int id, int def) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		return prefs.getInt(key, def);
	}
	
	/**
	 * The stored key is the resource string with the decimal index appended, matching
	 * setIndexedIntPref, so each index gets its own int; index 3 reads key + "3".
	 */
	public static int getIndexedIntPref(Context context, int id, int def, int index) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		return prefs.getInt(key + index, def);
	}
	
	/**
	 * Expects degrees, minutes and hemisphere separated by single spaces, so "12 30 S" gives -(12
	 * + 30/60) = -12.5, returned as -12500000 (degrees times one million). Commas are dropped
	 * first. On a malformed string the catch keeps whatever was already summed: "12 30" with no
	 * hemisphere yields 12500000, and a non-numeric first part yields 0.
	 */
	public static int parseLatitude (String input ) {
		Float result = 0f;
		try {
			input = input.replaceAll(",", "");
			String[] parts = input.split(" ");
			result = (float) Integer.parseInt(parts[0].trim());
			result += Integer.parseInt(parts[1].trim()) / 60f;
			if ( parts[2].equalsIgnoreCase("S") ) {
				result *= -1;
			}
		}
		catch (Exception e) {
			// keep what was parsed so far
		}
		
		return (int) (result.doubleValue() * 1000000);
	}

	public static String getCountryCapital(Context context, String code) {
		String result = "?";
		// getIdentifier returns 0 when no array named code + "_name" exists, which leaves "?".
		int resId = context.getResources().getIdentifier(code+"_name", "array", context.getApplicationContext().getPackageName());
		if ( resId != 0 ) {
			String[] values = context.getResources().getStringArray(resId);
			if ( values.length > 0 ) {
				result = values[1];
			}
		}
		return result;
	}

	public static String getCountryField(Context context, String code, int index) {
		String result = "?";
		// Reads a separate array named "cia_" + code, where index selects the field.
		int resId = context.getResources().getIdentifier("cia_"+code, "array", context.getApplicationContext().getPackageName());
		if ( resId != 0 ) {
			String[] values = context.getResources().getStringArray(resId);
			if ( values.length > 0 ) {
				result = values[index];
			}
		}
		return result;
	}
	

	public static String formatAmount(Context context, String amount, String unit) {
		// Grouped integer part with at most one fractional digit, so "1234" is scaled to 1.234 and
		// printed as 1.2 thousand.
		DecimalFormat f = new DecimalFormat("###,###,###,###.#");
		String result = "-";
		try {
			double d = Double.parseDouble(amount)/1000000000;
			// The largest divisor whose quotient is at least 1 in magnitude wins. "2500000" gives
			// 2.5 million, and "1000000" gives 1 million. Non-numeric input returns "-".
			if (Math.abs(d)>=1 ) {
				return f.format(d)+" "+ context.getResources().getString(R.string.billion) + " " + unit;
			}
			d = Double.parseDouble(amount)/1000000;
			if (Math.abs(d)>=1 ) {
				return f.format(d)+" "+ context.getResources().getString(R.string.million) + " " + unit;
			}
			d = Double.parseDouble(amount)/1000;
			if (Math.abs(d)>=1 ) {
				return f.format(d)+" "+ context.getResources().getString(R.string.thousand) + " " + unit;
			}
			else {
				// Magnitudes below 1000, including 0 and negatives down to -999, are printed
				// unscaled with the unit.
				return f.format(Double.parseDouble(amount)) + " " + unit;
			}
		}
		catch (NumberFormatException e){}
		
		return result;
	}
	

	/**
	 * Reads the longitude from a combined "lat, lon" string. Commas become spaces and one pass
	 * collapses double spaces, so "12 30 N, 45 15 W" splits into six parts, and parts 3 to 5 give
	 * -(45 + 15/60) = -45.25, returned as -45250000. A failure keeps the partial sum, and input
	 * with no fourth part returns 0.
	 */
	public static int parseLongitude (String input) {
		Float result = 0f;
		try {
			input = input.replaceAll(",", " ");
			input = input.replaceAll("  ", " ");
			String[] parts = input.split(" ");
			result = (float) Integer.parseInt(parts[3].trim());
			result += Integer.parseInt(parts[4].trim()) / 60f;
			if ( parts[5].equalsIgnoreCase("W") ) {
				result *= -1;
			}
		}
		catch (Exception e) {
			// keep what was parsed so far
		}
		
		return (int) (result.doubleValue() * 1000000);
	}
	
	
	public static Date getDatePref(Context context, int id, Date def) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		return new Date(prefs.getLong(key, def.getTime()));
	}


	public static void playSoundIfEnabled(Context context, int soundId) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Sounds play only in normal ringer mode, so silent and vibrate both suppress them even
		// when the sound preference is on; the preference counts as on when it was never set.
		if ( am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ) {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String key = context.getResources().getString(R.string.key_play_sound);
			if ( prefs.getBoolean(key, true) ) {
				MediaPlayer mp = MediaPlayer.create(context, soundId);
				// Each sound gets its own player, which is released when the sound ends.
				mp.setOnCompletionListener(MediaPlayer::release);
				mp.start(); 
			}
		}
	}
	
	
	
	public static void setStringPref(Context context, int id, String val) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		// commit() writes synchronously before returning; its success flag is ignored here and in
		// the other setters.
		prefs.edit().putString(key, val).commit();
	}

	public static void loadAdInto(final Context context, PublisherAdView padView) {

		PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
		
		builder.addTestDevice("A11D5BE1200CA3836F12C68C5B097870");
		builder.addTestDevice("BB5FDDD22C21381498A0B0CB46D050E9");
		builder.addTestDevice("F18802FF944EEE666EFC2607E43EA1D4");
		builder.addTestDevice("2B2AEF864FE5ED672F5A0073BAB028FE");
		builder.addTestDevice("1EBA43FBD3E07BC22357942B467C9ABB");
		builder.addTestDevice("3C0C1E59FF83B0735248910B4676E114");
		builder.addTestDevice("7F75DB1BEE33F708B75728C8BCE4FE32");
		builder.addTestDevice("B5115E216E9260C480BD0539D267443A");
		builder.addTestDevice("0B0596A94456F2D003E8318C74222AA2");
		builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

		PublisherAdRequest request = builder.build();
		
		// The listener is attached before the load decision. onAdClicked() shows a toast, and
		// onAdLeftApplication() records the click time that shouldShowAd later reads.
		padView.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdClicked() {
	    	    super.onAdClicked();
					Toast.makeText(context, R.string.clicked_on_ad, Toast.LENGTH_LONG).show();
	    	}
	    	
	    	@Override
	    	public void onAdLeftApplication() {
	    	     // remember the click so ads pause for a while
	    	     markAdClicked(context);
	    	}
		});




		// The listener is attached even when the load is skipped, so clicks are still recorded
		// when no new ad is requested.
		if ( shouldShowAd(context) ) {
			padView.loadAd(request);
		}
	}
	
	/**
	 * Returns true when Network connection is available
	 */
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager = 
	            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

	    return activeNetworkInfo != null;
	}
	
	
	public static boolean getBoolPref(Context context, int id, boolean def) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		return prefs.getBoolean(key, def);
	}

	
	public static String getStringPref(Context context, int id, int def) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		return prefs.getString(key, context.getResources().getString(def));
	}

	
	public static String getCountryName(Context context, String code) {
		String result = "?";
		int resId = context.getResources().getIdentifier(code+"_name", "array", context.getApplicationContext().getPackageName());
		if ( resId != 0 ) {
			String[] values = context.getResources().getStringArray(resId);
			if ( values.length > 0 ) {
				// Element 0 of the same code + "_name" array that getCountryCapital reads at index 1.
				result = values[0];
			}
		}
		return result;
	}
	
	public static void setIndexedIntPref(Context context, int id, int val, int idx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		// Appends the index to the key the same way getIndexedIntPref does, so the two must stay
		// in step.
		prefs.edit().putInt(key+idx, val).commit();
	}
	
	public static void setIntPref(Context context, int id, int val) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		prefs.edit().putInt(key, val).commit();
	}
	
	public static void setDatePref(Context context, int id, Date val) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		prefs.edit().putLong(key, val.getTime()).commit();
	}
	public static void setBoolPref(Context context, int id, boolean val) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = context.getResources().getString(id);
		prefs.edit().putBoolean(key, val).commit();
	}



	public static boolean shouldShowAd(Context context) {
		Date nowDate = new Date();
		// Passing nowDate as the default makes a missing click time come back as exactly now.
		Date clickedAdDate = getDatePref(context, R.string.key_clicked_ad_time, nowDate);
		long diff = nowDate.getTime()-clickedAdDate.getTime();
		// no stored click time yet
		if ( diff == 0 ) {
			return true;
		}
		// Whole minutes by integer division: a click 59 minutes 59 seconds ago gives 59, below 60,
		// so no ad, and from 60 minutes ads resume. A stored time in the future gives a negative
		// difference, which also hides ads.
		if ( diff / 60000 < AppConstants.AD_INTERVAL_MINUTES ) {
			return false;
		}
		return true;
	}
	
	
	public static String getCountryLanguage(Context context, String code){
		
		String result = "?";
		int resId = context.getResources().getIdentifier(code+"_name", "array", context.getApplicationContext().getPackageName());
		if ( resId != 0 ) {
			String[] values = context.getResources().getStringArray(resId);
			if ( values.length > 0 ) {
				// Language is element 3 of the same code + "_name" array whose elements 0 and 1
				// hold name and capital.
				result = values[3];
			}
		}
		return result;
	}

	public static void markAdClicked(Context context) {
		// Stores the current time under the key shouldShowAd reads, starting the ad-free interval.
		setDatePref(context, R.string.key_clicked_ad_time, new Date());
	}
	
	/**
	 * Loads string resource by id
	 */
	public static String getStringResource(Context context, String id) {
		String result = "?";
		// Looks the string up by resource name rather than id, returning "?" when no such string
		// exists.
		int resId = context.getResources().getIdentifier(id, "string", context.getApplicationContext().getPackageName());
		if ( resId != 0 ) {
			result = context.getResources().getString(resId);
		}
		return result;
	}
	
	
}
