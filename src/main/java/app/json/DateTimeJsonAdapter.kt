/*
 * Gson adapter for Joda DateTime: it writes ISO text with the zone offset, and accepts either form
 * when reading.
 */
package app.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.DateTime

/** The server's dates (DradaNixAttachmentDTO.date): an ISO-8601 text, or epoch milliseconds. */
class DateTimeJsonAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src.toString())

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime {
        // A JSON object or array here throws IllegalStateException rather than giving a date.
        val value = json.asJsonPrimitive
        // A number 0 gives the epoch instant, 1970-01-01 UTC, shown in the default time zone.
        return if (value.isNumber) DateTime(value.asLong) else DateTime.parse(value.asString)
    }
}
