// Stand-in for Google's maps library (play-services-maps), which needs Google Play services on a
// device and is a map renderer: not rebuilt here. Only the members the app calls, under their real
// names; it renders no map but keeps what the app hands it.
package com.google.android.gms.maps.model;

/**
 * Lacks the library's NO_TILE constant for tileless coordinates.
 */
public interface TileProvider {

	/** The image of tile x, y at the given zoom, or null when there is none. */
	Tile getTile(int x, int y, int zoom);
}
