package com.gardavio.artos.milchat.flow.map.maps

import android.content.Context
import org.oscim.map.Map

/** The map screen that MGRSGridDelegateImpl makes the grid layer for. */
interface MapView {
    val context: Context?

    fun map(): Map?
}
