/*
 * An axis-aligned rectangle defined by two corner points. Every accessor reads a coordinate from
 * one of the corners, and width and height are differences of those coordinates. Nothing checks
 * that the corners are ordered, so swapped corners give negative sizes.
 */
package app.geometry;

public class Bounds {
    private Vector2 topLeft;
    private Vector2 bottomRight;

    public Bounds(Vector2 topLeft, Vector2 bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public float getBottom() {
        return getBottomY();
    }

    /**
     * Measured as bottom minus top. With topLeft (10, 20) and bottomRight (50, 80), the height is
     * 80 − 20 = 60 and the width is 50 − 10 = 40.
     */
    public float getHeight() {
        return getBottomY() - getTopY();
    }

    public float getLeft() {
        return getLeftX();
    }

    public float getRight() {
        return bottomRight.getHorizontal();
    }

    public float getBottomY() {
        return bottomRight.getVertical();
    }

    public float getLeftX() {
        return topLeft.getHorizontal();
    }

    public float getTopY() {
        return topLeft.getVertical();
    }

    public float getRightX() {
        return getRight();
    }

    public float getTop() {
        return getTopY();
    }

    public float getWidth() {
        return getRight() - getLeftX();
    }
}
