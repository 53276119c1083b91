/*
 * Lets Gson read and write an ECPrivateKey as a single JSON string. serialize writes the key's
 * serialized bytes as unpadded Base64, and deserialize decodes them, padded or not, and rebuilds
 * the key with Curve.decodePrivatePoint.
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
import org.whispersystems.libsignal.ecc.Curve
import org.whispersystems.libsignal.ecc.ECPrivateKey
import org.whispersystems.service.util.Base64

/**
 * A private curve key as the Base64 (no padding) of its serialized form.
 */
class ECPrivateKeyAdapter : JsonSerializer<ECPrivateKey>, JsonDeserializer<ECPrivateKey> {
    override fun serialize(src: ECPrivateKey, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(Base64.encodeBytesWithoutPadding(src.serialize()))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ECPrivateKey =
        try {
            Curve.decodePrivatePoint(Base64.decode(json.asString))
        } catch (e: IOException) {
            // Base64.decode reports bad text as an IOException; wrapping it makes Gson fail the
            // parse with a JsonParseException.
            throw JsonParseException(e)
        }
}
