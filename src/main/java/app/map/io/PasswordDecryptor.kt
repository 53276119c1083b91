package app.map.io

import java.nio.charset.Charset
import java.security.GeneralSecurityException

object PasswordDecryptor {
    // Returns decrypted text or null if decryption failed (e.g. bad password)
    fun decryptToString(bytes: kotlin.ByteArray, password: String): String? = try {
        val decrypted = AesCipher.decrypt(bytes, password)
        String(decrypted, charset = Charset.forName("UTF-8"))
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IllegalArgumentException){
        null
    }
}
