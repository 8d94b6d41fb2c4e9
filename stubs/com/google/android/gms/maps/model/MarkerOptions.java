// Stand-in for Google's maps library (play-services-maps), which needs Google Play services on a
// device and is a map renderer: not rebuilt here. Only the members the app calls, under their real
// names; it renders no map but keeps what the app hands it.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private BitmapDescriptor icon;
	private LatLng position;
	private String title;
	private String snippet;

	/**
	 * The icon is kept but, unlike the library, has no getIcon.
	 */
	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
