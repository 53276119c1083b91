/*
 * Decrypts data stored as a 32-byte salt followed by AES-CBC ciphertext with PKCS5 padding. The
 * key comes from the re-encoded password by PBKDF2 (1024 iterations, 256 bits), and the IV comes
 * from the salt's SHA-256 hash.
 */
package app.map.io

import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {
    private fun aesCbcTransform(
        input: kotlin.ByteArray,
        keyBytes: kotlin.ByteArray,
        mode: kotlin.Int,
        iv: kotlin.ByteArray,
        offset: kotlin.Int
    ): kotlin.ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
        return cipher.doFinal(input, offset, input.size - offset)
    }

    @Throws(java.security.NoSuchAlgorithmException::class)
    private fun deriveIv(salt: kotlin.ByteArray): kotlin.ByteArray {
        val iv = MessageDigest.getInstance("SHA-256").digest(salt)
        // SHA-256 gives 32 bytes; only the first 16 are kept, the size of an AES IV.
        return iv.copyOf(16)
    }

    @Throws(java.security.NoSuchAlgorithmException::class, java.security.spec.InvalidKeySpecException::class)
    private fun derivePbkdf2Key(password: String, salt: kotlin.ByteArray): kotlin.ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(encodePassword(password), salt, 1024, 256))
            .encoded

    private fun encodePassword(s: String): CharArray {
        var out = ""
        for (ch in s.toByteArray(charset = Charset.forName("UTF-8"))) {
            // A Byte plus 256 is an Int from 128 to 383, and each byte becomes two letters. For
            // example, byte 65 gives 321, which becomes 'u' (20 + 97) and 'b' (1 + 97).
            val v = ch + 256
            out += ((v / 16 + 97).toChar().toString() + ((v % 16 + 97).toChar()).toString())
        }
        return out.toCharArray()
    }

    // Decrypts the data after its 32-byte salt with a key derived from the password
    fun decrypt(byteArray: ByteArray, password: String): ByteArray {
        val salt = byteArray.copyOf(32)
        return aesCbcTransform(
            byteArray,
            derivePbkdf2Key(password, salt),
            Cipher.DECRYPT_MODE,
            deriveIv(salt),
            32
        )
    }
}
