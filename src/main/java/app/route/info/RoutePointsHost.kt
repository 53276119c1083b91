/*
 * Callbacks a route-points view needs from its host: context, edit mode, the point storage and
 * selecting a point.
 */
package app.route.info

import android.content.Context
import com.gardavio.artos.milchat.flow.map.tracks.info.PointsDataStorage

interface RoutePointsHost {
    fun getContext(): Context

    fun isEditable(): Boolean

    fun getTracksInfo(): PointsDataStorage

    fun selectPoint(index: Int)
}
