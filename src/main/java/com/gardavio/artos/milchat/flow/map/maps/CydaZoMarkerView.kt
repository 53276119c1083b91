package com.gardavio.artos.milchat.flow.map.maps

import app.util2.BitmapCache

/** The map whose object markers MapCydaZoMarkerDelegateImpl draws: it keeps their bitmaps by symbol code. */
interface CydaZoMarkerView {
    val bitmapCache: BitmapCache
}
