/*
 * Marker pipeline with no clustering switch or zoom limit: items from the source are projected
 * into an array, replaced by cluster markers whenever the computed zoom value changes while the
 * map's zoom level is below 21, and otherwise filtered, sorted and handed to a bucket the subclass
 * builds. populate and e meet under the object lock. A recluster pass draws nothing and calls
 * requestRedraw, so the following pass draws.
 */
package com.solnevel.milchat.map.renderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import app.map.clustering.Cluster;
import app.map.clustering.Clusterer;
import app.map.clustering.QuadTreeClusterer;
import core.GeoProjection;
import core.MapPoint;
import core.MapPosition;
import core.MercatorProjection;
import geometry.GeometryUtils;
import map.marker.MarkerBase;
import map.marker.MarkerUserItem;
import source.ItemSource;

import org.oscim.layers.marker.d_2;
import org.oscim.renderer.h_2;
import org.oscim.renderer.bucket.j_2;
import org.oscim.utils.f_2;
import org.oscim.utils.t;

public abstract class MarkerLayer<T extends MarkerBase> extends RenderLayer {

    private static t<MarkerBase> sorter = new t<>();
    private T[] items;
    private T[] visibleItems;

    /**
     * Passed to position.e each pass, then read by isPointInPolygon as four x,y pairs.
     */
    private final float[] boundsBuffer = new float[8];

    private int lastZoom = 0;

    private final Clusterer<T> clusterer = new QuadTreeClusterer<>();
    protected boolean needsUpdate = true;
    protected ItemSource<MarkerUserItem> itemSource;
    protected final int layerIndex;

    public MarkerLayer(ItemSource<MarkerUserItem> itemSource, int layerIndex) {
        this.itemSource = itemSource;
        this.layerIndex = layerIndex;
    }

    @Override
    public synchronized void e(h_2 position) {
        if (!position.s() && !needsUpdate)
            return;

        List<T> visibleItems;
        needsUpdate = false;

        MapPosition pos = position.G;

        double mx = pos.x;
        double my = pos.y;
        // Factor that turns differences of projected coordinates into pixel offsets.
        double scale = MercatorProjection.TILE_SIZE * pos.scale;

        position.e(boundsBuffer, layerIndex);

        // If TILE_SIZE * scale is 1024, flip is 512, and an offset of 700 wraps to -324.
        long flip = ((long) (MercatorProjection.TILE_SIZE * position.G.scale)) >> 1;
        // draw items
        if (this.items == null) {
            if (e.l() != null) {
                e.h();
                f();
            }
            return;
        }


        // This zoom value is derived from the integer scale through f_2.h rather than read from
        // zoomLevel, and it is compared with lastZoom.
        int zoom = f_2.h((int) scale);
        // From zoom level 21 up, no new clusters are built and whatever array visibleItems holds
        // keeps being drawn.
        if (zoom != lastZoom && position.G.zoomLevel < 21) {
            lastZoom = zoom;
            // Clusters are always built from the raw items, never from an earlier cluster array.
            this.visibleItems = items;

            this.visibleItems = buildClusters(position, Arrays.asList(this.visibleItems));
            // Returns without drawing; needsUpdate makes the next pass draw.
            requestRedraw();
            return;
        } else {
            // The returned list only decides whether anything is drawn; the sort and the bucket
            // use the whole visibleItems array.
            visibleItems = filterVisible(position, mx, my, scale, flip);
            e.h();
            if (visibleItems.size() == 0) {
                f();
                return;
            }
            T[] symbols = this.visibleItems;
            c.a(position.G);
            sortByDrawOrder(symbols, 0, symbols.length);
            j_2 bucket = buildBucket(symbols);
            e.u(bucket);
            e.t();
            f();
        }
    }

    /**
     * Clears the clusterer, adds all items and turns each non-empty cluster at the map's zoom into
     * one marker through createCluster.
     */
    private T[] buildClusters(h_2 position, List<T> visibleItems) {
        this.clusterer.clear();
        this.clusterer.addItems(visibleItems);
        Set<Cluster<T>> clusters = this.clusterer.getClusters(position.G.getZoom());
        List<T> temp = new ArrayList<>();
        for (Cluster<T> v : clusters) {
            if (v.getItems().size() != 0)
                temp.add(createCluster(position, v));
        }
        return temp.toArray(newItemArray(temp.size()));
    }

