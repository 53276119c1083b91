/*
 * Builds a scene JSON document by writing fixed string pieces straight to a UTF-8 writer, without
 * a JSON library. writeTo writes the header, then an items array of Target entries, then the layer
 * title as name, then a footer that closes the scene and adds version 7. Each item is
 * objectTemplate, which opens the object with constant grid and display settings, followed by
 * toJsonObject, which adds the per-object fields and the closing brace. The two must always be
 * written as a pair, in that order, or the braces will not balance.
 */
package app.export

import app.analytics2.TimeFormatter
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.UUID

class JsonSceneWriter(private val outputStream: OutputStream) {

    private val numberFormat = DecimalFormat("#.#######")
        .apply { roundingMode = RoundingMode.HALF_UP }
    private val header = "{\"scene\":{\"corrupted\":false,"
    private val footer = "\"selectedCOPId\":null,\"selectedEmplacementId\":null,\"selectedLandmarkId\":null,\"selectedTargetId\":null,\"firingTaskGroupNode\":null},\"version\":7}"
    private val itemsStart = "\"items\":["
    private val itemsEnd = "],"
    private val objectTemplate = "{\"correctionGridFrom\":\"Emplacement\",\"correctionGridRange\":3000,\"correctionGridRangeStep\":50,\"correctionGridColorIndex\":0,\"correctionGridSector\":300.0,\"depth\":0.0,\"selectedCorrectionId\":0,\"correctionGridSectorStep\":10.0,\"visibleForZoomRangePacked\":-27520.0,\"aimingPoints\":[],\"drawings\":{\"lines\":\"[]\"},\"color\":\"Black\","
    private val quote = '"'
    private val separator = ","

    fun writeTo(layerDto: LayerFilePortedDto) {
        OutputStreamWriter(outputStream, Charsets.UTF_8).use { writer ->
            writer.write(header)
            // With a null or empty object list, the items key is left out entirely and the output
            // goes from the header straight to name.
            if (layerDto.objects?.isNotEmpty() == true) {
                writer.write(itemsStart)
            }
            layerDto.objects?.forEachIndexed { index, objectDto ->
                writer.write(objectTemplate)
                writer.write(toJsonObject(objectDto))
                // Commas go only between items, so the array never ends in a trailing comma.
                if (index != layerDto.objects.lastIndex) {
                    writer.write(separator)
                }
            }
            if (layerDto.objects?.isNotEmpty() == true) {
                writer.write(itemsEnd)
            }
            writer.write("\"name\":")
            // A null title passes through escapeJson's toString and becomes the text null inside
            // the quotes.
            writer.write(quote + escapeJson(layerDto.title) + quote + separator)
            writer.write(footer)
        }
    }

    private fun toJsonObject(dto: ObjectFilePortedDto): String {
        val creator = dto.creatorId
        // A new random guid is made on each call, so exporting the same layer twice gives
        // different ids.
        val guid = UUID.randomUUID()
        // creationDate holds epoch milliseconds when relevanceAt parses. If it does not parse,
        // timestamp is null and a bare JSON null is written.
        val timestamp = TimeFormatter.parseDateTime(dto.relevanceAt)?.millis
        val name = escapeJson(dto.title)
        // These numbers go in unquoted, so a locale decimal comma must become a dot to keep the
        // JSON valid.
        val latitude = numberFormat.format(dto.latitude).replace(',', '.')
        val longitude = numberFormat.format(dto.longitude).replace(',', '.')
        val sidc = dto.sidc
        return "\"creator\":\"$creator\"," +
                "\"guid\":\"$guid\"," +
                "\"creationDate\":$timestamp," +
                "\"name\":\"$name\"," +
                "\"parentGuid\":\"\"," +
                "\"position\":{\"alt\":0.0,\"lat\":$latitude,\"lon\":$longitude,\"x\":0,\"y\":0}," +
                "\"photoSet\":{\"defaultPhoto\":0}," +
                "\"type\":\"Target\"," +
                "\"tacticsIconId\":\"$sidc\"," +
                "\"command\":0," +
                "\"covered\":false," +
                "\"hasAimingPoints\":false," +
                "\"drawCorrectionGrid\":false," +
                "\"direction\":0.0," +
                "\"front\":0.0" +
                "}"
    }

    // Escapes characters that would otherwise end or break a JSON string literal
    private fun escapeJson(value: String?): String =
        value.toString()
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
}
