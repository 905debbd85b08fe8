/*
 * Describes one circle for CircleOverlay: its center, its radius in meters, colors, alphas, stroke
 * width and label flag. Only latitude and longitude can be written from outside.
 */
package com.skt.Tmap;

public class MarkerInfo {

	public double latitude;
	public double longitude;
	private float radius;
	private int fillColor;
	private int strokeColor;
	private int fillAlpha;
	private int strokeAlpha;
	private float strokeWidth;
	private boolean showLabel;

	public MarkerInfo() {
		
		latitude = 0;
		longitude = 0;
		radius = 0;
		fillColor = 0;
		strokeColor = 0;
		// The alphas start at -1, while every other style field starts at zero or false.
		fillAlpha = -1;
		strokeAlpha = -1;
		strokeWidth = 0;
		showLabel = false;
	}
	
	public int getFillAlpha() {
		
		return fillAlpha;
	}

	public int getFillColor() {
		
		return fillColor;
	}

	public float getStrokeWidth() {
		
		return strokeWidth;
	}

	public int getStrokeAlpha() {
		
		return strokeAlpha;
	}

	public int getStrokeColor() {
		
		return strokeColor;
	}

	public double getRadius() {
		
		return radius;
	}

	public boolean isShowLabel() {
		
		return showLabel;
	}
}
