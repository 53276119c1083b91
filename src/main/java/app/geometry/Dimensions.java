/*
 * Holds a start point and a radius together with a Shape. The Shape is computed from the left and
 * top coordinates and the radius by TileMath.tileBounds when the object is built. The left and top
 * values are used only for that call and are not kept.
 */
package app.geometry;

import shapes.Shape;

import geo.grid.TileMath;

public class Dimensions {
    private Shape shape;
    private int startX;
    private int startY;
    private int radius;

    public Dimensions(int startX, int startY, int leftX, int topY, int radius) {
        this.startX = startX;
        this.startY = startY;
        this.radius = radius;
        // Computed once in the constructor; there are no setters, so the shape stays fixed for the
        // object's lifetime.
        this.shape = TileMath.tileBounds(leftX, topY, radius);
    }

    public static Dimensions create(int startX, int startY, int leftX, int topY, int radius) {
        return new Dimensions(startX, startY, leftX, topY, radius);
    }

    public Shape getShape() {
        return shape;
    }

    public int getStartY() {
        return startY;
    }

    public int getStartX() {
        return startX;
    }

    public int getRadius() {
        return radius;
    }
}
