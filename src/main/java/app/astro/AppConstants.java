package app.astro;

/**
 * Fields are static but not final, so any code may reassign them and every later reader sees the
 * change.
 */
public class AppConstants {


	public static int LOWER_LIMIT = 300;
	public static int UPPER_LIMIT = 500;

	/**
	 * shouldShowAd compares whole elapsed minutes against this value.
	 */
	public static int AD_INTERVAL_MINUTES = 60;	// minutes without ads after an ad was clicked
	public static int MAX_CAPITAL_LENGTH = 30;	// a capital entry this long or longer (no single capital) is left out of the quizzes
	
	public static int POPULATION_INDEX = 0;

	
	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	public static int MODE_THREE = 3;
	public static int MODE_FOUR = 4;
	public static int MODE_SIX = 6;
	public static int MODE_SEVEN = 7;
	public static int MODE_EIGHT = 8;
	
	
	public static int TIME_ZONE_INDEX = 0;
	
	public static int CENTRE_INDEX = 1;
	public static int CAPITAL_POSITION_INDEX = 2;

	public static int TRANSITION_MILLIS = 300;	// duration of the encyclopedia's transitions, in ms

	public static String EARTH_VIEWER_URL = "https://www.fourmilab.ch";	// the Earth viewer server
	
}
