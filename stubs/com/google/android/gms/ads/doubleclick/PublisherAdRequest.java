// Stand-in for Google's ads library (play-services-ads), an ad service that needs Google Play
// services: not rebuilt here. Only the members the app calls, under their real names; it serves no ad.
package com.google.android.gms.ads.doubleclick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PublisherAdRequest {

	private final List<String> testDevices;

	private PublisherAdRequest(List<String> testDevices) {
		this.testDevices = Collections.unmodifiableList(new ArrayList<>(testDevices));
	}

	public static final class Builder {

		private final List<String> testDevices = new ArrayList<>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		/**
		 * The request here keeps only test devices; the library's builder also sets targeting.
		 */
		public PublisherAdRequest build() {
			return new PublisherAdRequest(testDevices);
		}
	}
}
