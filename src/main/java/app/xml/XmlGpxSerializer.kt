package app.xml

import app.extensions.GpxExtensions
import app.gpx.GpxFile
import app.gpx.Track
import app.gpx.TrackPoint2
import app.gpx.TrackSegment
import app.xmlwriter.XmlWriter
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import javax.xml.stream.XMLOutputFactory
import javax.xml.stream.e_2

class XmlGpxSerializer : GpxSerializer {

    override fun serialize(gpxFile: GpxFile): String {
        val outputStream = ByteArrayOutputStream()
        write(gpxFile, outputStream)
        return outputStream.toString("UTF-8")
    }

    fun write(gpxFile: GpxFile, stream: OutputStream) {
        val outputFactory = XMLOutputFactory.b()
        val streamWriter = outputFactory.a(stream, "UTF-8")
        val xmlWriter = XmlWriter(streamWriter)
        xmlWriter.setIndent("  ") // Pretty printing
        XmlElementUtils.writeRoot(xmlWriter) {
            writeDocument(gpxFile, this)
        }
        xmlWriter.flush()
    }

    private fun writeDocument(gpxFile: GpxFile, writer: e_2) {
        XmlElementUtils.writeElement(writer, "gpx") {
            writeGpxElement(gpxFile, this)
        }
    }

    private fun writeGpxElement(gpxFile: GpxFile, writer: e_2) {
        if (gpxFile.version.isNotBlank()) {
            XmlElementUtils.writeAttribute(writer, "version", gpxFile.version)
        }

        if (gpxFile.creator.isNotBlank()) {
            XmlElementUtils.writeAttribute(writer, "creator", gpxFile.creator)
        }

        // Add xmlns based on version
        if (gpxFile.version == "1.0") {
            XmlElementUtils.writeAttribute(writer, "xmlns", "http://www.topografix.com/GPX/1/0")
        }

        if (gpxFile.version == "1.1") {
            XmlElementUtils.writeAttribute(writer, "xmlns", "http://www.topografix.com/GPX/1/1")
        }

        if (gpxFile.name.isNotBlank() || gpxFile.author.isNotBlank() ||
            gpxFile.description.isNotBlank() || gpxFile.link != null
        ) {
            XmlElementUtils.writeElement(writer, "metadata") {
                writeMetadata(gpxFile, this)
            }
        }

        gpxFile.tracks.forEach { track ->
            XmlElementUtils.writeElement(writer, "trk") {
                writeTrack(track, this)
            }
        }
    }

    private fun writeMetadata(gpxFile: GpxFile, writer: e_2) {
        if (gpxFile.name.isNotBlank()) {
            XmlElementUtils.writeTextElement(writer, "name", gpxFile.name)
        }

        if (gpxFile.author.isNotBlank()) {
            XmlElementUtils.writeTextElement(writer, "author", gpxFile.author)
        }

        if (gpxFile.description.isNotBlank()) {
            XmlElementUtils.writeTextElement(writer, "description", gpxFile.description)
        }

        if (gpxFile.description.isNotBlank()) {
            XmlElementUtils.writeTextElement(writer, "desc", gpxFile.description)
        }

        gpxFile.link?.let { extensions ->
            XmlElementUtils.writeElement(writer, "extensions") {
                writeExtensions(extensions, this)
            }
        }
    }

    private fun writeExtensions(extensions: GpxExtensions, writer: e_2) {
        if (extensions.color.isNotBlank()) {
            XmlElementUtils.writeTextElement(writer, "color", extensions.color)
        }

        if (extensions.fullTime.isNotBlank()) {
            XmlElementUtils.writeTextElement(writer, "fullTime", extensions.fullTime)
        }

        extensions.lineWidth?.let {
            if (it !in -Float.MAX_VALUE..Float.MAX_VALUE || it <= 0) return@let

            XmlElementUtils.writeTextElement(writer, "lineWidth", it.toString())
        }
    }

    private fun writeTrack(track: Track, writer: e_2) {
        if (track.name.isNotBlank()) {
            XmlElementUtils.writeTextElement(writer, "name", track.name)
        }

        track.segments.forEach { segment ->
            XmlElementUtils.writeElement(writer, "trkseg") {
                writeTrackSegment(segment, this)
            }
        }
    }

    private fun writeTrackSegment(segment: TrackSegment, writer: e_2) {
        segment.points.forEach { point ->
            XmlElementUtils.writeElement(writer, "trkpt") {
                writeTrackPoint(point, this)
            }
        }
    }

    private fun writeTrackPoint(point: TrackPoint2, writer: e_2) {
        XmlElementUtils.writeAttribute(writer, "lat", point.latitude.toString())
        XmlElementUtils.writeAttribute(writer, "lon", point.longitude.toString())
    }
}
