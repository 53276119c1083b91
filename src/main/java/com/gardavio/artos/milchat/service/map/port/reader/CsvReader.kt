/*
 * Turns a CSV stream into map-object DTOs in two passes. First, parse splits the whole text into
 * rows of fields. Then read takes the first row as the header, finds each column by its trimmed,
 * lower-cased name, and builds one CSVObjectDto for each later row whose coordinates cell matches
 * POINT. Column order in the file therefore does not matter. The first call to read consumes and
 * closes the stream.
 */
package com.gardavio.artos.milchat.service.map.port.reader

import app.analytics2.Logger
import com.gardavio.artos.milchat.model.map.layer.port.CSVObjectDto
import java.io.InputStream
import org.joda.time.DateTime

/**
 * Reads map objects from a CSV file with a header row, the columns CsvLayerWriter writes: sidc,
 * quantity, name, observation_datetime, staff_comments and coordinates as "POINT (lon lat)".
 * Fields may be quoted, with doubled quotes inside. Rows without a readable point are skipped;
 * null when the file has no coordinates column or cannot be read.
 */
class CsvReader(private val inputStream: InputStream) {

    fun read(): List<CSVObjectDto>? = try {
        // The text is read in one go, and a leading byte-order mark is removed so it does not
        // stick to the first header name.
        val rows = inputStream.bufferedReader(Charsets.UTF_8).use { parse(it.readText().removePrefix("\uFEFF")) }
        val header = rows.firstOrNull()?.map { it.trim().lowercase() }
        val coordinates = header?.indexOf("coordinates") ?: -1
        if (header == null || coordinates < 0) null else rows.drop(1).mapNotNull { row ->
            fun column(name: String) = header.indexOf(name).let { row.getOrNull(it) }?.takeIf { it.isNotBlank() }
            // A column missing from the header has index -1, so its cell is null, and blank cells
            // also count as null. POINT.find searches inside the cell: "POINT (30.5 50.4)" gives
            // group 1 = 30.5 as longitude and group 2 = 50.4 as latitude. A row whose cell has no
            // match is dropped.
            val point = POINT.find(row.getOrNull(coordinates).orEmpty()) ?: return@mapNotNull null
            CSVObjectDto(
                name = column("name"),
                quantity = column("quantity"),
                staffComments = column("staff_comments"),
                sidc = column("sidc"),
                latitude = point.groupValues[2].toDouble(),
                longitude = point.groupValues[1].toDouble(),
                observationDateTime = column("observation_datetime")?.let { runCatching { DateTime.parse(it) }.getOrNull() }
            )
        }
    } catch (e: Exception) {
        Logger.error(e, "Failed to read CSV objects")
        null
    }

    private fun parse(text: String): List<List<String>> {
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                // Inside quotes, a doubled quote is one literal quote. The i++ here plus the one
                // at the end of the loop skips both characters, so "a""b" yields a"b.
                quoted && c == '"' && text.getOrNull(i + 1) == '"' -> { field.append('"'); i++ }
                c == '"' -> quoted = !quoted
                !quoted && c == ',' -> { row.add(field.toString()); field.clear() }
                !quoted && (c == '\n' || c == '\r') -> {
                    // A CRLF pair is consumed as one line break, so it does not produce an extra
                    // empty row.
                    if (c == '\r' && text.getOrNull(i + 1) == '\n') i++
                    row.add(field.toString()); field.clear()
                    if (row.any { it.isNotEmpty() }) rows.add(row)
                    row = mutableListOf()
                }
                else -> field.append(c)
            }
            i++
        }
        // The last line may have no trailing newline, so the pending field and row are flushed
        // after the loop. A trailing newline leaves an empty row, which the check drops.
        row.add(field.toString())
        if (row.any { it.isNotEmpty() }) rows.add(row)
        return rows
    }

    private companion object {
        val POINT = Regex("""POINT\s*\(\s*(-?[\d.]+)\s+(-?[\d.]+)\s*\)""", RegexOption.IGNORE_CASE)
    }
}
