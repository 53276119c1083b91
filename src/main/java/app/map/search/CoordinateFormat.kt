/*
 * Defines a fixed set of seven format constants as an enum.
 */
package app.map.search

enum class CoordinateFormat {
    USK2000,
    SK42,
    WGS84D,
    UTM,
    MGRS,
    LOCALITY,
    ENCODED;
}
