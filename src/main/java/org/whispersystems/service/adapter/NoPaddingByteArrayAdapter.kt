/*
 * Lets Gson write a ByteArray field as unpadded Base64 text and read it back. Decoding trims
 * whitespace and accepts padding, so padded text from other writers also reads.
 */
package org.whispersystems.service.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.IOException
import java.lang.reflect.Type
import org.whispersystems.service.util.Base64

/**
 * Byte arrays of the key API as Base64 without padding.
 */
class NoPaddingByteArrayAdapter : JsonSerializer<ByteArray>, JsonDeserializer<ByteArray> {
    override fun serialize(src: ByteArray, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(Base64.encodeBytesWithoutPadding(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ByteArray =
        try {
            // Only Base64 errors are wrapped; an empty string gives an empty array.
            Base64.decode(json.asString)
        } catch (e: IOException) {
            throw JsonParseException(e)
        }
}
