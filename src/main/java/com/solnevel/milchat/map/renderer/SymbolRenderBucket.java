/*
 * Collects SymbolItems and turns them into quads for textured symbol drawing. addSymbol queues
 * items, and g walks the queue, groups consecutive items that share a texture or a symbol id under
 * one sub-bucket, computes four rotated corner offsets per item, clips them with clipToRect,
 * scales the texture coordinates to match the clipping, and writes four vertices and six index
 * entries per item. Sub-buckets from the previous g call wait in pendingBuckets so that a matching
 * symbol id can reuse one. f returns every queued item to SymbolItem.POOL, and setViewport must be
 * called before g, which reads the viewport size.
 */
package com.solnevel.milchat.map.renderer;

import android.graphics.PointF;
import android.graphics.Rect;

import java.nio.ShortBuffer;
import java.util.logging.Logger;

import atlas.TextureAtlas;
import core.PointOffset;
import pool.LinkedNode;
import symbol.SymbolId;
import view.Map2;

import org.oscim.renderer.bucket.p_2;
import org.oscim.renderer.bucket.q_2;

public final class SymbolRenderBucket extends p_2 {
    private final static Logger logger = Logger
            .getLogger(SymbolRenderBucket.class.getName());

    private final static PointF ORIGIN = new PointF(0, 0);
    /**
     * Items in drawing order; consecutive items with the same texture or id share one sub-bucket.
     */
    private LinkedNode.Queue<SymbolItem> symbolItems = new LinkedNode.Queue<>();
    private Map2 viewport;

    /**
     * Sub-buckets from the last pass, which takeBucket can reuse during g; set to null when g
     * ends.
     */
    private q_2 pendingBuckets;

    /**
     * Shared singleton, so its scratch matrix is shared with every other user.
     */
    private ViewTransform transform = ViewTransform.getInstance();

    public SymbolRenderBucket() {
        super((byte) 6);
        m = true;
    }

    private float clamp(float value, float lowerBound, float upperBound) {
        if(value > upperBound) {
            return upperBound;
        } else if(value < lowerBound) {
            return lowerBound;
        } else {
            return value;
        }
    }

    /**
     * Finds a pending sub-bucket whose symbol id is the same object (compared with ==), moves it
     * to the active list and zeroes f and g; returns null when none matches.
     */
    private q_2 takeBucket(SymbolId itemId) {
        for(q_2 b = pendingBuckets; b != null; b = b.next) {
            if(b.h == itemId) {
                pendingBuckets = LinkedNode.remove(pendingBuckets, b);

                /* put in use bucket */
                l = LinkedNode.add(l, b);

                /* reset state */
                b.f = 0;
                b.g = 0;
                return b;
            }
        }
        return null;
    }

    /**
     * True when p1 and p2 lie on the same side of p0, or on it, along both axes. Example: p0
     * (0,0), p1 (10,5) and p2 (20,10) give products 200 and 50, both at least 0, so the result is
     * true.
     */
    private boolean isBetween(PointF p0, PointF p1, PointF p2) {
        boolean xBetween = (p0.x - p1.x) * (p0.x - p2.x) >= 0;
        boolean yBetween = (p0.y - p1.y) * (p0.y - p2.y) >= 0;
        return xBetween && yBetween;
    }

    @Override
    public void f() {
        super.f();

        /* put all to pool */
        recycleSymbolItems();
    }

