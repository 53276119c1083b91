/*
 * Wraps one ZipFile for ElevationProvider: openEntry looks up an entry by name and turns runtime
 * failures while opening it into IOException, and close discards errors.
 */
package app.elevation2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Access to a single .zip archive
 */
class ZipArchive {
    private final ZipFile zipFile;

    ZipArchive(File atlasFile) throws IOException {
        zipFile = new ZipFile(atlasFile);
    }

    void close() {
        try {
            zipFile.close();
        } catch (IOException ignored) {
        }
    }

    public InputStream openEntry(String name) throws IOException {
        ZipEntry entry = zipFile.getEntry(name);
        try {
            return zipFile.getInputStream(entry);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
