/*
 * Reads KML files into KmlTrackData records, giving each Placemark at most one line record and at
 * most one polygon record. parseFile builds a DOM, with external entity and DTD loading turned off
 * where the parser allows it. It then passes each Placemark to buildLineStrings and buildPolygons,
 * which both collect the name, description, ExtendedData, resolved style and coordinates.
 * isKmlTrackFile is a separate, cheaper check that only looks at how the text begins. The object
 * keeps no state, and each parseFile call creates its own factory and builder.
 */
package app.kml2

import app.kml.KmlTrackData
import app.analytics2.Logger
import java.io.File
import java.io.IOException
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xmlpull.v1.XmlPullParserException

object KmlParser {

    /**
     * Scans every element with the given tag in document order and returns the first one whose id
     * attribute equals id. Each call costs one pass over those elements, and resolveStyle can make
     * two calls per record.
     */
    private fun findElementById(document: Document, tag: String, id: String): Element? {
        val nodes = document.getElementsByTagName(tag)
        for (i in 0 until nodes.length) {
            val node = nodes.item(i) as? Element ?: continue // Ensure it's an Element
            if (id == node.getAttribute("id")) return node
        }
        return null
    }

    /**
     * getElementsByTagName searches all descendants, not only direct children, so the first
     * matching tag anywhere below element wins. Returns null when no such tag exists.
     */
    private fun getChildText(element: Element, tag: String): String? {
        return element.getElementsByTagName(tag).item(0)?.textContent?.trim()
    }
    /** A file that exists and can be read; its content is checked by [parseFile]. */
    fun isReadableKmlFile(file: File): Boolean = file.isFile && file.canRead()

    /**
     * Checks only how the text begins, not whether it is well-formed XML, and reads the whole file
     * into memory. For example, a BOM followed by an XML declaration and then "<kml ..." passes,
     * because the BOM is removed and the declaration is skipped.
     */
    fun isKmlTrackFile(file: File): Boolean {
        return try {
            if (!file.exists()) {
                Logger.warning("KML file does not exist: ${file.path}")
                return false
            }

            // ✅ Read the file content
            val content = file.readText(Charsets.UTF_8)

            // ✅ Check if the content contains valid KML structure
            val body = content.removePrefix("\uFEFF").trimStart().let {
                // Only text up to the first "?>" is skipped, so a comment or DOCTYPE placed before
                // the root tag makes the check fail.
                if (it.startsWith("<?xml")) it.substringAfter("?>").trimStart() else it
            }
            val isValidKml = body.startsWith("<kml", ignoreCase = true) ||
                    body.startsWith("<gx:Track", ignoreCase = true)

            if (!isValidKml) {
                Logger.warning("Invalid KML format: Missing expected XML tags")
                return false
            }

            true  // ✅ File is a valid KML track file

        } catch (e: XmlPullParserException) {
            Logger.error(e, "XML Parsing Error in isKmlTrackFile()")
            false
        } catch (e: IOException) {
            Logger.error(e, "I/O Error in isKmlTrackFile()")
            false
        } catch (e: Exception) {
            Logger.error(e, "Unexpected Error in isKmlTrackFile()")
            false
        }
    }

    /**
     * Any exception raised while parsing or walking the document discards tracks already built and
     * returns an empty list, so callers cannot tell a failed parse from a file with no geometry.
     * newDocumentBuilder sits outside the try, so its configuration errors still propagate. The
     * factory is not namespace-aware by default, so tag names are matched literally, including any
     * prefix.
     */
    fun parseFile(file: File): List<KmlTrackData> {
        val tracks = mutableListOf<KmlTrackData>()
        val factory = DocumentBuilderFactory.newInstance()
        // Keep external entities and DTDs out of parsed files
        for (feature in listOf(
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        )) {
            // A parser that does not support a feature throws ParserConfigurationException here;
            // it is ignored, and parsing continues with that parser's default.
            try {
                factory.setFeature(feature, false)
            } catch (e: ParserConfigurationException) {
                // feature not supported by this parser
            }
        }
        val docBuilder = factory.newDocumentBuilder()

        try {
            val document = docBuilder.parse(file)
            // Merges adjacent text nodes before any text is read.
            document.documentElement.normalize()
            val placemarks = document.getElementsByTagName("Placemark")

            for (i in 0 until placemarks.length) {
                // For the same Placemark, its line record is added before its polygon record.
                val placemark = placemarks.item(i) as Element
                tracks += buildLineStrings(placemark, document)
                tracks += buildPolygons(placemark, document)
            }
        } catch (e: Exception) {
            Logger.warning("Error parsing KML: ${e.message}")
            return emptyList()
        }
        return tracks
    }

