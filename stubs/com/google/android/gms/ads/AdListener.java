// Stand-in for Google's ads library (play-services-ads), an ad service that needs Google Play
// services: not rebuilt here. Only the members the app calls, under their real names; it serves no ad.
package com.google.android.gms.ads;

/** Told by the ad view what happens to its ad; the app overrides what it needs. */
public abstract class AdListener {

	public void onAdClicked() {
	}

	public void onAdLeftApplication() {
	}
}
