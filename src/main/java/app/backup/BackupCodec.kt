package app.backup

/**
 * Turns the user's layers and routes into backup bytes and back (BackupService writes and reads the file).
 */
interface BackupCodec {
    fun serialize(): ByteArray

    fun restore(data: ByteArray, fileName: String)
}
