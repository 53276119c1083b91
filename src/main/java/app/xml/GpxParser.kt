/*
 * Reads a GPX XML stream into a GpxFile. parse builds a DOM document and checks that the root is
 * gpx. It then fills the header fields from the root's attributes and its metadata children, and
 * appends one Track per trk element and one Route per rte element. Track data flows through
 * parseTrack, parseTrackSegment and parseTrackPoint in nesting order, all reading the one parsed
 * Document. Most absent text elements give an empty string, 0.0 elevation or a null time rather
 * than an error.
 */
package app.xml

import com.gardavio.artos.milchat.util.files.gpx.writer.GpxExtensions
import app.gpx.GpxFile
import app.gpx.Route
import app.gpx.RoutePoint
import app.gpx.Track
import app.gpx.TrackPoint
import app.gpx.TrackSegment
import app.analytics2.Logger
import app.xml.XmlElementUtils.getAttribute
import app.xml.XmlElementUtils.getChildElement
import app.xml.XmlElementUtils.getChildElements
import app.xml.XmlElementUtils.getDoubleAttribute
import app.xml.XmlElementUtils.toNodeList
import com.gardavio.artos.milchat.util.files.gpx.parser.GPXDocumentException
import java.io.InputStream
import java.io.StringReader
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource
import org.xml.sax.SAXParseException

class GpxParser {

    companion object {

        /**
         * ParserConfigurationException can escape because the builder is created before the try;
         * any Exception raised inside the try is logged and turns into a null result rather than a
         * partly filled GpxFile.
         */
        @Throws(ParserConfigurationException::class)
        fun parse(inputStream: InputStream): GpxFile? {
            val gpxFile = GpxFile()
            val documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            // External entities and DTD references resolve to empty input, so parsing does not
            // fetch the resource they name.
            documentBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }

            return try {
                val document = documentBuilder.parse(InputSource(inputStream))

                val gpxEl = document.documentElement

                // A well-formed document with any other root, such as kml, is rejected here before
                // any field is read.
                if (gpxEl.nodeName != "gpx") throw GPXDocumentException()

                gpxFile.apply {
                    version = readVersion(document)
                    creator = readCreator(document)
                    name = readName(document)
                    description = readDescription(document)
                    author = readAuthor(document)
                    time = readTime(document)

                    val color = readExtension(document, "color")
                    val fullTime = readExtension(document, "fullTime")
                    val lineWidth = readFloatExtension(document, "lineWidth")

                    // lineWidth alone does not create the extension object: with color and
                    // fullTime both blank, link is not assigned even if lineWidth is 3.
                    if (color.isNotBlank() || fullTime.isNotBlank())
                        this.link = GpxExtensions(color, fullTime, lineWidth)
                }

                // getElementsByTagName matches trk at any depth in document order, so the list
                // order follows the file.
                val tracks = document.getElementsByTagName("trk")

                tracks.toNodeList().map {
                    parseTrack(it)
                }.forEach { gpxFile.tracks.add(it) }

                val routes = document.getElementsByTagName("rte")

                routes.toNodeList().map {
                    parseRoute(it)
                }.forEach { gpxFile.routes.add(it) }

                gpxFile
            } catch (e: SAXParseException) {
                Logger.log("parse: exception - $e")
                null
            } catch (throwable: Exception) {
                Logger.log("parse: exception - $throwable")
                null
            }
        }

        /**
         * Returns the root's version attribute as given, with no check against known GPX versions.
         */
        private fun readVersion(document: Document): String {
            return document.documentElement.getAttribute("version")
        }

        /**
         * The root's creator attribute wins; only when it is null or blank is the text of the
         * first creator inside a metadata element used, and the return inside forEach leaves
         * readCreator at that first match.
         */
        private fun readCreator(document: Document): String {
            val gpxEl = document.documentElement

            val creatorAttr = gpxEl.getAttribute("creator")
            if (!creatorAttr.isNullOrBlank()) return creatorAttr

            val metadataEl = gpxEl.getChildElements("metadata")

            metadataEl.forEach {
                val creatorEls = it.getChildElements("creator")

                creatorEls.forEach { return it.textContent }
            }

            return ""
        }

        /**
         * Text of the first name child of the first metadata element that has one; the return
         * inside forEach exits readName itself, and no match gives an empty string.
         */
        private fun readName(document: Document): String {
            val gpxEl = document.documentElement

            val metadataEl = gpxEl.getChildElements("metadata")

            metadataEl.forEach {
                val nameEls = it.getChildElements("name")

                nameEls.forEach { return it.textContent }
            }

            return ""
        }

        /**
         * Within each metadata element a description child is preferred over desc, and a metadata
         * element holding only desc still returns before later metadata elements are checked.
         */
        private fun readDescription(document: Document): String {
            val gpxEl = document.documentElement

            val metadataEl = gpxEl.getChildElements("metadata")

            metadataEl.forEach {
                val descriptionEls = it.getChildElements("description")

                descriptionEls.forEach { return it.textContent }

                val descEls = it.getChildElements("desc")

                descEls.forEach { return it.textContent }
            }

            return ""
        }

