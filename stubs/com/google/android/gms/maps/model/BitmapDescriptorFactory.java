// Stand-in for Google's maps library (play-services-maps), which needs Google Play services on a
// device and is a map renderer: not rebuilt here. Only the members the app calls, under their real
// names; it renders no map but keeps what the app hands it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	/** The default marker pin in the given hue (0 to 360 on the colour wheel). */
	public static BitmapDescriptor defaultMarker(float hue) {
		// Unlike the library, needs no map initialisation first.
		return new BitmapDescriptor(hue);
	}
}
