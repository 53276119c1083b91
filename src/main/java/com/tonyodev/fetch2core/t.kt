/*
 * Abstract Closeable output whose subclasses implement flush, ranged byte writes and a, each able
 * to throw IOException.
 */
package com.tonyodev.fetch2core

import java.io.Closeable
import java.io.IOException

abstract class t: Closeable {
    @Throws(IOException::class)
    abstract fun flush()

    @Throws(IOException::class)
    abstract fun write(data: ByteArray, offset: Int, length: Int)

    @Throws(IOException::class)
    abstract fun a(length: Long)
}
