package com.gardavio.artos.dradanix.model

/**
 * Ordinals follow declaration order, so new constants belong at the end.
 */
enum class CoordinateSystem {
    // Pulkovo 1942
    SK42,
    // WGS 1984
    WGS84,
    // WGS 1984
    WGS84D,
    // WGS 1984, Universal Transverse Mercator
    UTM,
    // WGS 1984, Military Grid Reference System
    MGRS,
    USK2000,
}
