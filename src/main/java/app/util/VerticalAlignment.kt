/*
 * Names three vertical placements: top, center and bottom.
 */
package app.util

enum class VerticalAlignment {
    TOP, CENTER, BOTTOM
}
