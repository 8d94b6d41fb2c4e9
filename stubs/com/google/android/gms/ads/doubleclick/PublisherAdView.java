// Stand-in for Google's ads library (play-services-ads), an ad service that needs Google Play
// services: not rebuilt here. Only the members the app calls, under their real names; it serves no ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

/** An ad view a layout can hold; it stays empty, so with wrap_content it takes no room. */
public final class PublisherAdView extends FrameLayout {

	private AdListener adListener;

	public PublisherAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(PublisherAdRequest request) {
		// no ad service here: nothing is loaded
	}

	/**
	 * Empty here; the library's view pauses, resumes or destroys its ad loading.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
