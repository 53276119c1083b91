/*
 * Parses the whole stream into a DOM and walks every Placemark element in document order. Each one
 * is turned into a KMLPlacemarkDto by toPlacemark. Any parse or cast failure is logged and yields
 * an empty list, never a partial one.
 */
package com.gardavio.artos.milchat.service.map.port.reader

import app.analytics2.Logger
import com.gardavio.artos.milchat.model.map.layer.port.KMLPlacemarkDto
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * Reads the point placemarks of a KML document as map objects: name, description, SIDC and the
 * first "lon,lat" of the Point. Placemarks without a Point (lines, polygons) are skipped.
 */
class KmlReader(private val inputStream: InputStream) {

    fun read(): List<KMLPlacemarkDto> = try {
        val document = inputStream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
        val placemarks = document.getElementsByTagName("Placemark")
        (0 until placemarks.length).mapNotNull { toPlacemark(placemarks.item(it) as Element) }
    } catch (e: Exception) {
        Logger.error(e, "Failed to read KML objects")
        emptyList()
    }

    private fun toPlacemark(placemark: Element): KMLPlacemarkDto? {
        // getElementsByTagName searches all descendants, so a Point nested deeper, such as inside
        // a MultiGeometry, is found too. Only the first Point is used.
        val point = placemark.getElementsByTagName("Point").item(0) as? Element ?: return null
        // KML coordinates are lon,lat[,alt]. For "30.5,50.4,0", longitude is 30.5 and latitude
        // 50.4. Any altitude and any later tuples are ignored.
        val coordinates = text(point, "coordinates")?.split(",") ?: return null
        val longitude = coordinates.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return null
        val latitude = coordinates.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return null
        return KMLPlacemarkDto(
            name = text(placemark, "name"),
            description = text(placemark, "description"),
            sidc = text(placemark, "sidc"),
            latitude = latitude,
            longitude = longitude
        )
    }

    /**
     * Only the first matching descendant is read, and text that is blank after trimming counts as
     * absent.
     */
    private fun text(element: Element, tag: String): String? =
        element.getElementsByTagName(tag).item(0)?.textContent?.trim()?.takeIf { it.isNotEmpty() }
}
