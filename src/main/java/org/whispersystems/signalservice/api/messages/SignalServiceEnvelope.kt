/*
 * Wraps a Signal ciphertext for sending and unwraps one on receipt. The field constructor is used
 * when sending, and serialize writes its five fields. The string constructor reverses this: when
 * asked, it first removes the signaling-key layer, then reads the protobuf fields in any order.
 * openWithSignalingKey checks the MAC before decrypting anything, so tampered or wrongly keyed
 * bytes fail with an IOException.
 */
package org.whispersystems.signalservice.api.messages

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.InvalidProtocolBufferException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.whispersystems.libsignal.InvalidVersionException
import org.whispersystems.service.util.Base64

/**
 * What one device sends another: the Signal ciphertext with its type, the sending address and the
 * time. It travels as Base64 of a protobuf Envelope (type 1, source 2, timestamp 5, sourceDevice 7,
 * content 8); the server hands it on as it is. Text encrypted with the signaling key (version byte,
 * IV, AES-CBC ciphertext, 10-byte HMAC-SHA256) is opened with it first.
 */
class SignalServiceEnvelope {
    val type: Int
    val source: String
    val sourceDevice: Int
    val timestamp: Long
    /**
     * The Signal ciphertext's own serialized bytes; type tells how they are to be decrypted.
     */
    val content: ByteArray

    constructor(type: Int, source: String, sourceDevice: Int, timestamp: Long, content: ByteArray) {
        this.type = type
        this.source = source
        this.sourceDevice = sourceDevice
        this.timestamp = timestamp
        this.content = content
    }

    @Throws(IOException::class, InvalidVersionException::class)
    constructor(message: String, signalingKey: String?, isSignalingKeyEncrypted: Boolean) {
        var bytes = Base64.decode(message)
        // The signaling layer is removed only when the flag is set and a key is given; otherwise
        // the decoded bytes are parsed directly.
        if (isSignalingKeyEncrypted && signalingKey != null) {
            bytes = openWithSignalingKey(bytes, Base64.decode(signalingKey))
        }
        val input = CodedInputStream.newInstance(bytes)
        var type = -1
        var source: String? = null
        var sourceDevice = 0
        var timestamp = 0L
        var content: ByteArray? = null
        while (true) {
            val tag = input.readTag()
            // readTag returns 0 at the end of input, which ends the loop. Shifting off the low
            // three wire-type bits leaves the field number, so tag 18 is field 2 (source) with
            // wire type 2. Unknown fields are skipped.
            when (tag ushr 3) {
                0 -> break
                1 -> type = input.readInt32()
                2 -> source = input.readString()
                5 -> timestamp = input.readUInt64()
                7 -> sourceDevice = input.readUInt32()
                8 -> content = input.readByteArray()
                else -> input.skipField(tag)
            }
        }
        // type, source and content are required. A missing sourceDevice or timestamp stays 0.
        if (type < 0 || source == null || content == null) {
            throw InvalidProtocolBufferException("Incomplete envelope")
        }
        this.type = type
        this.source = source
        this.sourceDevice = sourceDevice
        this.timestamp = timestamp
        this.content = content
    }

    /**
     * Writes all five fields every time, in field order, and returns padded Base64; the parsing
     * constructor accepts the text with or without padding.
     */
    fun serialize(): String {
        val buffer = ByteArrayOutputStream()
        val output = CodedOutputStream.newInstance(buffer)
        output.writeInt32(1, type)
        output.writeString(2, source)
        output.writeUInt64(5, timestamp)
        output.writeUInt32(7, sourceDevice)
        output.writeByteArray(8, content)
        output.flush()
        return Base64.encodeBytes(buffer.toByteArray())
    }

    companion object {
        private const val SUPPORTED_VERSION = 1
        private const val CIPHER_KEY_SIZE = 32
        private const val MAC_KEY_SIZE = 20
        private const val MAC_SIZE = 10
        private const val IV_SIZE = 16

        @Throws(IOException::class, InvalidVersionException::class)
        private fun openWithSignalingKey(bytes: ByteArray, signalingKey: ByteArray): ByteArray {
            if (bytes.isEmpty() || bytes[0].toInt() != SUPPORTED_VERSION) {
                throw InvalidVersionException("Unsupported envelope version")
            }
            // The input must be at least 27 bytes (version, IV and MAC) and the key at least 52
            // bytes before any slice is taken.
            if (bytes.size < 1 + IV_SIZE + MAC_SIZE || signalingKey.size < CIPHER_KEY_SIZE + MAC_KEY_SIZE) {
                throw IOException("Invalid signaling key or envelope")
            }
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(signalingKey, CIPHER_KEY_SIZE, MAC_KEY_SIZE, "HmacSHA256"))
            val signed = bytes.copyOfRange(0, bytes.size - MAC_SIZE)
            // The HMAC-SHA256 result is cut to its first 10 bytes to match the stored MAC.
            val expected = mac.doFinal(signed).copyOf(MAC_SIZE)
            if (!MessageDigest.isEqual(expected, bytes.copyOfRange(bytes.size - MAC_SIZE, bytes.size))) {
                throw IOException("Envelope MAC mismatch")
            }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(signalingKey, 0, CIPHER_KEY_SIZE, "AES"),
                IvParameterSpec(bytes, 1, IV_SIZE)
            )
            // signed already excludes the MAC, so the ciphertext runs from offset 17 to its end.
            return cipher.doFinal(signed, 1 + IV_SIZE, signed.size - 1 - IV_SIZE)
        }
    }
}
