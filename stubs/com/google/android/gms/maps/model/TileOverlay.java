// Stand-in for Google's maps library (play-services-maps), which needs Google Play services on a
// device and is a map renderer: not rebuilt here. Only the members the app calls, under their real
// names; it renders no map but keeps what the app hands it.
package com.google.android.gms.maps.model;

public final class TileOverlay {

	private final TileProvider tileProvider;

	/**
	 * The library has no public constructor; GoogleMap.addTileOverlay makes overlays.
	 */
	public TileOverlay(TileProvider tileProvider) {
		this.tileProvider = tileProvider;
	}

	/** Stand-in only: where the overlay's tiles come from. */
	public TileProvider getTileProvider() {
		return tileProvider;
	}
}
