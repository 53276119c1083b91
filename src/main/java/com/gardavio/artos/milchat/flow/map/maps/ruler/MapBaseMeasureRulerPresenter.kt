/*
 * Backs the map ruler with stored state. Each read and write of points, sector view settings and
 * colour goes straight to the configuration facade. A measured path saved as a route goes, with
 * its action mode, to the track use case. The presenter keeps no state of its own.
 */
package com.gardavio.artos.milchat.flow.map.maps.ruler

import app.geo.GeolocationPoint
import app.map.ruler.MapMeasureRulerPresenter
import app.model.color.ColoredRealmObject
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import domain.tracks.TrackUseCase
import javax.inject.Inject

/**
 * The ruler's points, sector settings and colour, kept in the user's configuration; a measured
 * path saved as a route goes into the route that the route dialog made.
 */
class MapBaseMeasureRulerPresenter : MapMeasureRulerPresenter {

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var trackUseCase: TrackUseCase

    /**
     * Field injection runs at construction, so both lateinit fields are set before any override
     * can read them.
     */
    init {
        ChatApp.appComponent.injectMapBaseMeasureRuler(this)
    }

    override fun getPoints(): List<GeolocationPoint> = configurationFacade.geoPoints

    override fun savePoints(points: List<GeolocationPoint>) = configurationFacade.setPoints(points)

    /**
     * Reset saves an empty point list through the same setter savePoints uses.
     */
    override fun reset() = configurationFacade.setPoints(emptyList())

    override fun getSectorViewSettings(): SectorViewSettings = configurationFacade.sectorViewSettings

    override fun updateSectorViewSettings(settings: SectorViewSettings) = configurationFacade.setSectorViewSettings(settings)

    override fun getColorObject(): ColoredRealmObject = configurationFacade.toolsSettings

    override fun saveRoute(actionMode: Int, path: List<GeolocationPoint>) = trackUseCase.replaceRoutePoints(actionMode, path)
}
