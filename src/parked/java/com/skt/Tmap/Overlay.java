/*
 * Map layer contract: setup binds a TMapView, and draw paints onto a canvas.
 */
package com.skt.Tmap;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface Overlay {

	void setup(TMapView mapView);
	boolean isClickable();
	void draw(Canvas canvas, RectF rectF, boolean shadow);
}
