// Stand-in for Google's maps library (play-services-maps), which needs Google Play services on a
// device and is a map renderer: not rebuilt here. Only the members the app calls, under their real
// names; it renders no map but keeps what the app hands it.
package com.google.android.gms.maps.model;

/**
 * Unlike the library, no equals or hashCode: equal coordinates compare by identity.
 */
public final class LatLng {

	public final double latitude;
	public final double longitude;

	/** As the library does: latitude clamped to [-90, 90], longitude wrapped into [-180, 180). */
	public LatLng(double latitude, double longitude) {
		if (-180.0D <= longitude && longitude < 180.0D) {
			this.longitude = longitude;
		} else {
			this.longitude = ((longitude - 180.0D) % 360.0D + 360.0D) % 360.0D - 180.0D;
		}
		this.latitude = Math.max(-90.0D, Math.min(90.0D, latitude));
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
