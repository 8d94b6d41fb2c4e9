// Stand-in for Google's maps library (play-services-maps), which needs Google Play services on a
// device and is a map renderer: not rebuilt here. Only the members the app calls, under their real
// names; it renders no map but keeps what the app hands it.
package com.google.android.gms.maps.model;

public final class Tile {

	public final int width;
	public final int height;
	public final byte[] data;

	public Tile(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}
}
