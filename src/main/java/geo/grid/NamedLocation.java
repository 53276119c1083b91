package geo.grid;

import geo.GeoPoint;
import geo.Shape;

/**
 * Pairs a name with a point and a bounding shape; all three are set once in the constructor and
 * only read afterwards.
 */
public class NamedLocation {
	private String name;
	private GeoPoint point;
	private Shape bounds;

	public NamedLocation(String name, GeoPoint point, Shape bounds) {
		this.name = name;
		this.point = point;
		this.bounds = bounds;
	}

	public Shape getBounds() {
		return bounds;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getName() {
		return name;
	}
}
