/*
 * Saves routes from a Uri, an object or a file, and loads a route from a file, possibly null.
 */
package app.track3

import android.net.Uri
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import java.io.File

interface RoutePresenter {

    fun saveRouteFromUri(uri: Uri)

    fun saveRoute(route: RouteFileDto, isOverwrite: Boolean = false)

    fun saveFile(file: File)

    fun loadRoute(file: File): RouteFileDto?
}
