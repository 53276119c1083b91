/*
 * Reads tracks and routes from files through TrackFileManager, which works on file paths. Plain
 * files are passed as they are, while password-protected ones are first decoded into a temporary
 * file that is removed once parsing ends.
 */
package app.map.io

import app.analytics2.Logger
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.service.track.TrackFileManager
import java.io.File
import java.io.InputStream
import javax.inject.Inject

class RouteImporter @Inject constructor(
    private val trackFileManager: TrackFileManager,
) {

    /**
     * Reads the file in place, with no decryption.
     */
    fun listTracksFromFile(file: File, displayName: String): List<RouteFileDto> =
        trackFileManager.readTracks(file.absolutePath, displayName)

    /**
     * Returns all tracks from an encrypted file via a temp decrypted file.
     */
    fun listTracks(file: File, password: String): List<RouteFileDto> = withDecryptedTempFile(file, password) { path, name ->
        trackFileManager.readTracks(path, name)
    } ?: emptyList()

    /**
     * Parses a single track/route from an encrypted file.
     */
    fun parseRoute(file: File, password: String): RouteFileDto? = withDecryptedTempFile(file, password) { path, name ->
        trackFileManager.readTrack(path, name)
    }

    /**
     * Returns null when decryption yields nothing or when creating, writing or parsing the temp
     * file throws. The temp file keeps the source extension and is deleted in finally whatever the
     * outcome. The block gets the source name without extension, not the temp name.
     */
    private fun <T> withDecryptedTempFile(
        file: File,
        password: String,
        block: (path: String, name: String) -> T,
    ): T? {
        val content = readDecryptedText(file.inputStream(), password) ?: return null
        var tmpFile: File? = null
        return try {
            tmpFile = File.createTempFile("route-${file.nameWithoutExtension}", ".${file.extension}")
            tmpFile.writeText(content)
            block(tmpFile.absolutePath, file.nameWithoutExtension)
        } catch (e: Exception) {
            Logger.error(e, "Failed to parse encrypted track data")
            null
        } finally {
            tmpFile?.delete()
        }
    }

    /**
     * A blank password means plain UTF-8; otherwise PasswordDecryptor decides, and its null result
     * propagates to the caller.
     */
    private fun readDecryptedText(stream: InputStream, password: String): String? {
        Logger.debug("getEncryptedJsonData: password - ***")
        val bytes = stream.use { it.readBytes() }
        return if (password.isBlank()) {
            bytes.toString(Charsets.UTF_8)
        } else {
            PasswordDecryptor.decryptToString(bytes, password)
        }
    }
}