    @Override
    protected void g(ShortBuffer verticesBuffer, ShortBuffer indicesBuffer) {
        i = 2 * verticesBuffer.position();

        // The previous pass's sub-buckets become candidates for reuse, and the active list starts
        // empty.
        pendingBuckets = l;
        l = null;

        float t = org.oscim.renderer.k.t;
        int halfViewportWidth = (int) (viewport.getWidth() * t);
        int halfViewportHeight = (int) (viewport.getHeight() * t);

        q_2 b = null;
        short offset = 0;

        for (SymbolItem it = symbolItems.head(); it != null; ) {
            /* get current bucket or create new and place above current */
            int x, y, w, h;

            // A texture takes precedence over an id; an item with neither is logged and skipped.
            if(it.texture != null) {
                b = q_2.j(it.texture.texture);
                l = LinkedNode.add(l, b);

                b.f = offset;
                b.g = 0;

                TextureAtlas.Region r = it.texture.region;
                x = r.x;
                y = r.y;
                w = r.w;
                h = r.h;
            } else if(it.itemId != null) {
                // Reuses a pending sub-bucket with the same id when there is one, and otherwise
                // creates one.
                b = takeBucket(it.itemId);

                if (b == null) {
                    b = new q_2(it.itemId);
                    l = LinkedNode.add(l, b);

                    b.f = offset;
                    b.g = 0;
                }

                // Set again so that a reused sub-bucket starts at the current index offset.
                b.f = offset;
                x = y = 0;
                w = b.c;
                h = b.d;
            } else {
                logger.warning("Bad MySymbolItem");
                it = it.next;
                continue;
            }

            // Texture region in scaled units; xmin..xmax and ymin..ymax are the full coordinate
            // range before the clipping adjustment.
            float scale = org.oscim.renderer.k.t;
            short xmin = (short) (x * scale);
            short ymin = (short) (y * scale);
            short xmax = (short) ((x + w) * scale);
            short ymax = (short) ((y + h) * scale);

            // save initial position, offset and texture of first symbol
            SymbolItem first = it;
            PointOffset prevOffset = null;
            // dx and dy carry across the inner loop and are recomputed only when an item's offset
            // object differs from the last one.
            short dx = 0, dy = 0;

            // draw all symbols with same texture
            for (; it != null; it = it.next) {
                // The group ends at the first item whose id or texture is a different object.
                if (first.itemId != null && first.itemId != it.itemId) {
                    break;
                }

                if (first.texture != null && first.texture != it.texture) {
                    break;
                }

                if(it == first || it.offset != prevOffset) {
                    prevOffset = it.offset;

                    // Without an offset the symbol is centered: with w 32, t 1 and scale 1, dx is
                    // 16. With offset.x 0.5, dx is 32 - 16 = 16, and with offset.x 0 it is 32.
                    if(prevOffset == null) {
                        dx = (short) (org.oscim.renderer.k.t * (w / 2f) * it.scale);
                        dy = (short) (org.oscim.renderer.k.t * (h / 2f) * it.scale);
                    } else {
                        dx = (short) ((w - (prevOffset.x * w)) * org.oscim.renderer.k.t * it.scale);
                        dy = (short) (it.scale * (org.oscim.renderer.k.t * (h - (prevOffset.y * h))));
                    }
                }

                // Item center in scaled units, used as each vertex's x,y.
                x = (short) (it.centerX * org.oscim.renderer.k.t);
                y = (short) (it.centerY * org.oscim.renderer.k.t);

                // lowest bit of x carries the keep-upright flag
                x &= ~1;
                if (it.keepUpright) x |= 1;

                // A quarter turn between successive corners.
                int theta = 90;
                // Box reaching halfViewportWidth and halfViewportHeight out from the item's
                // center, used to clip each corner.
                Rect clipRect = new Rect(
                        (int) (it.centerX - halfViewportWidth),
                        (int) (it.centerY - halfViewportHeight),
                        (int) (it.centerX + halfViewportWidth),
                        (int) (it.centerY + halfViewportHeight));

                // The four corners are (dx, dy) rotated by 0, 90, 180 and 270 degrees past the
                // item's own rotation.
                PointF originalUpperLeft = transform.computeOffset(dx, dy, it.rotation);
                PointF originalUpperRight = transform.computeOffset(dx, dy, it.rotation + theta);
                PointF originalLowerRight = transform.computeOffset(dx, dy, it.rotation + 2 * theta);
                PointF originalLowerLeft = transform.computeOffset(dx, dy, it.rotation + 3 * theta);

                // Each corner is clipped along its line from the origin; a corner whose clipping
                // lands on the far side of the origin becomes NaN.
                PointF upperLeft = clipToRect(clipRect, ORIGIN, originalUpperLeft.x, originalUpperLeft.y);
                PointF upperRight = clipToRect(clipRect, ORIGIN, originalUpperRight.x, originalUpperRight.y);
                PointF lowerRight = clipToRect(clipRect, ORIGIN, originalLowerRight.x, originalLowerRight.y);
                PointF lowerLeft = clipToRect(clipRect, ORIGIN, originalLowerLeft.x, originalLowerLeft.y);

                short[] ll = new short[]{xmin, ymax};
                short[] ul = new short[]{xmin, ymin};
                short[] lr = new short[]{xmax, ymax};
                short[] ur = new short[]{xmax, ymin};

                // Texture coordinates shrink in proportion to how far clipping moved each corner.
                // Example: with originalUpperLeft.x 20 and upperLeft.x 10, lr[0] becomes xmax *
                // (0.5 + 0.5 * 0.5) = 0.75 * xmax, while an unclipped corner leaves it at xmax.
                ul[0] = (short) ((originalLowerRight.x - lowerRight.x) * (lr[0] * 0.5) / originalLowerRight.x);
                ll[0] = (short) ((originalLowerLeft.x - lowerLeft.x) * (ur[0] * 0.5) / originalLowerLeft.x);

                lr[0] = (short) (lr[0] * 0.5 + lr[0] * 0.5 * (1.0f - (originalUpperLeft.x - upperLeft.x)/ originalUpperLeft.x));
                ur[0] = (short) (ur[0] * 0.5 + ur[0] * 0.5 * (1.0f - (originalUpperRight.x - upperRight.x) / originalUpperRight.x));

                ul[1] = (short) ((originalLowerRight.y - lowerRight.y) / originalLowerRight.y * (ll[1] * 0.5));
                ur[1] = (short) (lr[1] * 0.5 * ((originalUpperRight.y - upperRight.y) / originalUpperRight.y));

                ll[1] = (short) (ll[1] * 0.5 + ll[1] * 0.5 * (1.0f - (originalLowerLeft.y - lowerLeft.y) / originalLowerLeft.y));
                lr[1] = (short) (lr[1] * 0.5 + lr[1] * 0.5 * (1.0f - (originalUpperLeft.y - upperLeft.y)/ originalUpperLeft.y));

                f.i(x, y, lowerLeft.x, lowerLeft.y, ll[0], ll[1]);
                f.i(x, y, lowerRight.x, lowerRight.y, ul[0], ul[1]);
                f.i(x, y, upperLeft.x, upperLeft.y, lr[0], lr[1]);
                f.i(x, y, upperRight.x, upperRight.y, ur[0], ur[1]);

                // Six index entries per item, covering its four vertices.
                b.g += 6;
            }
            // The next group's index offset starts after this group's entries.
            offset += b.g;
        }

        f.s(verticesBuffer);

        // k() steps on past each bucket still left pending
        for (q_2 tex = pendingBuckets; tex != null; tex = tex.k()) {
        }

        // Pending sub-buckets that were not reused are dropped.
        pendingBuckets = null;
    }

