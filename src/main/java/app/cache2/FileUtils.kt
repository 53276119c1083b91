package app.cache2

import android.graphics.Bitmap
import android.os.Build
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 *  Static util methods that handle files like writing and copying files, etc
 */
object FileUtils {
    /**
     * Copy an input stream to a file.
     *
     * @param stream the input stream containing data
     * @param file the file to write data to
     * @throws IOException occurs on any file io problems during the copy
     */
    @Throws(IOException::class)
    private fun copyStream(stream: InputStream, file: File) {
        // Reads go through a fixed 8 KiB buffer, so memory use does not grow with the stream size.
        val buffer = ByteArray(8192)
        var bytesReadThisIteration: Int

        // Passing false truncates any existing content instead of appending. The input stream is
        // left open, so the caller still owns it.
        FileOutputStream(file, false).use { out ->
            while (true) {
                // read may fill only part of the buffer and returns -1 once the stream ends.
                bytesReadThisIteration = stream.read(buffer)
                if (bytesReadThisIteration == -1) {
                    break
                }
                // Only the bytes from this read are written, so stale bytes from the previous fill
                // never reach the file.
                out.write(buffer, 0, bytesReadThisIteration)
            }
        }
    }

    /**
     * Copy a file into a directory. The same basic name is used in the copy.
     *
     * @param sourceFilePath the full path to the file to copy
     * @param destinationDirectory the directory to copy the file to
     * @param newFileName optional new file name to use, else the original file name is used
     * @throws FileNotFoundException occurs when the source file cannot be found
     * @throws FileSystemException occurs on any problems during the file copying io operation.
     */
    @Throws(FileNotFoundException::class, FileSystemException::class)
    fun copyFileInto(sourceFilePath: String, destinationDirectory: File, newFileName: String?): File {
        val srcFile = File(sourceFilePath)
        val newFileName = newFileName ?: srcFile.name
        val dstFile = File(destinationDirectory, newFileName)
        // File equality compares path strings, so "a/../b" and "b" count as different. The check
        // matters because overwrite deletes an existing target before copying, which would destroy
        // a file copied onto itself.
        return if (srcFile == dstFile) {
            dstFile
        } else {
            srcFile.copyTo(dstFile, true)
        }
    }

    /**
     * Returns a directory file handle within the given directory that has the directory name given.
     * Also creates the directory if needed.
     *
     * @param directory the directory to create the subdirectory in
     * @param dir the subdir name to create/get
     * @return a file handle to the target sub directory
     */
    fun getOrCreateDir(directory: File?, dir: String): File {
        // With a null directory the name alone is used as the path.
        val subDir = File(directory, dir)
        if (!subDir.exists()) {
            // This also creates any missing parents. The result of mkdirs is not checked.
            subDir.mkdirs()
        }
        return subDir
    }

    /**
     * Create a file reference with the given name within the target directory.
     *
     * @param directory the main directory to create the file in
     * @param filename the filename of the new file
     * @return a file reference to the file requested
     */
    fun createFile(directory: File?, filename: String): File {
        val newFile = File(directory, filename)
        // Deleting first guarantees the returned file is empty, not a leftover from an earlier
        // write.
        if (newFile.exists()) {
            newFile.delete()
        }
        newFile.createNewFile()
        return newFile
    }


    /**
     * Saves a bitmap as a jpeg to a file.
     *
     * @param bitmap the bitmap data to write
     * @param directory the directory to create the new file in
     * @param fileName the file name of the new jpeg
     * @return the created file
     */
    fun saveBitmapAsJpeg(bitmap: Bitmap, directory: File?, fileName: String): File {
        val out: FileOutputStream
        val file = File(directory, fileName)
        if (file.exists()) {
            file.delete()
        }

        out = FileOutputStream(file.path)
        // use closes the stream even if compress throws. Quality 100 is the top of the 0 to 100
        // JPEG range.
        out.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        return file
    }

    /**
     * Create a file within some root directory and save an input stream to it with the given file name.
     *
     * @param inputStream the stream containing file data
     * @param directory the directory to create the new file in
     * @param filename the file name of the new file
     * @return file created with the stream data
     */
    fun saveStream(inputStream: InputStream, directory: File?, filename: String): File {
        val newFile = File(directory, filename)
        if (newFile.exists()) {
            newFile.delete()
        }

        newFile.createNewFile()

        // java.nio.file is only available from API 26 (O). Older devices fall back to the manual
        // buffer copy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // REPLACE_EXISTING is required because the file was just created above. Without it,
            // Files.copy throws FileAlreadyExistsException.
            Files.copy(inputStream, newFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
        } else {
            copyStream(inputStream, newFile)
        }
        return newFile
    }

    /**
     * Write a byte array of data to a file.
     *
     * @param data the data to write
     * @param directory the directory to create the new file in
     * @param fileName the file name of the new file
     * @return the created file with the data written to it
     */
    @Throws(IOException::class)
    fun writeBytes(data: ByteArray, directory: File?, fileName: String): File {
        val newFile = File(directory, fileName)
        if (newFile.exists()) {
            newFile.delete()
        }

        FileOutputStream(newFile.path).use { stream ->
            stream.write(data)
        }
        return newFile
    }
}
