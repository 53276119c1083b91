/*
 * Declares file operations keyed by a path or a Downloader.ServerRequest: a opens a t for a
 * request, and createFile returns a String and takes an overwrite flag that defaults to false.
 */
package com.tonyodev.fetch2core

import java.io.FileNotFoundException
import java.io.IOException

interface v_2 {
    @Throws(IOException::class)
    fun a(download: Downloader.ServerRequest): t

    fun b(path: String): Boolean

    @Throws(IOException::class)
    fun c(path: String, length: Long): Boolean

    fun d(download: Downloader.ServerRequest): String

    @Throws(FileNotFoundException::class)
    fun e(path: String): Boolean

    @Throws(IOException::class)
    fun createFile(path: String, overwrite: Boolean = false): String
}
