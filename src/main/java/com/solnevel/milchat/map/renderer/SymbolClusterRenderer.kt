/*
 * Renders clustered map markers as bitmap symbols. Each source MarkerItem is wrapped in an
 * ExtendedMarkerItem, and a group becomes a synthetic item whose symbol the provider picks by
 * member count. buildBucket turns selected, non-visible items into pooled SymbolItems in one
 * reused bucket. Symbols for real members are created lazily and cached on the source item, then
 * cleared in recycleItems, so they are created again after each recycle. draw renders through the
 * bucket list while holding the instance lock.
 */
package com.solnevel.milchat.map.renderer

import app.map.clustering.Cluster
import layers.MarkerLayer
import view.Map2
import map.marker.ExtendedMarkerItem
import map.marker.MarkerObjectItem
import app.map.markers.MarkerBitmapProvider
import org.oscim.layers.marker.MarkerItem
import org.oscim.renderer.GLState
import org.oscim.renderer.GLViewport
import org.oscim.renderer.bucket.RenderBucket
import org.oscim.renderer.bucket.p_2

class SymbolClusterRenderer(markerLayer: MarkerLayer<MarkerObjectItem>,
                            map: Map2,
                            markerSymbolFactory: MarkerBitmapProvider)
    : ClusteringMarkerLayer<ExtendedMarkerItem>(markerLayer, 100) {

    private val symbolFactory = markerSymbolFactory

    private val symbolBucket = SymbolRenderBucket()

    init {
        // The bucket is given the map as its viewport once, at construction.
        symbolBucket.setViewport(map)
    }

    /**
     * One member passes through unchanged; a larger group gets a synthetic item at the first
     * member's coordinates, and its symbol comes from the provider by member count.
     */
    override fun createCluster(mapViewport: GLViewport, cluster: Cluster<ExtendedMarkerItem>): ExtendedMarkerItem? {
        if (cluster.size == 1) {
            return cluster.items.iterator().next()
        }
        val clustered = cluster.items.iterator().next()
        val marker = ExtendedMarkerItem()
        marker.offsetX = cluster.position.latitude.toFloat()
        marker.offsetY = cluster.position.longitude.toFloat()
        marker.latitude = clustered.latitude
        marker.longitude = clustered.longitude
        marker.width = 1000f
        marker.isClickable = true
        marker.isSelected = true
        // isHighlighted marks synthetic cluster markers. getMarkers, buildBucket and recycleItems
        // skip them and touch only real members.
        marker.isHighlighted = true
        marker.symbol = symbolFactory.getCydaZoSymbol(cluster.size)
        return marker
    }

    override fun newItemArray(size: Int): Array<ExtendedMarkerItem> {
        return arrayOfNulls<ExtendedMarkerItem>(size) as Array<ExtendedMarkerItem>
    }

    /**
     * Keeps a reference to the source item so buildBucket and recycleItems can reach the marker
     * symbol cached on it.
     */
    override fun createItem(markerItem: MarkerItem): ExtendedMarkerItem {
        val marker = ExtendedMarkerItem()
        marker.symbol = markerItem.getMarker()
        marker.item = markerItem
        return marker
    }

    /**
     * Returns the source objects of the current clustered items without the synthetic cluster
     * entries; filterIsInstance also drops null items and items of any other type.
     */
    fun getMarkers(): List<MarkerObjectItem> {
        return getClusteredItems()
                .filter {
                    !it.isHighlighted
                }
                .map {
                    it.item
                }
                .filterIsInstance<MarkerObjectItem>()
    }

    override fun buildBucket(readyInternalItems: Array<ExtendedMarkerItem>): RenderBucket? {
        for (i in readyInternalItems) {
            if (i.isSelected) {
                if (i.isVisible) {
                    i.isSelected = false
                    continue
                }
                // Synthetic clusters keep their own symbol; a real member uses the symbol cached
                // on its source item, and when none exists one is created through the provider and
                // cached.
                var symbol = i.symbol
                val item = i.item
                if (!i.isHighlighted && item != null) {
                    if (item.getMarker() != null) {
                        symbol = item.getMarker()
                    }
                    else {
                        symbol = symbolFactory.createCydaZoItem(item)
                        item.setMarker(symbol)
                    }
                }
                // Items left without a symbol are not drawn.
                if (symbol != null) {
                    val s = SymbolItem.POOL.obtain()
                    s.setWithScale(i.offsetX, i.offsetY, symbol.a(),
                            symbol.c(), symbol.e())
                    if (i.isBillboard) {
                        // Billboard items turn against the map angle, shifted by the item's height
                        // value.
                        s.rotation = -mapPosition.d + i.height
                    }
                    s.scale = i.scale
                    s.offset = symbol.b()
                    symbolBucket.addSymbol(s)
                }
            }
        }
        return symbolBucket
    }

    /**
     * Synchronized on this instance, so concurrent draw calls run one at a time.
     */
    @Synchronized
    override fun draw(v: GLViewport) {
        GLState.test(false, false)
        GLState.blend(true)
        val rotate = (v.G.c / mapPosition.c).toFloat()

        // After a first drawItems pass, the loop hands the current bucket to p_2.a_2.a while it is
        // a SymbolRenderBucket, clearing the bucket list and running drawItems(v, false) before
        // each call; any other bucket, or null, ends the loop.
        drawItems(v, true)
        var l: RenderBucket? = buckets.first
        while (l != null) {
            if (l is SymbolRenderBucket) {
                buckets.clear()
                drawItems(v, false)
                l = p_2.a_2.a(l, v, rotate)
            }
            else
                l = null
        }
    }

    override fun recycleItems(readyInternalItems: Array<ExtendedMarkerItem>) {
        // For real members only, clears the marker cached on the source item, so the next
        // buildBucket creates it again through the provider.
        for (item in readyInternalItems) {
            val marker = item.item
            if (!item.isHighlighted && marker != null) {
                if (marker.getMarker() != null) {
                    marker.setMarker(null)
                }
            }
        }
    }
}