    public void recycleSymbolItems() {
        SymbolItem.POOL.releaseAll(symbolItems.clear());
    }

    /**
     * Moves (px, py) toward p0 along their line until it fits in r: x is clamped and y
     * interpolated, then y is clamped and x interpolated. Example: p0 (0,0), point (20,10) and
     * r.right 10 give (10,5). If the result is not on the same side of p0 as the input, it becomes
     * NaN.
     */
    protected PointF clipToRect(Rect r, PointF p0, float px, float py) {
        PointF clipped = new PointF(px, py);

        float x = clamp(clipped.x, r.left, r.right);

        if(x != px) {
            clipped.y = ViewTransform.interpolateY(p0, clipped, x);
            clipped.x = x;
        }

        float y = clamp(clipped.y, r.top, r.bottom);

        if(y != py) {
            clipped.x = ViewTransform.interpolateX(p0, clipped, y);
            clipped.y = y;
        }

        if(!isBetween(p0, clipped, new PointF(px, py))) {
            clipped = new PointF(Float.NaN, Float.NaN);
        }

        return new PointF(clipped.x, clipped.y);
    }

    public void addSymbol(SymbolItem symbolItem) {
        // Grows by 4 for each queued symbol, one for each corner that g writes.
        d += 4;
        symbolItems.append(symbolItem);
    }

    public void setViewport(Map2 viewport) {
        this.viewport = viewport;
    }
}
