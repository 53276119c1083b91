/*
 * Coordinate formats: SK42, three WGS84 forms, UTM, MGRS and USK2000.
 */
package com.gardavio.artos.milchat.model

enum class CoordinateSystem {
    SK42, WGS84, WGS84D, UTM, MGRS, USK2000
}
