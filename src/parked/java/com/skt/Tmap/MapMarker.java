/*
 * Map marker with a position, title, icon, anchor and screen bounds; only the position fields and
 * visibility can be changed through its members.
 */
package com.skt.Tmap;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

public class MapMarker extends MapObject {

	public double longitude;
	public double latitude;
	private String title;
	private Bitmap icon;

	private float anchorX;
	private float anchorY;

	private boolean visible;

	private Rect bounds;

	public MapMarker() {

		super();
		longitude = 0;
		latitude = 0;
		new ArrayList<MapMarker>();
		title = "";
		anchorX = 0;
		anchorY = 0;
		// Markers start hidden, and setVisible is the only way to show one.
		visible = false;
		bounds = null;
	}

	public boolean isVisible() {
		
		return visible;
	}

	public void setVisible(boolean visible) {
		
		this.visible = visible;
	}

	public String getTitle() {
		
		return title;
	}

	public Bitmap getIcon() {
		
		return icon;
	}

	public float getAnchorX() {
		
		return anchorX;
	}

	public float getAnchorY() {
		
		return anchorY;
	}

	public Rect getBounds() {
		
		return bounds;
	}

	/**
	 * Builds a new GeoPoint on each call, passing latitude first.
	 */
	public GeoPoint getPosition() {

		return new GeoPoint(latitude, longitude);
	}
}
