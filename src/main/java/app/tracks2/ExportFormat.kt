/*
 * Track export formats, each carrying its file extension without a dot.
 */
package app.tracks2

enum class ExportFormat(val extension: String) {
    GPX("gpx"),
    KML("kml"),
}
