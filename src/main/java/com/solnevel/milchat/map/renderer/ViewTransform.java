/*
 * Rotates 2D offsets with a shared Android Matrix and interpolates along the line through two
 * points.
 */
package com.solnevel.milchat.map.renderer;

import android.graphics.Matrix;
import android.graphics.PointF;

public class ViewTransform {

    private static ViewTransform INSTANCE = new ViewTransform();

    public static ViewTransform getInstance() {
        return INSTANCE;
    }

    private float[] matrixValues = new float[9];
    private Matrix matrix = new Matrix();

    /**
     * Returns (centerX, centerY) rotated by -rotation degrees about the origin, read from the
     * matrix's translation entries. Example: (10, 0) with rotation 90 gives (0, -10). The
     * singleton reuses one Matrix and one value array, so calls must not overlap.
     */
    public PointF computeOffset(float centerX, float centerY, float rotation) {
        matrix.reset();
        matrix.postTranslate(centerX, centerY);
        matrix.postRotate(-rotation);
        matrix.getValues(matrixValues);

        PointF offset = new PointF();
        offset.x = matrixValues[2];
        offset.y = matrixValues[5];

        return offset;
    }

    /**
     * x on the line through p0 and p1 at the given y; when p1.y equals p0.y this divides by zero.
     */
    public static float interpolateX(PointF p0, PointF p1, float y) {
        return p0.x + (y - p0.y) * (p1.x - p0.x) / (p1.y - p0.y);
    }

    public static float interpolateY(PointF p0, PointF p1, float x) {
        return p0.y + (x - p0.x) * (p1.y - p0.y) / (p1.x - p0.x);
    }
}
