/*
 * Holds the position, offset, size and state flags shared by the marker classes. Width can be set
 * from outside, but height, billboard and scale can be set only inside this class.
 */
package map.marker

abstract class MarkerBase {
    var selected = false
    var visible = false
    var offsetX = 0f
    var offsetY = 0f
    var latitude = 0.0
    var longitude = 0.0
    var width = 0f
    var height = 0f
        private set
    var clickable = false
    var billboard = false
        private set
    var scale = 1.0F
        private set
    private var interactive = true
    override fun toString(): String {
        // The leading newline puts each marker on its own line when a list of markers is printed.
        return "\n$offsetX:$offsetY / $width $selected"
    }
}
