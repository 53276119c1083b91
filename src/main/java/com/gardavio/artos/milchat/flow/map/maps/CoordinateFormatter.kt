package com.gardavio.artos.milchat.flow.map.maps

import app.track.style.TrackStyle

/** Hands MGRSGridDelegateImpl the grid's settings: shown or not, its colour and line width indexes. */
interface CoordinateFormatter {
    fun gridConfig(): TrackStyle?
}
