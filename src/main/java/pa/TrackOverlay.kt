package pa

import android.content.Context
import app.analytics2.ColorPalette
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import org.oscim.core.GeoPoint
import org.oscim.layers.PathLayer
import org.oscim.map.Map
import org.oscim.theme.styles.LineStyle

/** A track's line on the map, in the track's colour and line width. */
class TrackOverlay(map: Map, private val context: Context) : PathLayer(map, ColorPalette.colorAt(context, 0)) {

    fun setTrack(trackEntry: TrackEntry) {
        setStyle(LineStyle(ColorPalette.colorAt(context, trackEntry.colorResId), trackEntry.thickness))
        setPoints(trackEntry.points.map { GeoPoint(it.geoPoint.latitude, it.geoPoint.longitude) })
    }
}
