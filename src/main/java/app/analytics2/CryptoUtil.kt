/*
 * Seals and opens byte arrays with AES-GCM under a caller-supplied key. encrypt draws a fresh
 * 12-byte IV for each call and puts it before the ciphertext. decrypt reads the IV back from the
 * first 12 bytes, so both methods must keep this same layout.
 */
package app.analytics2

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM with the attachment key; the random IV leads the ciphertext.
 */
object CryptoUtil {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    fun encrypt(key: ByteArray, data: ByteArray): ByteArray {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, iv))
        // The result is the IV, then the ciphertext, then a 16-byte tag. For 100 bytes of data: 12
        // + 100 + 16 = 128 bytes.
        return iv + cipher.doFinal(data)
    }

    fun decrypt(key: ByteArray, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE))
        // If the key is wrong or any byte has changed, doFinal throws AEADBadTagException instead
        // of returning data.
        return cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE)
    }
}
