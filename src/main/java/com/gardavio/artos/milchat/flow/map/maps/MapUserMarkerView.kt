package com.gardavio.artos.milchat.flow.map.maps

import android.content.Context
import app.util2.BitmapCache

/** The map whose user markers MapUserMarkerDelegateImpl draws: it keeps their round avatars by user id. */
interface MapUserMarkerView {
    val context: Context?
    val iconCache: BitmapCache
}
