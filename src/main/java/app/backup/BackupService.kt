/*
 * Writes and restores backup files. saveBackup takes the bytes from the backup codec and writes
 * them to a timestamped file, either encrypted with the stored backup password through the file
 * codec or as they are. restoreEncryptedBackup checks the extension, decrypts with a password from
 * the caller and hands the bytes back to the backup codec. It turns decryption failures into a
 * wrong-password error.
 */
package app.backup

import android.content.Context
import android.os.Environment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.settings.backup.InvalidBackupFileException
import com.gardavio.artos.milchat.flow.settings.backup.WrongPasswordException
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.AEADBadTagException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BackupService @Inject constructor(
    private val context: Context,
    private val cryptoManager: EncryptedFileCodec,
    private val backupDataProvider: BackupCodec,
    private val userConfigurationManager: ConfigurationFacade,
) {

    /**
     * The flag picks the output form: true encrypts with the configuration's backup password,
     * false writes the serialized bytes unencrypted. The name has minute resolution, so two saves
     * within the same minute get the same name and target the same file.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun saveBackup(isAutomaticBackup: Boolean): File {
        val data = backupDataProvider.serialize()
        val fileName =
            "MilChat_${SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.getDefault()).format(Date())}.backup"
        // Public Documents/MilChat folder; mkdirs creates it when missing, and its result is not
        // checked.
        val destinationFolder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            "MilChat"
        )
        destinationFolder.mkdirs()
        val outputFile = File(destinationFolder, fileName)
        if (isAutomaticBackup) {
            val password = userConfigurationManager.backupPassword
            cryptoManager.encryptFile(
                data = data,
                password = password,
                outputFile = outputFile
            )
        } else {
            outputFile.writeBytes(data)
        }
        Timber.d("Backup saved to: ${outputFile.absolutePath}")
        return outputFile
    }

    /**
     * Reports the login state from the configuration. The scheduler passes this as saveBackup's
     * flag, so automatic backups are encrypted only while logged in.
     */
    fun isEncryptionEnabled(): Boolean {
        return userConfigurationManager.isLoggedIn()
    }

    /**
     * Accepts only names ending in .backup, ignoring case. For example, DATA.BACKUP passes, while
     * data.bak throws InvalidBackupFileException before any decryption.
     */
    @Throws(
        InvalidBackupFileException::class,
        WrongPasswordException::class,
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun restoreEncryptedBackup(file: File, password: String) {
        Timber.d("restoreEncryptedBackup: file - $file")
        val fileName = file.name
        if (!fileName.endsWith(".backup", true)) {
            Timber.d("restoreEncryptedBackup: invalid file")
            throw InvalidBackupFileException(context.getString(R.string.error_wrong_file_format))
        }
        try {
            val decryptedBytes =
                cryptoManager.decryptFile(password = password, encryptedFile = file)
            backupDataProvider.restore(data = decryptedBytes, fileName = file.name)
        } catch (e: AEADBadTagException) {
            throw WrongPasswordException(context.getString(R.string.warning_wrong_backup_password), e)
        } catch (e: BadPaddingException) {
            throw WrongPasswordException(context.getString(R.string.warning_wrong_backup_password), e)
        } catch (e: SecurityException) {
            throw WrongPasswordException(context.getString(R.string.warning_wrong_backup_password), e)
        } catch (e: Exception) {
            Timber.e(e, context.getString(R.string.error_backup_file_corrupted))
            throw e
        }
    }
}
