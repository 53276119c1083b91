/*
 * Text label marker holding a text size, a text and a style taken from ClusterTextRenderer.
 */
package map.marker

import com.solnevel.milchat.map.renderer.ClusterTextRenderer

class LabelMarkerItem : MarkerBase() {
    var textSize = 0f
    var text = ""
    var style: xd.g_2 = ClusterTextRenderer.Companion.defaultStyle()
}