    /**
     * The outer rings of every Polygon below the Placemark are joined into one coordinate list, so
     * a MultiGeometry holding two polygons becomes a single record. Inner boundaries are not read.
     */
    private fun buildPolygons(placemark: Element, document: Document): MutableList<KmlTrackData> {
        val polygons = mutableListOf<KmlTrackData>()
        val polygonNodes = placemark.getElementsByTagName("Polygon")
        if (polygonNodes.length == 0) return polygons //0 means we have no Polygon, return empty list

        val trackName = getChildText(placemark, "name") ?: "Unknown"
        val trackDesc = getChildText(placemark, "description") ?: "No description"
        val extendedData = parseExtendedData(placemark)
        val style = resolveStyle(document, placemark)
        Logger.info("style for [$trackName]: stroke=${style.strokeColorHex}, poly=${style.fillColorHex}, w=${style.strokeWidthPx}, fill=${style.fillEnabled}")

        // Coordinates come from each Polygon's first outerBoundaryIs and that boundary's first
        // LinearRing.
        val coords = parsePolygonCoordinates(polygonNodes)

        polygons += KmlTrackData(
            trackName, "", trackDesc, coords, style.strokeColorHex,
            extendedData["author"], extendedData["time"], extendedData["fullTime"]?.toLongOrNull(), true,
            style.strokeWidthPx, style.fillColorHex, style.fillEnabled, style.outlineEnabled
        )

        return polygons
    }

    /**
     * Unlike polygons, only the first LineString below the Placemark supplies coordinates; any
     * others are ignored.
     */
    private fun buildLineStrings(placemark: Element, document: Document): MutableList<KmlTrackData> {
        val lineStrings = mutableListOf<KmlTrackData>()
        val lineStringNodes = placemark.getElementsByTagName("LineString")
        if (lineStringNodes.length > 0) {
            val trackName = getChildText(placemark, "name") ?: "Unknown"
            val trackDesc = getChildText(placemark, "description") ?: "No description"
            val extendedData = parseExtendedData(placemark)
            val coordinates = parseLineStringCoordinates(lineStringNodes)
            val style = resolveStyle(document, placemark)

            lineStrings += KmlTrackData(
                name = trackName,
                creator = "",
                description = trackDesc,
                coordinates = coordinates,
                lineColor = style.strokeColorHex,
                author = extendedData["author"],
                time = extendedData["time"],
                fullTime = extendedData["fullTime"]?.toLongOrNull(),
                isPolygon = false,
                lineWidth = style.strokeWidthPx,
                polyColor = style.fillColorHex,
                fillEnabled = style.fillEnabled,
                outlineEnabled = style.outlineEnabled
            )
        }
        return lineStrings
    }

    private fun parseLineStringCoordinates(nodes: NodeList): List<Triple<Double, Double, Double>> {
        // Callers call this only when nodes holds at least one LineString. If it has no
        // coordinates tag, getChildText returns null and the result is an empty list.
        val coordsElement = nodes.item(0) as Element
        return parseCoordinates(getChildText(coordsElement, "coordinates"))
    }

    /**
     * A Polygon without outerBoundaryIs, or one whose boundary has no LinearRing, adds nothing.
     */
    private fun parsePolygonCoordinates(nodes: NodeList): List<Triple<Double, Double, Double>> {
        val coords = mutableListOf<Triple<Double, Double, Double>>()
        for (i in 0 until nodes.length) {
            val poly = nodes.item(i) as Element
            val outerBoundary = poly.getElementsByTagName("outerBoundaryIs")
            if (outerBoundary.length > 0) {
                val linearRing = (outerBoundary.item(0) as Element).getElementsByTagName("LinearRing")
                if (linearRing.length > 0) {
                    val coordinatesNode = linearRing.item(0) as Element
                    coords += parseCoordinates(getChildText(coordinatesNode, "coordinates"))
                }
            }
        }
        return coords
    }

    /**
     * Tuples of the form lon,lat[,alt] are separated by whitespace. For example, "10.5,47.2,300
     * 11,48" gives (10.5,47.2,300.0) and (11.0,48.0,0.0). A number that cannot be parsed becomes
     * 0.0 and the tuple is kept, so "a,47" gives (0.0,47.0,0.0). Tokens with fewer than two parts
     * are skipped, and null input gives an empty list.
     */
    private fun parseCoordinates(coordString: String?): MutableList<Triple<Double, Double, Double>> {
        val coordinates = mutableListOf<Triple<Double, Double, Double>>()
        coordString?.split(Regex("\\s+"))?.forEach { coord ->
            val parts = coord.split(",")
            if (parts.size >= 2) {
                val lon = parts[0].toDoubleOrNull() ?: 0.0
                val lat = parts[1].toDoubleOrNull() ?: 0.0
                val alt = if (parts.size > 2) parts[2].toDoubleOrNull() ?: 0.0 else 0.0
                coordinates.add(Triple(lon, lat, alt))
            }
        }
        return coordinates
    }

    /**
     * Only the first ExtendedData block is read. Data entries with no name attribute are skipped,
     * a missing value becomes "", and when names repeat the last entry wins.
     */
    private fun parseExtendedData(placemark: Element): MutableMap<String, String> {
        val extendedDataMap = mutableMapOf<String, String>()
        val extendedDataNodes = placemark.getElementsByTagName("ExtendedData")
        if (extendedDataNodes.length > 0) {
            val extendedDataElement = extendedDataNodes.item(0) as Element
            val dataNodes = extendedDataElement.getElementsByTagName("Data")
            for (i in 0 until dataNodes.length) {
                val data = dataNodes.item(i) as Element
                val name = data.getAttribute("name")
                val value = getChildText(data, "value") ?: ""
                if (name.isNotEmpty()) extendedDataMap[name] = value
            }
        }
        return extendedDataMap
    }

