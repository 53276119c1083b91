package com.gardavio.artos.milchat.util.files.gpx.writer

/**
 * The app's own metadata extensions of a GPX file: track colour ("#RRGGBB"), recorded duration in
 * milliseconds as text, and line width.
 */
data class GpxExtensions(
    val color: String = "",
    val fullTime: String = "",
    val lineWidth: Float? = null
)
