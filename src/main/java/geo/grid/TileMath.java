/*
 * Static helpers for square map tiles numbered with x growing right and y growing down. They give
 * tile bounds in meters, map a point to pixel offsets inside a tile, intersect lines in meters,
 * and convert points between degree and meter units.
 */
package geo.grid;

import coordinate.Coordinate;
import geo.GeoPoint;
import geo.LineSegment;
import geo.Shape;
import geo.Unit;
import transform.CoordinateTransform;
import app.geometry.Vector2;

public class TileMath {
	public static Shape tileBounds(int x, int y, int zoom) {
		double tileSize = tileSizeMeters(tilesPerSide(zoom));
		
		// With n tiles per side each tile spans the full constant divided by n, and the full
		// constant is twice the offset constant; e.g. zoom 1, tile (0,0) gives left = -offset,
		// right = 0, top = offset, bottom = 0.
		double left = x * tileSize + -2.0037508342789244E07;
		// y counts down from the top, so row y's bottom edge sits one tile below its top edge.
		double bottom = 2.0037508342789244E07 - (y + 1) * tileSize;
		
		double right = (x + 1) * tileSize + -2.0037508342789244E07;
		double top = 2.0037508342789244E07 - y * tileSize;
		
		return Shape.of(left, bottom, right, top);
	}
	
	public static Vector2 toPixel(int width, int height, Shape tile, GeoPoint p) {
		GeoPoint pWEBM = p.toMeters();
		Shape tileWEBM = tile.toMeters();
		
		float xPixel = toPixelX(width, tileWEBM, pWEBM.getX());
		float yPixel = toPixelY(height, tileWEBM, pWEBM.getY());
		
		return new Vector2(xPixel, yPixel);
	}
	
	public static float toPixelX(int width, Shape tileMeters, double xMeters) {
		Shape t = tileMeters.toMeters();
		// Fraction of the tile width measured from the left edge; e.g. width 256 and a point
		// midway across give 128.
		double xRatio = (xMeters - t.getMinX()) / (t.getMaxX() - t.getMinX());
		return (float) (xRatio * width);
	}
	
	public static float toPixelY(int height, Shape tileMeters, double yMeters) {
		Shape t = tileMeters.toMeters();
		// Measured down from the top edge because pixel rows grow downward.
		double yRatio = (t.getMaxY() - yMeters) / (t.getMaxY() - t.getMinY());
		return (float) (yRatio * height);
	}
	
	public static GeoPoint fromCorners(LineSegment northWestCorner, LineSegment southEastCorner) {
		return intersection(northWestCorner.getStart(), northWestCorner.getEnd(), southEastCorner.getStart(), southEastCorner.getEnd());
	}
	
	public static GeoPoint intersection(GeoPoint line1P1, GeoPoint line1P2, GeoPoint line2P1, GeoPoint line2P2) {
		// Intersects in meters and returns the result in the unit of the first point, or null when
		// intersect finds none.
		Coordinate intersection = CoordinateTransform.intersect(line1P1.toMeters(), line1P2.toMeters(), line2P1.toMeters(), line2P2.toMeters());
		
		if (intersection != null) return GeoPoint.from(intersection, Unit.METER).toUnit(line1P1.getUnit());
		
		return null;
	}
	
	public static boolean isHemisphereChar(char letter) {
		return letter == 'I' || letter == 'O';
	}
	
	public static double tileSizeMeters(int tilesPerSide) {
		// e.g. 8 tiles per side gives one eighth of the span.
		return 4.007501668557849E07 / tilesPerSide;
	}
	
	public static int tilesPerSide(int zoom) {
		// e.g. zoom 3 gives 8 tiles per side.
		return (int) Math.pow(2, zoom);
	}
	
	public static GeoPoint toPoint(double x, double y, Unit unit) {
		Coordinate p = switch (unit) {
		case DEGREE -> CoordinateTransform.fromDegrees(x, y);
		case METER -> CoordinateTransform.fromMeters(x, y);
		// Only degrees and meters are handled.
		default -> throw new IllegalArgumentException("Unsupported unit: " + unit);
		};
		
		return GeoPoint.from(p, unit);
	}
	
	public static GeoPoint convertPoint(Unit unitX, double x, double y, Unit unitY) {
		// The same unit needs no transform.
		if (unitX == unitY) return GeoPoint.of(x, y, unitY);
		
		return toPoint(x, y, unitX).toUnit(unitY);
	}
}
