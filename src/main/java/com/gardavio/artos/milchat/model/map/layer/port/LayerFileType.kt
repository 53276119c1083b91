/*
 * Ties each layer file format to its extension and strips that extension from titles.
 */
package com.gardavio.artos.milchat.model.map.layer.port

/** Supported import/export types */
enum class LayerFileType(val extension: String) {
    MILCHAT(".layer"),
    UKROP(".ukrop"),
    CSV(".csv"),
    KMZ(".kmz"),
    SCENE(".scene"),
    KML(".kml");

    fun stripExtension(rawTitle: String): String {
        // Guarantees exactly one leading dot, so "csv" and ".csv" both give ".csv".
        val normalized = ".${extension.trimStart('.')}"
        // Case-insensitive, so CSV turns "Track.CSV" into "Track"; other titles are returned
        // unchanged.
        return if (rawTitle.endsWith(normalized, ignoreCase = true))
            rawTitle.dropLast(normalized.length)
        else
            rawTitle
    }
}
