/*
 * Projects a geographic position to transverse Mercator easting and northing on the Bessel
 * ellipsoid, with a datum shift step first. normalize is the entry point: toWgs84 writes shifted
 * degrees into the easting and northing fields, with latitude in easting and longitude in
 * northing. toTm then reads them back as latitude and longitude and overwrites both fields with
 * projected meters. Results live in the public fields, so one instance must not be shared between
 * concurrent callers.
 */
package com.skt.Tmap;

public class CoordConverter {

	public double easting;
	public double northing;

	double PI = 3.141592653589793;

	// Bessel 1841 ellipsoid constants
	double a = 6377397.155;
	double e2 = 0.006674372231315;
	// meridian arc series coefficients
	double a1;
	double a2;
	double a3;
	double a4;

	// Defining Transverse Mercator Projection Parameters
	double falseNorthing = 600000.0;
	double falseEasting = 400000.0;
	double scaleF = 0.9999;
	double latOfOrigin = 38;
	double centMer = 128;

	public CoordConverter() {	

		a1 = 1.005037306048555;
		a2 = 0.0050478492403;
		a3 = 1.0563786831e-05;
		a4 = 2.0633322e-08;
	}

	void toTm( double lat, double lon) {

		double latOriginRad = toRadians(latOfOrigin);
		// get relative longitude, with the central meridian as origin.
		double deltaLong = toRadians(lon - centMer);
		double latRad = toRadians(lat);

		// meridian arc from the latitude of origin
		double meridArc = meridianArc(latRad) - meridianArc(latOriginRad);

		// psi is the prime vertical radius of curvature at this latitude, and etaSq is the
		// second-eccentricity term; both feed the series below.
		double psi = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(latRad), 2));
		double etaSq = e2 / (1 - e2) * Math.pow(Math.cos(latRad), 2);
		double tLat = Math.tan(latRad);
		double tLatSq = tLat * tLat;

		easting = scaleF * ((deltaLong * psi * Math.cos(latRad))
				+ (Math.pow(deltaLong, 3) / 6 * psi * Math.pow(Math.cos(latRad), 3)
						* (1 - tLatSq + etaSq))
						+ (Math.pow(deltaLong, 5) / 120 * psi * Math.pow(Math.cos(latRad), 5)
								* (5 - 18 * tLat * tLat + Math.pow(tLat, 4))));

		northing = scaleF * (meridArc 
				+ (Math.pow(deltaLong, 2) / 2 * psi * Math.sin(latRad) * Math.cos(latRad)) 
				+ (Math.pow(deltaLong, 4) / 24 * psi * Math.sin(latRad) 
						* Math.pow(Math.cos(latRad), 3) 
						* (5 - tLatSq + etaSq * 9)));

		// Example: lat 38, lon 128 gives deltaLong 0 and meridArc 0, so the result is exactly
		// (400000, 600000).
		easting = easting + falseEasting;			
		northing = northing + falseNorthing;
	}


	public void normalize(double lat, double lon) {		
		toWgs84(lat, lon);
		toTm(easting, northing);
	}

	// Molodensky datum shift of a geographic position
	void toWgs84(double lat, double lon) {

		double radLat = PI / 180.0 * lat;
		double radLon = PI / 180.0 * lon;

		// prime vertical and meridional radii of curvature
		double n = 6378137.0 / Math.pow(1 - Math.sin(radLat) * Math.sin(radLat) * 0.0066943799901413165, 0.5);
		double m = 6335439.3272928195 / Math.pow(1 - 0.0066943799901413165 * (Math.sin(radLat) * Math.sin(radLat)), 1.5);

		// datum shift parameters
		double dx = 128;
		double dy = -481;
		double dz = -664;

		// dLat and dLon come out in radians and are turned back into degrees before they are
		// stored.
		double dLat = (dz * Math.cos(radLat) - Math.sin(radLat) * dx * Math.cos(radLon)
				- Math.sin(radLat) * dy * Math.sin(radLon) + -66.50099918989025 * Math.sin(2.0 * radLat)) / m;
		double dLon = (dy * Math.cos(radLon) - dx * Math.sin(radLon)) / (n * Math.cos(radLat));

		easting = lat + dLat * (180.0 / PI);
		northing = lon + dLon * (180.0 / PI);
	}

	/**
	 * Returns the meridian arc length in meters from the equator to theta radians. It is 0 at
	 * theta 0, which is why toTm subtracts the arc at the latitude of origin.
	 */
	double meridianArc(double theta) {

		return a * (1 - e2) * (a1 * theta - a2 * 0.5 * Math.sin(2 * theta)

				+ a3 * 0.25 * Math.sin(4 * theta) - a4 * (1.0 / 6.0) * Math.sin(6 * theta));
	}

	double toRadians(double degrees) {

		return degrees * PI / 180.0;
	}
}
