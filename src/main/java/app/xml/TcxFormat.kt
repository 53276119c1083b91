/*
 * Builds the TCX text of a GpxFile in one pass: a StAX writer streams the activities, laps and
 * trackpoints into an in-memory byte buffer, which is flushed and decoded only after all tracks
 * are written.
 */
package app.xml

import app.gpx.GpxFile
import app.xml.XmlElementUtils.attribute
import app.xml.XmlElementUtils.writeElement
import app.xml.XmlElementUtils.writeRoot
import app.xml.XmlElementUtils.writeTextElement
import java.io.ByteArrayOutputStream
import java.time.format.DateTimeFormatter
import javax.xml.stream.XMLOutputFactory

/**
 * Writes a [GpxFile]'s tracks as Training Center XML: one activity per track, one lap per
 * segment, the points with time, position and altitude.
 */
class TcxFormat : GpxSerializer {

    /**
     * Formats to whole seconds and prints the Z as literal text, so no zone conversion happens
     * here.
     */
    private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

    override fun serialize(gpxFile: GpxFile): String {
        val outputStream = ByteArrayOutputStream()
        // The writer encodes as UTF-8, the same charset the buffer is decoded with at the end.
        val writer = XMLOutputFactory.newInstance().createXMLStreamWriter(outputStream, "UTF-8")
        writer.writeRoot {
            writeElement("TrainingCenterDatabase") {
                attribute("xmlns", "http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2")
                writeElement("Activities") {
                    gpxFile.tracks.forEach { track ->
                        writeElement("Activity") {
                            attribute("Sport", "Other")
                            writeTextElement("Id", track.name)
                            track.segments.forEach { segment ->
                                writeElement("Lap") {
                                    // A lap's start is its first point's time; a segment with no
                                    // points, or whose first point has no time, gets no StartTime
                                    // attribute.
                                    segment.points.firstOrNull()?.time?.let { attribute("StartTime", timeFormat.format(it)) }
                                    writeTextElement("DistanceMeters", segment.getDistance().meters.toString())
                                    writeElement("Track") {
                                        segment.points.forEach { point ->
                                            writeElement("Trackpoint") {
                                                // Points without a time get no Time element, while
                                                // Position and AltitudeMeters are written for every
                                                // point.
                                                point.time?.let { writeTextElement("Time", timeFormat.format(it)) }
                                                writeElement("Position") {
                                                    writeTextElement("LatitudeDegrees", point.latitude.toString())
                                                    writeTextElement("LongitudeDegrees", point.longitude.toString())
                                                }
                                                writeTextElement("AltitudeMeters", point.elevation.toString())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Flushing pushes output still held by the writer into the buffer; reading the buffer
        // first could return truncated XML.
        writer.flush()
        return outputStream.toString("UTF-8")
    }
}
