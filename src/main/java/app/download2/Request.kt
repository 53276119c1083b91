package app.download2

import java.io.Serializable

/**
 * One file to download: the url, the path it is written to and the headers sent with it. The id
 * comes from url and file, so the same pair is the same download.
 */
class Request(val url: String, val file: String) : Serializable {
    val id: Int = url.hashCode() * 31 + file.hashCode()

    var priority: Priority = Priority.NORMAL

    var networkType: NetworkType = NetworkType.ALL

    val headers: MutableMap<String, String> = mutableMapOf()

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }
}
