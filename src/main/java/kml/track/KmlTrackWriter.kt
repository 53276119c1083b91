/*
 * Writes one track to a file as a KML document. The root holds a Document named after the track's
 * creator, an optional line style and a single Placemark with name, description, style link,
 * extended data and the coordinate line. An XmlSerializer streams into a buffered writer. Each
 * helper opens and closes its own tags, so the call order in writeTrack sets the nesting.
 */
package kml.track

import app.analytics2.Logger
import app.kml.KmlTrackData
import java.io.File
import java.io.FileOutputStream
import org.xmlpull.v1.XmlPullParserFactory
import org.xmlpull.v1.XmlSerializer

object KmlTrackWriter {
    fun writeTrack(track: KmlTrackData, file: File) {
        val serializer = XmlPullParserFactory.newInstance().newSerializer()

        // use closes the file even when a write throws. FileOutputStream truncates any existing
        // content.
        FileOutputStream(file).bufferedWriter().use { writer ->

        serializer.setOutput(writer)

        // Start the document
        serializer.startDocument("UTF-8", true)
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
        serializer.startTag("", "kml")
        serializer.attribute("", "xmlns", "http://www.opengis.net/kml/2.2")
        serializer.startTag("", "Document")
        writeElement(serializer, "name", track.creator)

        // Write style for track: color and width
        writeTrackStyle(
            serializer = serializer,
            color = track.lineColor,
            width = track.lineWidth,
        )

        // Write placemark with track, description and metadata
        writePlacemark(serializer, track)

        // Close document
        serializer.endTag("", "Document")
        serializer.endTag("", "kml")
        serializer.endDocument()
        writer.flush()
        }
    }

    private fun writeLineString(
        serializer: XmlSerializer,
        coordinates: List<Triple<Double, Double, Double>>,
    ) {
        serializer.startTag("", "LineString")
        writeElement(serializer, "tessellate", "1")
        // Points are separated by single spaces, each as "lon,lat" or "lon,lat,alt".
        val coordinatesString = coordinates.joinToString(" ") { it.formatCoordinate() }
        serializer.startTag("", "coordinates")
        serializer.text(coordinatesString)
        serializer.endTag("", "coordinates")
        serializer.endTag("", "LineString")
    }

    /**
     * The Triple is read as longitude, latitude, altitude. An altitude of exactly 0.0 is left out:
     * (30.5, 50.4, 0.0) gives "30.5,50.4", while (30.5, 50.4, 120.0) gives "30.5,50.4,120.0".
     */
    private fun Triple<Double, Double, Double>.formatCoordinate(): String {
        val (longitude, latitude, altitudeValue) = this
        return buildString {
            append(longitude)
            append(',')
            append(latitude)
            altitudeValue.takeIf { it != 0.0 }?.let {
                append(',')
                append(it)
            }
        }
    }

    private fun writeData(
        serializer: XmlSerializer,
        name: String,
        value: String?,
    ) {
        // A null or empty value skips the whole Data element, so ExtendedData can end up empty.
        if (value.isNullOrEmpty()) return
        serializer.apply {
            startTag("", "Data")
            attribute("", "name", name)
            writeElement(serializer, "value", value)
            endTag("", "Data")
        }
    }

    private fun writeExtendedData(
        serializer: XmlSerializer,
        data: KmlTrackData,
    ) {
        serializer.startTag("", "ExtendedData")

        writeData(serializer, "author", data.author)
        writeData(serializer, "time", data.time)
        // fullTime is written through its toString form and omitted when null.
        writeData(serializer, "fullTime", data.fullTime?.toString())

        serializer.endTag("", "ExtendedData")
    }

    private fun writePlacemark(
        serializer: XmlSerializer,
        data: KmlTrackData,
    ) {
        serializer.startTag("", "Placemark")

        // Track name
        writeElement(serializer, "name", data.name)
        // Track description
        writeElement(serializer, "description", data.description)
        // Track style
        writeElement(serializer, "styleUrl", "#track-style")

        // The styleUrl above points to the id "track-style", which writeTrackStyle emits only when
        // a color is present.
        writeExtendedData(serializer = serializer, data = data)
        writeLineString(serializer, data.coordinates)

        serializer.endTag("", "Placemark")
    }

    private fun writeElement(
        serializer: XmlSerializer,
        name: String,
        text: String?,
    ) {
        serializer
            .startTag("", name)
            .text(text)
            .endTag("", name)
    }

    private fun writeTrackStyle(
        serializer: XmlSerializer,
        color: String?,
        width: Float?,
    ) {
        Logger.log("writeTrackStyle: width - $width, color - $color")
        // Logging runs first, so it records every call, including calls that write no Style
        // because the color is null or empty.
        if (color.isNullOrEmpty()) return

        serializer
            .startTag("", "Style")
            .attribute("", "id", "track-style")

        // Line settings
        serializer.startTag("", "LineStyle")
        writeElement(serializer, "color", color)
        // A null width is written as "2"; 3.5f is written as "3.5".
        val widthText = width?.toString() ?: "2"
        writeElement(serializer, "width", widthText)
        serializer.endTag("", "LineStyle")

        // An empty BalloonStyle element is written inside the Style.
        serializer
            .startTag("", "BalloonStyle")
            .endTag("", "BalloonStyle")

        serializer.endTag("", "Style")
    }
}