        /**
         * Same first-match lookup as readName; textContent includes the text of any nested
         * children of author, joined together.
         */
        private fun readAuthor(document: Document): String {
            val gpxEl = document.documentElement

            val metadataEl = gpxEl.getChildElements("metadata")

            metadataEl.forEach {
                val authorEls = it.getChildElements("author")

                authorEls.forEach { return it.textContent }
            }

            return ""
        }

        /**
         * The time text is returned raw and untrimmed, unlike track point times, which are parsed.
         */
        private fun readTime(document: Document): String {
            val gpxEl = document.documentElement

            val metadataEl = gpxEl.getChildElements("metadata")

            metadataEl.forEach {
                val timeEls = it.getChildElements("time")

                timeEls.forEach { return it.textContent }
            }

            return ""
        }

        /**
         * Follows metadata, then extensions, then the named child, and returns the first match's
         * text untrimmed; with no metadata, no extensions or no such child it returns an empty
         * string, which parse treats as absent.
         */
        private fun readExtension(document: Document, name: String): String {
            val gpxEl = document.documentElement

            val metadataEl = gpxEl.getChildElements("metadata")

            metadataEl.forEach {
                val extensionEls = it.getChildElements("extensions")

                extensionEls.forEach {
                    val valueEls = it.getChildElements(name)

                    valueEls.forEach {
                        return it.textContent
                    }
                }
            }

            return ""
        }

        /**
         * Trimmed text with one trailing lowercase f removed is parsed: " 2.5f " becomes 2.5,
         * while an empty value or unparseable text such as "wide" gives null.
         */
        private fun readFloatExtension(document: Document, name: String): Float? {
            return readExtension(document, name).trim().run {
                if (isEmpty()) {
                    null
                } else {
                    // Strip an optional trailing "f" float suffix
                    removeSuffix("f").toFloatOrNull()
                }
            }
        }

        /**
         * Builds a Track named from its first name child, or an empty name, and adds one segment
         * per direct trkseg child in order.
         */
        private fun parseTrack(node: Node): Track {
            val n = node.getChildElement("name")?.textContent ?: ""
            val track = Track(n)

            val trackSegs = node.getChildElements("trkseg")

            trackSegs.forEach { seg ->
                val segment = parseTrackSegment(seg)
                track.segments.add(segment)
            }

            return track
        }

        /**
         * Each direct rtept child becomes a RoutePoint; a missing or non-numeric ele becomes 0.0,
         * so a point at sea level and one without elevation end up alike.
         */
        private fun parseRoute(node: Node): Route {
            val n = node.getChildElement("name")?.textContent ?: ""
            val points = mutableListOf<RoutePoint>()

            val routePoints = node.getChildElements("rtept")

            routePoints.forEach { p ->
                val lat = p.getDoubleAttribute("lat")
                val lon = p.getDoubleAttribute("lon")
                val ele = p.getChildElement("ele")?.textContent?.toDoubleOrNull() ?: 0.0

                val routePoint = RoutePoint(lat, lon, ele)

                points.add(routePoint)
            }

            val route = Route(n, points)

            // Logs the route node's whole text content, which grows with the number of points.
            Logger.log("parseRoute: route - $route, node - ${node.textContent}")

            return route
        }

        /**
         * Only direct trkpt children are read, in document order; a segment with none stays empty.
         */
        private fun parseTrackSegment(node: Node): TrackSegment {
            val trackSegment = TrackSegment()

            val trackPoints = node.getChildElements("trkpt")

            trackPoints.forEach { p ->
                val trackPoint = parseTrackPoint(p)
                trackSegment.points.add(trackPoint)
            }

            return trackSegment
        }

        /**
         * The time must carry an offset or Z: a time of 12:00 at offset +02:00 becomes a
         * LocalDateTime of 10:00 in UTC, while a value without an offset fails to parse, is logged
         * and gives null, the same as a missing time element.
         */
        private fun parseTrackPoint(node: Node): TrackPoint {
            val dateFormat = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            val parsedTime = try {
                node.getChildElement("time")?.textContent?.let {
                    OffsetDateTime.parse(it.trim(), dateFormat)
                        .withOffsetSameInstant(ZoneOffset.UTC)
                        .toLocalDateTime()
                }
            } catch (e: DateTimeParseException) {
                Logger.log("parse: exception - $e")
                null
            }

            val lat = node.getDoubleAttribute("lat")
            val lon = node.getDoubleAttribute("lon")

            // Missing or non-numeric elevation becomes 0.0, as in parseRoute.
            val ele = node.getChildElement("ele")?.textContent?.toDoubleOrNull() ?: 0.0

            return TrackPoint(lat, lon, ele, parsedTime)
        }
    }
}
