/*
 * Writes a layer as a KML 2.2 document through an XmlPullParser serializer. The output is a
 * Document holding the layer name and description, then one Placemark per object with its name,
 * visibility, notes, sidc and point. Ids are drawn for all objects in one pass and then matched to
 * objects by index while the placemarks are written. Tags must be closed in reverse order of
 * opening, so Document is closed before kml and endDocument comes last.
 */
package app.export

import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.UUID
import org.xmlpull.v1.XmlPullParserFactory
import org.xmlpull.v1.XmlSerializer

class KmlWriter(
    private val outputStream: OutputStream
) {

    private val numberFormat = DecimalFormat("#.#######")
        .apply { roundingMode = RoundingMode.HALF_UP }

    fun writeTo(layerDto: LayerFilePortedDto) {
        val serializer = XmlPullParserFactory.newInstance().newSerializer()

        // The writer is only flushed; the output stream is left open
        val writer = OutputStreamWriter(outputStream, Charsets.UTF_8).buffered()
        serializer.setOutput(writer)
        // The XML declaration names UTF-8 to match the writer's encoding and marks the document
        // standalone. Indentation is turned on right after it.
        serializer.startDocument(Charsets.UTF_8.name(), true)
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)

        serializer.startTag("", "kml")
        serializer.attribute("", "xmlns", "http://www.opengis.net/kml/2.2")

        serializer.startTag("", "Document")

        writeDocumentInfo(serializer, layerDto)

        // Each object gets a random UUID for its Placemark id attribute, so ids differ between
        // exports. A null object list leaves this list empty, and the Document then holds only its
        // name and description.
        val objectIds = arrayListOf<String>()
        layerDto.objects
            ?.forEach {
                val objectId = UUID.randomUUID().toString()
                objectIds.add(objectId)
            }

        layerDto.objects
            ?.forEachIndexed { index, objectDto ->
                writePlacemark(serializer, objectDto, objectIds[index])
            }

        serializer.endTag("", "Document")

        serializer.endTag("", "kml")
        serializer.endDocument()
        // Without this flush, the buffered writer could hold back the end of the document, closing
        // tags included, from the stream.
        writer.flush()
    }

    private fun writeDocumentInfo(
        serializer: XmlSerializer,
        dto: LayerFilePortedDto
    ) {
        serializer.startTag("", "name")
        serializer.text(dto.title)
        serializer.endTag("", "name")
        serializer.startTag("", "description")
        serializer.text(dto.description)
        serializer.endTag("", "description")
    }

    private fun writePlacemark(
        serializer: XmlSerializer,
        dto: ObjectFilePortedDto,
        id: String
    ) {
        serializer.startTag("", "Placemark")
        serializer.attribute("", "id", id)

        serializer.startTag("", "name")
        serializer.text(dto.title)
        serializer.endTag("", "name")

        serializer.startTag("", "visibility")
        serializer.text("1")
        serializer.endTag("", "visibility")

        serializer.startTag("", "description")
        serializer.text(dto.notes ?: "")
        serializer.endTag("", "description")

        serializer.startTag("", "sidc")
        serializer.text(dto.sidc)
        serializer.endTag("", "sidc")

        serializer.startTag("", "Point")
        serializer.startTag("", "coordinates")
        // KML puts longitude first, so latitude 50.45 and longitude 30.52 become 30.52,50.45. The
        // comma swap stops a locale decimal comma from clashing with the coordinate separator.
        serializer.text(
            numberFormat.format(dto.longitude).replace(',', '.') + "," +
                numberFormat.format(dto.latitude).replace(',', '.')
        )
        serializer.endTag("", "coordinates")
        serializer.endTag("", "Point")

        serializer.endTag("", "Placemark")
    }
}
