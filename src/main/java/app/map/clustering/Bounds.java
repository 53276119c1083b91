/*
 * Immutable axis-aligned rectangle with its midpoint precomputed, used for containment and overlap
 * tests against points and other rectangles.
 */
package app.map.clustering;

import geo.MapPoint;

public class Bounds {
  public final double minX;

  public final double minY;

  public final double maxX;

  public final double maxY;

  public final double centerX;

  public final double centerY;

  /**
   * Arguments come as minX, maxX, minY, maxY, not in field order; for example, Bounds(0, 1, 0, 2)
   * has its centre at (0.5, 1).
   */
  public Bounds(double minX, double maxX, double minY, double maxY) {
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
    centerX = (minX + maxX) / 2;
    centerY = (minY + maxY) / 2;
  }

  /**
   * Edges count as inside, so a point lying exactly on maxX is contained.
   */
  public boolean contains(double pointX, double pointY) {
    return minX <= pointX && pointX <= maxX && minY <= pointY && pointY <= maxY;
  }

  public boolean containsBounds(Bounds bounds) {
    return bounds.minX >= minX &&
        bounds.maxX <= maxX &&
        bounds.minY >= minY &&
        bounds.maxY <= maxY;
  }

  public boolean containsPoint(MapPoint point) {
    return contains(point.x, point.y);
  }

  public boolean intersects(double boundsMinX, double boundsMaxX, double boundsMinY,
      double boundsMaxY) {
    // Comparisons are strict, so rectangles that only share an edge, such as x 0..1 and x 1..2, do
    // not intersect.
    return minX < boundsMaxX && boundsMinX < maxX && minY < boundsMaxY && boundsMinY < maxY;
  }

  public boolean intersectsBounds(Bounds bounds) {
    return intersects(bounds.minX, bounds.maxX, bounds.minY, bounds.maxY);
  }
}
