/*
 * Recognises GPX, KML and KMZ route files by the lowercased text after the last dot.
 */
package com.gardavio.artos.milchat.model

enum class SupportedRouteFileType(val extension: String) {
    GPX("gpx"),
    KML("kml"),
    KMZ("kmz");

    companion object {
        fun isSupported(filename: String): Boolean {
            return parse(filename) != null
        }

        fun parse(filename: String): SupportedRouteFileType? {
            // A name without a dot gives an empty extension, so parse returns null.
            val ext = filename.substringAfterLast(".", "").lowercase()
            return values().firstOrNull { ext == it.extension }
        }
    }
}
