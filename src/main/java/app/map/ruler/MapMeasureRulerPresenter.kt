package app.map.ruler

import app.geo.GeolocationPoint
import app.model.color.ColoredRealmObject
import com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings

/** Keeps the ruler's points and settings for [MapRulerController]. */
interface MapMeasureRulerPresenter {
    fun getPoints(): List<GeolocationPoint>
    fun savePoints(points: List<GeolocationPoint>)

    /** Forgets the saved points. */
    fun reset()
    fun getSectorViewSettings(): SectorViewSettings?
    fun updateSectorViewSettings(settings: SectorViewSettings)
    fun getColorObject(): ColoredRealmObject?

    /** Puts [path] into the route that the route dialog answered with ([actionMode]). */
    fun saveRoute(actionMode: Int, path: List<GeolocationPoint>)
}
