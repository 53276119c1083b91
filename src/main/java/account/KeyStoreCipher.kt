/*
 * Encrypts values to Base64 text with an RSA key pair held in the Android Keystore, and decrypts
 * that text back. createKey generates the pair under an alias when it is missing and records the
 * alias; setAlias selects an existing one. encrypt and decrypt both use the recorded alias, so one
 * of those two must run first in the process. Each operation reloads the keystore and branches on
 * API level 23. Failures print a stack trace: encrypt and decrypt then return null, and createKey
 * returns nothing.
 */
package account

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.inject.Inject
import javax.inject.Singleton
import javax.security.auth.x500.X500Principal

@Singleton
class KeyStoreCipher @Inject
constructor(private val context: Context) {

    private val serviceName = "KeyStoreService"
    private val providerName = "AndroidKeyStore"
    private val algorithm = "RSA"
    // PKCS#1 v1.5 padding, which must match the ENCRYPTION_PADDING_RSA_PKCS1 declared in the key
    // spec on API 23 and above, or Cipher.init is rejected for the keystore key.
    private val transformation = "RSA/ECB/PKCS1Padding"
    private val certificateSubject = "CN=MilChat, O=Sample Org, C=UA, O=Example Labs"
    // Set only when createKey generates a new pair, or through setAlias. An alias that already
    // exists leaves this field unchanged.
    private var alias = ""

    fun createKey(alias: String) {
        try {
            val keyStore = KeyStore.getInstance(providerName)
            // Loading with null initializes the AndroidKeyStore provider, which must happen before
            // any alias query or key lookup.
            keyStore.load(null)
            if (!keyStore.containsAlias(alias)) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate is valid from now until one year later. For example, a key made
                // at time t has NotAfter equal to t plus one year.
                end.add(Calendar.YEAR, 1)

                val algorithmParameterSpec: AlgorithmParameterSpec
                // Below API 23 the legacy KeyPairGeneratorSpec, which needs a Context, is used.
                // From API 23 KeyGenParameterSpec limits the key to decryption with PKCS1 padding
                // and no digest.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    algorithmParameterSpec = KeyPairGeneratorSpec
                        .Builder(context)
                        .setAlias(alias)
                        .setSubject(X500Principal(certificateSubject))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.time)
                        .setEndDate(end.time)
                        .build()
                } else {
                    // Only decryption is allowed here because encrypt uses the public key from the
                    // certificate, which these purposes do not restrict.
                    algorithmParameterSpec = KeyGenParameterSpec
                        .Builder(alias, KeyProperties.PURPOSE_DECRYPT)
                        .setCertificateSubject(X500Principal(certificateSubject))
                        .setDigests(KeyProperties.DIGEST_NONE)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setCertificateNotBefore(start.time)
                        .setCertificateNotAfter(end.time)
                        .build()
                }

                val keyGen = KeyPairGenerator.getInstance(algorithm, providerName)
                keyGen.initialize(algorithmParameterSpec)
                // The generated pair is stored in the keystore under the alias, so the returned
                // pair object is not kept.
                keyGen.generateKeyPair()
                this.alias = alias
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun decrypt(encryptedData: String): String? {
        try {
            var privateKey: Key?
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val keyStore = KeyStore.getInstance(providerName)
                keyStore.load(null)
                // On older API levels the private key comes from the entry. A missing entry, or
                // one that is not a private key entry, returns null straight away.
                val privateKeyEntry = keyStore.getEntry(alias, null) as? KeyStore.PrivateKeyEntry
                        ?: return null
                privateKey = privateKeyEntry.privateKey
            } else {
                val keyStore = KeyStore.getInstance(providerName)
                keyStore.load(null)
                // getKey gives null for an unknown alias. Cipher.init then throws, and the catch
                // turns that into a null result.
                privateKey = keyStore.getKey(alias, null)
            }
            val inputCipher = Cipher.getInstance(transformation)
            inputCipher.init(Cipher.DECRYPT_MODE, privateKey)
            // Input must be Base64 with DEFAULT flags, as encrypt produces. The decrypted bytes
            // are read as UTF-8.
            return String(inputCipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT)),
                    Charset.forName("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    // Any value is encrypted through its toString, so the Int 42 encrypts the text "42". RSA with
    // PKCS1 padding accepts at most the modulus length minus 11 bytes, and longer input makes
    // doFinal throw, which yields null.
    fun <T> encrypt(data: T): String? {
        try {
            val publicKey: PublicKey
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val keyStore = KeyStore.getInstance(providerName)
                keyStore.load(null)
                // getCertificate gives null for an unknown alias, so reading publicKey throws and
                // the method returns null.
                publicKey = keyStore.getCertificate(alias).publicKey as RSAPublicKey
            } else {
                val keyStore = KeyStore.getInstance(providerName)
                keyStore.load(null)
                publicKey = keyStore.getCertificate(alias).publicKey
            }
            val inputCipher = Cipher.getInstance(transformation)
            inputCipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val cipherOutputStream = inputCipher.doFinal(data.toString().toByteArray(Charset.forName("UTF-8")))
            // Base64.DEFAULT wraps lines; decrypt decodes with the same flag, so the line breaks
            // are accepted.
            return Base64.encodeToString(cipherOutputStream, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    // Points later encrypt and decrypt calls at an existing key without generating one.
    fun setAlias(alias: String) {
        this.alias = alias
    }
}
