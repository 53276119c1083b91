/*
 * Splits points by latitude sign; latitude 0 counts as NORTH, and fromPoint reads latitude from
 * the point's y.
 */
package geo.grid;

import geo.GeoPoint;

public enum Hemisphere {
	NORTH, SOUTH;
	
	public static Hemisphere fromPoint(GeoPoint point) {
		return fromLatitude(point.getY());
	}
	
	public static Hemisphere fromLatitude(double latDegrees) {
		return latDegrees >= 0 ? NORTH : SOUTH;
	}
}
