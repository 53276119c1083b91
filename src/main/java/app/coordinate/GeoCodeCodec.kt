/*
 * Encodes a latitude and longitude under a password into a twelve-sign code and decodes it back.
 * Both values are scaled to integers and packed into one Long, latitude in the high bits and
 * longitude in the low 25, then XORed with a 49-bit mask taken from SHA-256 of the random prefix
 * plus the password. The result is written as ten base-31 signs after the two-sign prefix, and
 * decoding derives the same mask again from the code's own prefix.
 */
package app.coordinate

import app.analytics2.InputValidator
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Геокод из открытого префикса и 10 знаков зашифрованного числа.
 * Первые два знака — открытый префикс (случайные символы).
 */
class GeoCodeCodec() {

    private val random = SecureRandom()
    private val digestBits = 24
    private val coordBits = 25

    private val scale = 100000.0
    private val codeLength = 10
    private val prefixLength = 2

    private val alphabet = "23456789ABCDEFGHJKMNPQRSTUVWXYZ"

    /**
     * Reads signs most significant first; an unknown sign throws IllegalArgumentException.
     */
    private fun decodeBase(s: String): Long {
        val radix = alphabet.length.toLong()
        return s.fold(0L) { acc, ch ->
            val digit = alphabet.indexOf(ch.uppercaseChar())
            require(digit >= 0) { "Invalid character in code: $ch" }
            acc * radix + digit
        }
    }

    private fun randomChars(count: Int): String =
        (1..count)
            .map { alphabet[random.nextInt(alphabet.length)] }
            .joinToString("")

    private fun digest(s: String, bits: Int): Long {
        val sha256 = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
        // Takes the first eight digest bytes as an unsigned number and keeps only the requested
        // low bits.
        val value = BigInteger(1, sha256.take(8).toByteArray()).toLong()
        val mask = (1L shl bits) - 1
        return mask and value
    }

    /**
     * Writes exactly count signs, least significant first, then reverses them; any higher part of
     * value is dropped.
     */
    private fun encodeBase(value: Long, count: Int): String {
        var v = value
        val radix = alphabet.length.toLong()
        return buildString {
            repeat(count) {
                append(alphabet[(v % radix).toInt()])
                v /= radix
            }
        }.reversed()
    }

    fun decode(code: String, password: String): Pair<Double, Double> {
        val clean = with(InputValidator) { code.replace("-", "").stripWhitespace() }.uppercase()
        require(clean.length == prefixLength + codeLength) { "Invalid code length: ${clean.length}" }
        val prefix = clean.substring(0, prefixLength)
        val encoded = clean.substring(prefixLength)

        val encodedValue = decodeBase(encoded)
        val key = encodedValue xor digest("$prefix$password", digestBits + coordBits)

        // Example: a key of 14,000,000 shl 25 plus 21,000,000 decodes to latitude 140.0 − 90 =
        // 50.0 and longitude 210.0 − 180 = 30.0.
        val latitude = (key shr coordBits) / scale - 90.0
        val longitude = (key and ((1L shl coordBits) - 1)) / scale - 180.0

        return latitude to longitude
    }

    fun encode(latitude: Double, longitude: Double, password: String): String {
        val raw = ((latitude + 90.0) * scale).toLong() shl coordBits
        val full = raw or ((longitude + 180.0) * scale).toLong()

        // North of about 77.8° the latitude sets bit 49, and with some prefixes the number then
        // does not fit in ten signs: such a prefix is drawn again.
        var prefix: String
        var encoded: Long
        do {
            prefix = randomChars(prefixLength)
            encoded = full xor digest("$prefix$password", digestBits+ coordBits)
        } while (decodeBase(encodeBase(encoded, codeLength)) != encoded)

        return prefix + encodeBase(encoded, codeLength)
    }
}
