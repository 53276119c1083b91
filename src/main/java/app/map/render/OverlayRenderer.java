/*
 * Draws map overlays on an Android Canvas. drawPaths strokes each annotated range as a single
 * straight line clipped to the viewport, using a paint chosen from the range's annotation.
 * drawLabels draws each label's text centred on its anchor, but only when the text fits inside the
 * label's screen area. All geometry goes through toScreen or toScreenBounds with the same map
 * dimensions, so callers must pass the dimensions the canvas is drawn at.
 */
package app.map.render;

import shapes.GeoPoint;
import shapes.LineSegment;

import labels.Label;

import viewport.Viewport;

import styling.PaintStyler;

import app.geometry.Bounds;
import app.geometry.Dimensions;
import app.geometry.Vector2;

import ranges.annotated.AnnotatedRange;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.List;

public class OverlayRenderer {

    /**
     * Adds one moveTo/lineTo pair from the range's start point to its end point, so each range
     * adds exactly one straight segment.
     */
    private static void appendLinePath(Dimensions dimensions, Path path, AnnotatedRange range) {
        LineSegment lineSeg = range.getGeometry();
        GeoPoint start = lineSeg.getStart();
        GeoPoint end = lineSeg.getEnd();
        Vector2 vStart = start.toScreen(dimensions);
        path.moveTo(vStart.getHorizontal(), vStart.getVertical());
        Vector2 vEnd = end.toScreen(dimensions);
        path.lineTo(vEnd.getHorizontal(), vEnd.getVertical());
    }

    // Draws the label only if its text fits inside the label area minus the margin on each side.
    public static void drawLabel(Label label, double scale, Dimensions mapDimensions, Canvas canvas, Paint paint) {
        String text = label.getText();
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float textWidth = paint.measureText(text);
        int textHeight = textBounds.height();
        Bounds rect = label.getArea().toScreenBounds(mapDimensions);
        // The scale acts as a margin fraction on each side. For example, scale 0.1 gives a ratio
        // of 0.8, so the text must be at most 80% of the area's width and height. At scale 0.5 the
        // ratio is 0.
        double fillRatio = 1.0d - (2.0d * scale);
        if (((double) textWidth) <= rect.getWidth() * fillRatio && ((double) textHeight) <= fillRatio * rect.getHeight()) {
            Vector2 vPos = label.getAnchor().toScreen(mapDimensions);
            // Subtracting the exact centre of the text bounds, which are measured from the
            // baseline origin, puts the centre of the text on the anchor point.
            canvas.drawText(text, vPos.getHorizontal() - textBounds.exactCenterX(), vPos.getVertical() - textBounds.exactCenterY(), paint);
        }
    }

    public static void drawLabels(List<Label> labels, double scale, Dimensions mapDimensions, Canvas canvas, Paint paint) {
        for (Label label : labels) {
            drawLabel(label, scale, mapDimensions, canvas, paint);
        }
    }

    public static void drawPaths(List<AnnotatedRange> paths, Dimensions mapDimensions, PaintStyler stylingFunc, Viewport viewRect, Canvas canvas) {
        Bounds bounds = viewRect.getArea().toScreenBounds(mapDimensions);
        // save() and restore() wrap the clip so that the viewport clip does not affect later
        // drawing on the same canvas.
        canvas.save();
        canvas.clipRect(bounds.getLeft(), bounds.getTop(), bounds.getRightX(), bounds.getBottom());
        for (AnnotatedRange path : paths) {
            // Each range gets its own Path so that each can be drawn with the paint its annotation
            // selects.
            Path linePath = new Path();
            appendLinePath(mapDimensions, linePath, path);
            canvas.drawPath(linePath, stylingFunc.paintFor(path.getAnnotation()));
        }
        canvas.restore();
    }

}
