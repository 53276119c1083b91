/*
 * Writes a layer's objects as UTF-8 CSV: one header row, then one row per object, with every field
 * wrapped in double quotes. writeTo drives the loop, csvRow maps an object to twelve values, and
 * writeRow with writeQuoted turns any list of values into one line. Each object's position appears
 * twice, as a WKT point and as an AltGridPoint x, y pair.
 */
package app.export

import app.geo.grid.AltGridPoint
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.math.RoundingMode
import java.nio.charset.Charset
import java.text.DecimalFormat

class CsvLayerWriter(private val outputStream: OutputStream) {

    /**
     * Keeps up to seven fraction digits, rounds half-up and drops trailing zeros, with no
     * grouping: 30.12345678 gives 30.1234568 and 30.0 gives 30. The default locale may still use a
     * comma as the decimal mark.
     */
    private val numberFormat = DecimalFormat("#.#######")
        .apply { roundingMode = RoundingMode.HALF_UP }
    private val quote = '"'
    private val separator = ","
    private val empty = ""
    private val headers = arrayListOf(
        "sidc",
        "id",
        "quantity",
        "name",
        "observation_datetime",
        "reliability_credibility",
        "staff_comments",
        "platform_type",
        "direction",
        "speed",
        "coordinates",
        "coordinates(usk-2000)"
    )

    fun writeTo(layerDto: LayerFilePortedDto) {
        // Closing the writer at the end of use also closes the stream given to the constructor. A
        // null object list yields only the header line, and every row, the last included, ends in
        // \n.
        OutputStreamWriter(outputStream, Charset.forName("UTF-8")).use { writer ->
            writeRow(writer, headers)
            writer.write("\n")
            layerDto.objects?.forEachIndexed { index, objectDto ->
                writeRow(writer, csvRow(objectDto, index))
                writer.write("\n")
            }
        }
    }

    private fun csvRow(dto: ObjectFilePortedDto, index: Int): List<String> {
        // Rows are written by position, so these twelve values must stay in the same order as
        // headers. The id is 1-based, so index 0 gives 1, and columns with no source become empty
        // quoted fields.
        return arrayListOf(
            dto.sidc,
            (index + 1).toString(),
            empty,
            dto.title,
            dto.relevanceAt,
            empty,
            dto.notes ?: "",
            empty,
            empty,
            empty,
            wktPoint(dto.latitude, dto.longitude),
            usk2000Coordinates(dto.latitude, dto.longitude)
        )
    }

    private fun writeRow(writer: OutputStreamWriter, list: List<String>) {
        list.forEachIndexed { index, str ->
            writeQuoted(writer, str)
            if (index != list.lastIndex) {
                writer.write(separator)
            }
        }
    }

    // Quotes inside a value are doubled so the CSV field stays intact
    private fun writeQuoted(writer: OutputStreamWriter, value: String) {
        writer.write(quote + value.replace("\"", "\"\"") + quote)
    }

    private fun wktPoint(latitude: Double, longitude: Double): String {
        // Swapping the comma undoes a locale decimal comma, so the field reads as POINT (30.5
        // 50.4), with longitude first.
        val lon = numberFormat.format(longitude).replace(',', '.')
        val lat = numberFormat.format(latitude).replace(',', '.')
        return "POINT ($lon $lat)"
    }

    private fun usk2000Coordinates(latitude: Double, longitude: Double): String {
        val point = AltGridPoint.fromGeo(latitude, longitude)
        // The x, y pair contains a comma but stays one field, because writeQuoted wraps every
        // value.
        return point.x.toString() + ", " + point.y.toString()
    }
}
