// Stand-in for Google's maps library (play-services-maps), which needs Google Play services on a
// device and is a map renderer: not rebuilt here. Only the members the app calls, under their real
// names; it renders no map but keeps what the app hands it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/**
	 * Unlike the library, works before any map is initialised.
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom));
	}
}
