/*
 * Gson adapter that writes byte arrays as Base64 strings and reads them back. A string that fails
 * Base64 decoding with IOException is logged, and the field becomes null instead of raising
 * JsonParseException.
 */
package app.json.bytes

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.io.IOException
import java.lang.reflect.Type

import org.whispersystems.service.util.Base64

class ByteArrayJsonAdapter : JsonSerializer<ByteArray>, JsonDeserializer<ByteArray> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ByteArray? =
        try {
            Base64.decode(json.asString)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

    override fun serialize(src: ByteArray, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        gson.toJsonTree(Base64.encodeBytes(src), String::class.java)

    companion object {
        private val gson = Gson()
    }
}