    private List<T> filterVisible(h_2 position, double mx, double my, double scale, long flip) {
        double angle = Math.toRadians(position.G.bearing);
        float cosA = (float) Math.cos(angle);
        float sinA = (float) Math.sin(angle);
        List<T> visibleItems = new ArrayList<T>();

        for (T symbolItem : this.visibleItems) {
            // Each marker starts the pass hidden.
            symbolItem.setVisible(false);
            projectItem(symbolItem, mx, my, scale, sinA, cosA);
            if (symbolItem.getOffsetX() > flip)
                symbolItem.setOffsetX((float) (symbolItem.getOffsetX() - (flip << 1)));
            else if (symbolItem.getOffsetX() < -flip)
                symbolItem.setOffsetX((float) (symbolItem.getOffsetX() + (flip << 1)));

            if (GeometryUtils.isPointInPolygon(symbolItem.getOffsetX(), symbolItem.getOffsetY(), this.boundsBuffer, 8, 0)) {
                // Depth along the rotated vertical axis, kept in width as the sort key.
                symbolItem.setWidth(symbolItem.getOffsetX() * sinA + symbolItem.getOffsetY() * cosA);
                if (!symbolItem.isSelected())
                    symbolItem.setSelected(true);
                visibleItems.add(symbolItem);
            } else if (symbolItem.isSelected())
                symbolItem.setVisible(true);
        }
        return visibleItems;
    }

    protected abstract T createCluster(h_2 position, Cluster<T> cluster);

    /**
     * Selected markers first, greater width leading; two unselected markers compare equal.
     */
    private static void sortByDrawOrder(MarkerBase[] symbols, int start, int end) {
        int diff = end - start;

        if (diff < 2)
            return;

        sorter.c(symbols, new Comparator<MarkerBase>() {
            @Override
            public int compare(MarkerBase lhs, MarkerBase rhs) {
                int res;
                if (lhs.isSelected() && rhs.isSelected()) {
                    res = (lhs.getWidth() > rhs.getWidth() ? -1 : (lhs.getWidth() < rhs.getWidth() ? 1 : 0));
                } else if (lhs.isSelected()) {
                    res = -1;
                } else if (rhs.isSelected()) {
                    res = 1;
                } else
                    return 0;
                return res;
            }
        }, start, end);
    }

    @Override
    public void populate(int size) {
        // Built outside the lock, which is held only for the swap.
        T[] items = newItemArray(size);
        T markerItem;
        for(int i = 0;i<size;i++){
            d_2 di = this.itemSource.getItem(i);
            markerItem = createItem(di);
            // Projected x goes into latitude and projected y into longitude, the pairing
            // projectItem expects.
            GeoProjection.project(di.a(),tmpPoint);
            markerItem.setLatitude(tmpPoint.x);
            markerItem.setLongitude(tmpPoint.y);
            items[i] = markerItem;
        }
        synchronized (this) {
            this.needsUpdate = true;
            this.items = items;
            this.visibleItems = items;
            // With lastZoom at 0, the next pass reclusters unless the computed zoom is also 0, and
            // only below zoom level 21.
            this.lastZoom = 0;
        }
    }

    @Override
    public void requestRedraw() {
        this.needsUpdate = true;
    }

    protected abstract T[] newItemArray(int size);

    protected abstract T createItem(d_2 d);

    /**
     * Scratch point that populate reuses for every item.
     */
    private final MapPoint tmpPoint = new MapPoint();

    /**
     * Offset = (projected coordinate - map center) * scale on each axis.
     */
    protected void projectItem(T item, double mx, double my, double scale, float sinA, float cosA) {
        item.setOffsetX((float) ((item.getLatitude() - mx) * scale));
        item.setOffsetY((float) ((item.getLongitude() - my) * scale));
    }

    protected abstract j_2 buildBucket(T[] items);
}
