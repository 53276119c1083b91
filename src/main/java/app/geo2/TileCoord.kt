/*
 * Immutable column and row pair, open for subclassing.
 */
package app.geo2

open class TileCoord(val col: Int, val row: Int)
