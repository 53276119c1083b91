/*
 * A pair of float coordinates that Bounds uses for its corners; with no setters, the values are
 * fixed at construction.
 */
package app.geometry;

public class Vector2 {
    private float horizontal;
    private float vertical;

    public Vector2(float horizontal, float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public float getHorizontal() {
        return horizontal;
    }

    public float getVertical() {
        return vertical;
    }
}
