/*
 * Builds map addresses on the server base URL from ServerConfig, read on every call; e.g.
 * buildMapUrl(7, "zip") gives base + "/storage/maps/7.zip".
 */
package app.inject

import android.net.Uri
import server.ServerConfig
import javax.inject.Inject

class MapUrlBuilder @Inject constructor() {

    fun mapFileUri(id: Int): Uri {
        return Uri.parse("${ServerConfig.settings.url}/mapstore/v1/store/maps/$id/file")
    }

    fun buildMapUrl(id: Int, extension: String): String {
        return ServerConfig.settings.url + "$storageDir$id.$extension"
    }

    private val storageDir = "/storage/maps/"
}
