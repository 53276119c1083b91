/*
 * Renders clustered map markers as text labels. Each source MarkerItem becomes a LabelMarkerItem
 * in the shared default style, and a group of several becomes one synthetic label showing the
 * member count. ClusteringMarkerLayer drives the items through createItem, createCluster and
 * projectItem. buildBucket then turns the labels still flagged as selected into TextItems rotated
 * by the angle in mapPosition.d. Every label uses the companion style, and one TextBucket is kept
 * and returned on every build.
 */
package com.solnevel.milchat.map.renderer

import app.map.clustering.Cluster
import graphics.ImageDecoder
import layers.MarkerLayer
import map.marker.LabelMarkerItem
import map.marker.MarkerObjectItem
import org.oscim.layers.marker.MarkerItem
import org.oscim.renderer.GLViewport
import org.oscim.renderer.bucket.RenderBucket
import org.oscim.renderer.bucket.TextBucket
import org.oscim.renderer.bucket.TextItem
import styles.TextStyle

class ClusterTextRenderer(markerLayer: MarkerLayer<MarkerObjectItem>) : ClusteringMarkerLayer<LabelMarkerItem>(markerLayer, 60) {

    /**
     * Reads the companion style, so every instance shares one TextStyle object.
     */
    private val defaultStyle: TextStyle
        get() = Companion.defaultStyle

    private val textBucket: TextBucket = TextBucket()


    override fun recycleItems(readyItems: Array<LabelMarkerItem>) {

    }

    /**
     * A one-member cluster returns that member as is; a larger one gets a new label at the first
     * member's coordinates whose text is the member count, so five items give "5".
     */
    override fun createCluster(mapViewport: GLViewport, cluster: Cluster<LabelMarkerItem>): LabelMarkerItem? {
        if (cluster.size == 1) {
            return cluster.items.iterator().next()
        }
        val clustered = cluster.items.iterator().next()
        val marker = LabelMarkerItem()
        marker.offsetX = cluster.position.latitude.toFloat()
        marker.offsetY = cluster.position.longitude.toFloat()
        marker.latitude = clustered.latitude
        marker.longitude = clustered.longitude
        marker.width = 1000f
        marker.isClickable = true
        // Marked selected so buildBucket will consider it; buildBucket clears the flag again if
        // the label is visible.
        marker.isSelected = true
        marker.text = cluster.size.toString()
        marker.style = defaultStyle
        return marker
    }

    override fun newItemArray(size: Int): Array<LabelMarkerItem> {
        // The unchecked cast yields an array of nulls typed as non-null, so every slot must be
        // filled before an element is read.
        return arrayOfNulls<LabelMarkerItem>(size) as Array<LabelMarkerItem>
    }

    override fun createItem(markerItem: MarkerItem): LabelMarkerItem {
        val item = LabelMarkerItem()
        item.text = markerItem.b
        item.style = this.defaultStyle
        // Text size is the mean of layerIndex and the style size, so 4 and 10 give 7.
        item.setTextSize((layerIndex + item.style.size) / 2f)
        return item
    }

    override fun projectItem(it: LabelMarkerItem, tx: Double, ty: Double, scale: Double, hx: Float, hy: Float) {
        // Offset is the scaled distance from tx plus a shift proportional to the text size;
        // latitude 2.0, tx 1.5, scale 100, textSize 8 and hx 0.5 give 50 + 4 = 54.
        it.offsetX = ((it.latitude - tx) * scale).toFloat() + it.textSize * hx
        it.offsetY = ((it.longitude - ty) * scale).toFloat() + it.textSize * hy
    }

    override fun buildBucket(readyTextInternalItems: Array<LabelMarkerItem>): RenderBucket? {
        val angle = Math.toRadians(mapPosition.d.toDouble())
        val cos = Math.cos(angle).toFloat()
        val sin = Math.sin(angle).toFloat()
        // Only labels still selected are considered; visible or non-clickable ones have the flag
        // cleared and are skipped, and the rest become text items.
        for (i in readyTextInternalItems) {
            if (i.isSelected) {
                if (i.isVisible) {
                    i.isSelected = false
                }
                else if (!i.isClickable) {
                    // not clickable
                    i.isSelected = false
                }
                else {
                    val item = TextItem.m.e()
                    item[i.offsetX, i.offsetY, i.text] = i.style
                    // Each text item stores the cosine and the negated sine of the map angle.
                    item.i = cos
                    item.j = -sin
                    textBucket.n(item)
                }
            }
        }

        // The same bucket instance is returned on every call.
        return textBucket
    }

    companion object {
        /**
         * Text size is 10 times the density from ImageDecoder, and the colour is opaque black.
         */
        val defaultStyle: TextStyle = TextStyle.builder()
                .size(10 * ImageDecoder.getDensity())
                .color(0xff000000.toInt())
                .build()
    }
}
