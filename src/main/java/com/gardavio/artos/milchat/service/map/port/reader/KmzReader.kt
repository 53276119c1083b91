package com.gardavio.artos.milchat.service.map.port.reader

import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Reads a KMZ archive: the contents of its .kml entries, in archive order.
 */
class KmzReader(private val inputStream: InputStream) {

    fun read(): List<ByteArray> = ZipInputStream(inputStream).use { zip ->
        generateSequence { zip.nextEntry }
            .filter { !it.isDirectory && it.name.endsWith(".kml", ignoreCase = true) }
            .map { zip.readBytes() }
            .toList()
    }
}
