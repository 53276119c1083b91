/*
 * Writes a GpxFile as indented GPX XML through a StAX stream writer. write wraps the writer for
 * two-space indentation and hands it down a chain of private methods: the gpx root, then metadata
 * and extensions, then tracks, segments and points. Each method opens its element through
 * writeElement and fills it by calling the next one. serialize runs write into a memory buffer and
 * decodes the bytes. Blank strings and null values are left out rather than written as empty
 * elements.
 */
package app.xml

import com.gardavio.artos.milchat.util.files.gpx.writer.GpxExtensions
import app.gpx.GpxFile
import app.gpx.Track
import app.gpx.TrackPoint
import app.gpx.TrackSegment
import app.xml.XmlElementUtils.attribute
import app.xml.XmlElementUtils.writeElement
import app.xml.XmlElementUtils.writeRoot
import app.xml.XmlElementUtils.writeTextElement
import javanet.staxutils.IndentingXMLStreamWriter
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import javax.xml.stream.XMLOutputFactory
import javax.xml.stream.XMLStreamWriter

class XmlGpxSerializer : GpxSerializer {

    /**
     * Decoding as UTF-8 matches the encoding given to the stream writer, so non-ASCII names
     * survive the trip through bytes.
     */
    override fun serialize(gpxFile: GpxFile): String {
        val outputStream = ByteArrayOutputStream()
        write(gpxFile, outputStream)
        return outputStream.toString("UTF-8")
    }

    fun write(gpxFile: GpxFile, stream: OutputStream) {
        val outputFactory = XMLOutputFactory.newInstance()
        val streamWriter = outputFactory.createXMLStreamWriter(stream, "UTF-8")
        val xmlWriter = IndentingXMLStreamWriter(streamWriter)
        xmlWriter.setIndent("  ") // Pretty printing
        xmlWriter.writeRoot {
            writeDocument(gpxFile, this)
        }
        // Flushing pushes buffered output into the stream; without it serialize could read a
        // partly filled buffer. The stream is not closed here, so the caller keeps ownership of
        // it.
        xmlWriter.flush()
    }

    private fun writeDocument(gpxFile: GpxFile, writer: XMLStreamWriter) {
        writer.writeElement("gpx") {
            writeGpxElement(gpxFile, this)
        }
    }

    /**
     * StAX accepts attributes only while the start tag is still open, so version, creator and
     * xmlns must come before the metadata and trk children.
     */
    private fun writeGpxElement(gpxFile: GpxFile, writer: XMLStreamWriter) {
        if (gpxFile.version.isNotBlank()) {
            writer.attribute("version", gpxFile.version)
        }

        if (gpxFile.creator.isNotBlank()) {
            writer.attribute("creator", gpxFile.creator)
        }

        // Add xmlns based on version
        if (gpxFile.version == "1.0") {
            writer.attribute("xmlns", "http://www.topografix.com/GPX/1/0")
        }

        // Exact string match: a version such as "1.2" or " 1.1" gets no xmlns, and xmlns is
        // written as a plain attribute rather than through a namespace call.
        if (gpxFile.version == "1.1") {
            writer.attribute("xmlns", "http://www.topografix.com/GPX/1/1")
        }

        // Creator is already written as an attribute, and a file whose only header field is time
        // gets no metadata element.
        if (gpxFile.name.isNotBlank() || gpxFile.author.isNotBlank() ||
            gpxFile.description.isNotBlank() || gpxFile.link != null
        ) {
            writer.writeElement("metadata") {
                writeMetadata(gpxFile, this)
            }
        }

        gpxFile.tracks.forEach { track ->
            writer.writeElement("trk") {
                writeTrack(track, this)
            }
        }
    }

    private fun writeMetadata(gpxFile: GpxFile, writer: XMLStreamWriter) {
        if (gpxFile.name.isNotBlank()) {
            writer.writeTextElement("name", gpxFile.name)
        }

        if (gpxFile.author.isNotBlank()) {
            writer.writeTextElement("author", gpxFile.author)
        }

        if (gpxFile.description.isNotBlank()) {
            // Written as desc, one of the two names readDescription in GpxParser accepts.
            writer.writeTextElement("desc", gpxFile.description)
        }

        // Extensions sit inside metadata, matching the path GpxParser's readExtension reads them
        // from.
        gpxFile.link?.let { extensions ->
            writer.writeElement("extensions") {
                writeExtensions(extensions, this)
            }
        }
    }

    private fun writeExtensions(extensions: GpxExtensions, writer: XMLStreamWriter) {
        if (extensions.color.isNotBlank()) {
            writer.writeTextElement("color", extensions.color)
        }

        if (extensions.fullTime.isNotBlank()) {
            writer.writeTextElement("fullTime", extensions.fullTime)
        }

        extensions.lineWidth?.let {
            // Keeps only finite positive widths: NaN fails the range test because every comparison
            // with it is false, infinities fall outside the range, and 0 or negatives fail the
            // second check; 2.5f is written as "2.5".
            if (it !in -Float.MAX_VALUE..Float.MAX_VALUE || it <= 0) return@let

            writer.writeTextElement("lineWidth", it.toString())
        }
    }

    private fun writeTrack(track: Track, writer: XMLStreamWriter) {
        if (track.name.isNotBlank()) {
            writer.writeTextElement("name", track.name)
        }

        track.segments.forEach { segment ->
            writer.writeElement("trkseg") {
                writeTrackSegment(segment, this)
            }
        }
    }

    /**
     * A segment with no points still yields an empty trkseg element.
     */
    private fun writeTrackSegment(segment: TrackSegment, writer: XMLStreamWriter) {
        segment.points.forEach { point ->
            writer.writeElement("trkpt") {
                writeTrackPoint(point, this)
            }
        }
    }

    /**
     * Each trkpt carries only lat and lon attributes in their toString form, so 52.1 is written as
     * "52.1".
     */
    private fun writeTrackPoint(point: TrackPoint, writer: XMLStreamWriter) {
        writer.attribute("lat", point.latitude.toString())
        writer.attribute("lon", point.longitude.toString())
    }
}
