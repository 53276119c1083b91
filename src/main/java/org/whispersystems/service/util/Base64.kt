package org.whispersystems.service.util

import java.io.IOException

/**
 * Standard Base64 (RFC 4648) for message bodies, keys and attachment keys.
 */
object Base64 {

    @JvmStatic
    fun encodeBytes(source: ByteArray): String = java.util.Base64.getEncoder().encodeToString(source)

    @JvmStatic
    fun encodeBytesToBytes(source: ByteArray): ByteArray = java.util.Base64.getEncoder().encode(source)

    @JvmStatic
    fun encodeBytesWithoutPadding(source: ByteArray): String =
        java.util.Base64.getEncoder().withoutPadding().encodeToString(source)

    /** Accepts text with or without padding; anything else is an IOException. */
    @JvmStatic
    @Throws(IOException::class)
    fun decode(source: String): ByteArray = try {
        java.util.Base64.getDecoder().decode(source.trim())
    } catch (e: IllegalArgumentException) {
        throw IOException(e)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decode(source: ByteArray): ByteArray = decode(String(source, Charsets.US_ASCII))
}