    /**
     * These defaults apply when no style is resolved: no colours or width, with fill and outline
     * on.
     */
    private data class StyleInfo(
        val strokeColorHex:  String? = null,
        val strokeWidthPx: Float?  = null,
        val fillColorHex: String? = null,
        val fillEnabled: Boolean = true,
        val outlineEnabled: Boolean = true
    )

    /**
     * Returns the trimmed text of the first color tag under the first LineStyle found anywhere
     * below the element, without converting it.
     */
    private fun getLineColor(placemark: Element): String? {
        val lineStyle       = placemark.getElementsByTagName("LineStyle")
            .item(0) as? Element
        val colorTagsList   = lineStyle?.getElementsByTagName("color")
        val firstColorItem  = colorTagsList?.item(0)
        return firstColorItem?.textContent?.trim()
    }

    private fun getLineWidth(placemark: Element): Float? {
        val lineStyle       = placemark.getElementsByTagName("LineStyle")
            .item(0) as? Element
        val colorTagsList   = lineStyle?.getElementsByTagName("width")
        val firstColorItem  = colorTagsList?.item(0)
        // Width text that is not a number gives null.
        return firstColorItem?.textContent?.trim()?.toFloatOrNull()
    }


    private fun getPolyColor(placemark: Element): String? {
        val polyStyle      = placemark.getElementsByTagName("PolyStyle")
            .item(0) as? Element
        val colorTagsList  = polyStyle?.getElementsByTagName("color")
        val firstColorItem = colorTagsList?.item(0)
        return firstColorItem?.textContent?.trim()
    }

    /**
     * Fill is true only when the text is exactly "1", so "0" or "true" gives false. Fill is also
     * true when there is no PolyStyle or no fill tag.
     */
    private fun isPolyFilled(placemark: Element): Boolean {
        val polyStyle = placemark.getElementsByTagName("PolyStyle")
            .item(0) as? Element
        return polyStyle
            ?.getElementsByTagName("fill")
            ?.item(0)
            ?.textContent
            ?.trim()
            ?.let { it == "1" }
            ?: true
    }

    /**
     * Follows the same rule as fill: exactly "1" or a missing tag means true, and any other text
     * means false.
     */
    private fun isPolyOutlined(placemark: Element): Boolean {
        val polyStyle = placemark.getElementsByTagName("PolyStyle")
            .item(0) as? Element
        return polyStyle
            ?.getElementsByTagName("outline")
            ?.item(0)
            ?.textContent
            ?.trim()
            ?.let { it == "1" }
            ?: true
    }

    /**
     * Receives the Style element that resolveStyle found, even though the helpers name their
     * parameter placemark.
     */
    private fun parseStyle(style: Element): StyleInfo =  StyleInfo( getLineColor(style), getLineWidth(style), getPolyColor(style), isPolyFilled(style), isPolyOutlined(style))


    /**
     * Uses the first Pair whose key text is "normal" and returns the part of its styleUrl after
     * the first "#". If that pair has no styleUrl, the result is null, and resolveStyleUrl then
     * falls back to the StyleMap id.
     */
    private fun findNormalStyleUrl(styleMap: Element): String? {
        val pairs = styleMap.getElementsByTagName("Pair")
        for (i in 0 until pairs.length) {
            val pair = pairs.item(i) as Element
            if (pair.getElementsByTagName("key").item(0)?.textContent?.trim() == "normal")
                return pair.getElementsByTagName("styleUrl").item(0)?.textContent?.trim()?.substringAfter("#")
        }
        return null
    }

    /**
     * Example: a styleUrl of "#m1" names a StyleMap whose normal pair points to "#s1", so Style
     * "s1" is parsed. An id that matches no Style, or a Placemark with no styleUrl, gives the
     * StyleInfo defaults. Only one level of StyleMap indirection is followed.
     */
    private fun resolveStyle(document: Document, element: Element): StyleInfo =
        resolveStyleUrl(document, element)
            ?.let { findElementById(document, "Style", it) }
            ?.let { parseStyle(it) }
            ?: StyleInfo()

    private fun resolveStyleUrl(document: Document, element: Element): String? {
        // substringAfter returns the whole string when there is no "#", so "s1" and "#s1" both
        // give "s1". A value such as "other.kml#s1" is looked up in this document as "s1".
        val styleUrl = element.getElementsByTagName("styleUrl").item(0)?.textContent?.trim()?.substringAfter("#")
        return if (styleUrl != null) {
            val styleMap = findElementById(document, "StyleMap", styleUrl)
            styleMap?.let { findNormalStyleUrl(it) } ?: styleUrl
        } else null
    }

}
