package com.tonyodev.fetch2core

/**
 * The HTTP side of a download: what is asked of the server and what it answered.
 */
interface Downloader {
    class ServerRequest

    class Response(val code: Int)
}
