/*
 * Draws each MarkerInfo in markers as a filled, outlined circle whose radius is given in meters,
 * with an optional distance label. setup must run before draw, since it stores the view and
 * creates the paints that draw uses. The markers map is shared with callers, and draw locks on it,
 * so code that edits the map should hold the same lock.
 */
package com.skt.Tmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CircleOverlay implements Overlay {

	/**
	 * Keyed by ids the caller chooses; LinkedHashMap keeps draw order equal to insertion order, so
	 * later markers paint over earlier ones.
	 */
	public Map<String, MarkerInfo> markers;
	private TMapView mapView;
	private DisplayMetrics displayMetrics;
	private Paint fillPaint;
	private Paint strokePaint;
	private Paint haloPaint;
	private Paint labelPaint;

	public CircleOverlay() {

		super();
		markers = new LinkedHashMap<String, MarkerInfo>();
		mapView = null;
		displayMetrics = null;
		fillPaint = null;
		strokePaint = null;
		haloPaint = null;
		labelPaint = null;
	}

	@Override
	public void setup(TMapView mapView) {

		this.mapView = mapView;
		displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mapView.getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		haloPaint = new Paint();
		haloPaint.setColor(0xffff0000);
		haloPaint.setStyle(Paint.Style.FILL);
		haloPaint.setAlpha(0x64);
		haloPaint.setPathEffect(new CornerPathEffect(16));

		labelPaint = new Paint();
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(20);
		// STROKE style draws the label text as outlined glyphs.
		labelPaint.setStyle(Paint.Style.STROKE);
		Typeface tf = Typeface.create((String)null, Typeface.BOLD);
		labelPaint.setTypeface(tf);
	}

	@Override
	public boolean isClickable() {

		return false;
	}

	@Override
	public void draw(Canvas canvas, RectF bounds, boolean shadow) {

		synchronized (markers) {

			// Copies the keys so the loop runs over a fixed list while the lock is held.
			ArrayList<String> values = new ArrayList<String>(markers.keySet());

			int size = values.size();

			for (int i = 0; i < size; i++) {

				fillPaint.setColor(markers.get(values.get(i)).getFillColor());
				fillPaint.setAlpha(markers.get(values.get(i)).getFillAlpha());
				strokePaint.setColor(markers.get(values.get(i)).getStrokeColor());
				strokePaint.setAlpha(markers.get(values.get(i)).getStrokeAlpha());
				strokePaint.setStrokeWidth(markers.get(values.get(i)).getStrokeWidth());

				int centerX = mapView.toScreenX(markers.get(values.get(i)).latitude,
											    markers.get(values.get(i)).longitude);
				int centerY = mapView.toScreenY(markers.get(values.get(i)).latitude,
												markers.get(values.get(i)).longitude);
				float metersRadius = (float)markers.get(values.get(i)).getRadius();
				// Converts the meter radius to pixels from the current zoom, map center, tile size
				// and view width, so circles scale with the map.
				int pixelRadius = mapView.projection.metersToPixels(mapView.getZoom(), mapView.getLatitude(),
						mapView.getLongitude(), metersRadius, mapView.getTileSize(), mapView.getWidth());

				canvas.drawCircle(centerX, centerY, pixelRadius, fillPaint);
				canvas.drawCircle(centerX, centerY, pixelRadius, strokePaint);

				if (markers.get(values.get(i)).isShowLabel()) {

					// The label shows the radius as distance text, placed 70 px left of the
					// circle's right edge and 10 px below the center.
					String message = AlarmArtistInfo.toDistanceText((int)metersRadius);
					canvas.drawText(message, centerX + pixelRadius - 70, centerY + 10, labelPaint);
				}
			}
		}
	}
}
