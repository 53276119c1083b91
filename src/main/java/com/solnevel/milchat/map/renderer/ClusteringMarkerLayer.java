/*
 * Turns the items of an item source into projected marker objects, can replace them with cluster
 * markers, and on each e(position) call either reclusters or filters, sorts and hands the current
 * markers to a bucket the subclass builds. populate, e, disableClustering and enableClustering
 * work together through the needsUpdate and forceRecluster flags under the object lock. items
 * holds the raw markers, and visibleItems holds either that same array or a cluster array built
 * from it. A recluster pass draws nothing and calls requestRedraw, so the markers are drawn on the
 * next call.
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
import map.marker.MarkerObjectItem;
import source.ItemSource;

import org.oscim.layers.marker.d_2;
import org.oscim.renderer.h_2;
import org.oscim.renderer.bucket.j_2;
import org.oscim.utils.t;

public abstract class ClusteringMarkerLayer<T extends MarkerBase> extends RenderLayer {

    /**
     * Static, so every instance of this layer shares one sorter.
     */
    private static t<MarkerBase> sorter = new t<>();
    private T[] items;
    private T[] visibleItems;

    /**
     * Passed to position.e at the start of each pass, then read by isPointInPolygon as a polygon
     * of four x,y pairs.
     */
    private final float[] boundsBuffer = new float[8];

    /**
     * Zoom level of the last recluster; a different current zoom level triggers a new one.
     */
    private int lastZoom = 0;

    private final Clusterer<T> clusterer = new QuadTreeClusterer<>();
    protected boolean needsUpdate = true;
    protected boolean forceRecluster = false;

    protected boolean clusteringEnabled = true;

    /**
     * Clusters are built only while the zoom level is at or below this value; above it the raw
     * items are shown.
     */
    protected int clusterZoomLimit = 20;

    private ItemSource<MarkerObjectItem> itemSource;

    protected final int layerIndex;

    public ClusteringMarkerLayer(ItemSource<MarkerObjectItem> itemSource, int layerIndex) {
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

        // Half of that size as a whole number. If TILE_SIZE * scale is 1024, flip is 512, and
        // filterVisible turns an offset of 700 into 700 - 1024 = -324.
        long flip = ((long) (MercatorProjection.TILE_SIZE * position.G.scale)) >> 1;
        // draw items
        if (this.items == null) {
            if (e.l() != null) {
                e.h();
                f();
            }
            return;
        }

        int zoom = position.G.zoomLevel;
        // Recluster when the zoom level changed since the last pass, or when populate or
        // enableClustering forced it.
        if (this.clusteringEnabled && (zoom != lastZoom || forceRecluster)) {
            lastZoom = zoom;
            T[] last = this.visibleItems;
            // Length before reclustering, compared below to decide whether the listener must
            // redraw.
            int iniSize = last.length;
            // The previous array goes to the subclass before it is replaced; after populate this
            // is the raw items array itself.
            this.recycleItems(this.visibleItems);
            this.visibleItems = this.items;
            // Above clusterZoomLimit, visibleItems stays the raw items array.
            if (zoom <= clusterZoomLimit) {
                this.visibleItems = buildClusters(position, Arrays.asList(this.visibleItems));
            }
            // The listener is optional and is told only when the number of markers changed.
            if (iniSize != this.visibleItems.length && this.listener != null)
                listener.redraw();
            forceRecluster = false;
            // Sets needsUpdate so that the next pass draws the new markers.
            requestRedraw();
        } else {
            // The returned list only decides whether anything is drawn; the sort and the bucket
            // use the whole visibleItems array.
            visibleItems = filterVisible(position, mx, my, scale, flip);
            e.h();
            if (visibleItems.isEmpty()) {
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

    protected abstract void recycleItems(T[] symbols);
    /**
     * Clears the shared clusterer so no markers from an earlier pass remain, adds all given items,
     * asks for clusters at the map's zoom and turns each non-empty cluster into one marker through
     * createCluster.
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
        // newItemArray supplies a typed array, because a generic T[] cannot be created directly.
        return temp.toArray(newItemArray(temp.size()));
    }

    /**
     * Projects each current marker to a pixel offset, wraps it across the horizontal seam using
     * flip, and keeps the markers inside the bounds polygon.
     */
    private List<T> filterVisible(h_2 position, double mx, double my, double scale,long flip) {
        double angle = Math.toRadians(position.G.bearing);
        float cosA = (float) Math.cos(angle);
        float sinA = (float) Math.sin(angle);
        List<T> visibleItems = new ArrayList<T>();

        for (T symbolItem : this.visibleItems) {
            // Each marker starts the pass hidden.
            symbolItem.setVisible(false);
            projectItem(symbolItem, mx, my, scale, sinA, cosA);
            if (symbolItem.getOffsetX() > flip)
                symbolItem.setOffsetX(symbolItem.getOffsetX() - (flip << 1));
            else if (symbolItem.getOffsetX() < -flip)
                symbolItem.setOffsetX(symbolItem.getOffsetX() + (flip << 1));

            if (GeometryUtils.isPointInPolygon(symbolItem.getOffsetX(), symbolItem.getOffsetY(), this.boundsBuffer, 8, 0)) {
                // Depth along the rotated view's vertical axis, stored in width as the sort key.
                // At bearing 0, sinA is 0 and cosA is 1, so the key is just offsetY.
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
     * Sorts [start, end) in place so that selected markers come first, the greater width leading,
     * while two unselected markers compare equal. Example: selected markers with widths 3 and 5
     * end up in the order 5, 3.
     */
    private static void sortByDrawOrder(MarkerBase[] symbols, int start, int end) {
        int diff = end - start;

        // An array of zero or one element is already in order.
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
        // Built outside the lock, so the lock is held only while the arrays are swapped.
        T[] items = newItemArray(size);
        T markerItem;
        for(int i = 0;i<size;i++){
            d_2 di = this.itemSource.getItem(i);
            markerItem = createItem(di);
            // The projected x goes into latitude and the projected y into longitude; projectItem
            // reads them back in that pairing.
            GeoProjection.project(di.a(),tmpPoint);
            markerItem.setLatitude(tmpPoint.x);
            markerItem.setLongitude(tmpPoint.y);
            items[i] = markerItem;
        }
        // Arrays and flags change together, so e sees one consistent state and reclusters on its
        // next pass regardless of zoom.
        synchronized (this) {
            this.forceRecluster = true;
            this.needsUpdate = true;
            this.items = items;
            this.visibleItems = items;
        }
    }

    @Override
    public void requestRedraw() {
        this.needsUpdate = true;
    }
    
    public void disableClustering() {
        synchronized (this) {
            clusteringEnabled = false;
            // Only a cluster array is recycled; the raw items array stays in use.
            if (this.items != null && this.visibleItems != this.items) {
                this.recycleItems(this.visibleItems);
                this.visibleItems = this.items;
            }
            this.needsUpdate = true;
        }
    }
    
    public void enableClustering() {
        synchronized (this) {
            clusteringEnabled = true;
            // Forces a recluster even if the zoom level has not changed.
            this.forceRecluster = true;
            this.needsUpdate = true;
        }
    }

    public T[] getVisibleItems() {
        return this.visibleItems;
    }

    private Redrawable listener;

    public void setListener(Redrawable listener) {
        this.listener = listener;
    }

    public void setClusterZoomLimit(int val) {
        this.clusterZoomLimit = val;
    }

    protected abstract T[] newItemArray(int size);

    protected abstract T createItem(d_2 d);

    /**
     * Scratch point that populate reuses for every item.
     */
    private final MapPoint tmpPoint = new MapPoint();

    /**
     * Offset = (projected coordinate - map center) * scale, done separately for each axis.
     */
    protected void projectItem(T item, double mx, double my, double scale, float sinA, float cosA) {
        item.setOffsetX((float) ((item.getLatitude() - mx) * scale));
        item.setOffsetY((float) ((item.getLongitude() - my) * scale));
    }

    protected abstract j_2 buildBucket(T[] items);
}
