/*
 * Lets Gson read and write an ECPublicKey as one JSON string holding its serialized bytes in
 * unpadded Base64. Reading also accepts padded text.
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
import org.whispersystems.libsignal.InvalidKeyException
import org.whispersystems.libsignal.ecc.Curve
import org.whispersystems.libsignal.ecc.ECPublicKey
import org.whispersystems.service.util.Base64

/**
 * A public curve key as the Base64 (no padding) of its serialized form.
 */
class ECPublicKeyAdapter : JsonSerializer<ECPublicKey>, JsonDeserializer<ECPublicKey> {
    override fun serialize(src: ECPublicKey, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(Base64.encodeBytesWithoutPadding(src.serialize()))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ECPublicKey =
        try {
            // decodePoint reads from offset 0, where the first byte names the key type; an unknown
            // type raises an InvalidKeyException.
            Curve.decodePoint(Base64.decode(json.asString), 0)
        } catch (e: IOException) {
            // Bad Base64 and a bad key both come out as a JsonParseException, so callers see one
            // kind of failure.
            throw JsonParseException(e)
        } catch (e: InvalidKeyException) {
            throw JsonParseException(e)
        }
}
