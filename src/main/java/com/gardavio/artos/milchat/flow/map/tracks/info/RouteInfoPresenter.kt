/*
 * Moxy presenter that loads, edits and saves route points, and reports each outcome to the view as
 * a toast. The points it exposes come from one of three sources, in this order: a track looked up
 * by id through TrackUseCase, the points of a TrackEntry given to it, or points kept in
 * ConfigurationFacade. Point edits build a new list and hand it to PointsDataStorage, whose
 * observers redraw. Dependencies are injected in the init block.
 */
package com.gardavio.artos.milchat.flow.map.tracks.info

import android.content.Context
import app.chat.share.ShareMessageSender
import app.elevation2.ElevationProvider2
import app.geo.GeolocationPoint
import app.analytics2.Logger
import app.mvp.base.MessageListener
import app.model.color.ColoredRealmObject
import app.view.track.TrackListView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import domain.tracks.TrackUseCase
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class RouteInfoPresenter
: MvpPresenter<TrackListView>(), MessageListener {

  // Injection runs during construction, so appComponent must already exist when the presenter is
  // created.
  init {
    ChatApp.appComponent.injectRouteInfo(this)
  }

  @Inject
  lateinit var userConfigurationManager: ConfigurationFacade

  @Inject
  lateinit var chatShareService: ShareMessageSender

  @Inject
  lateinit var routesService: TrackUseCase


  @Inject
  lateinit var context: Context

  // When set, the id takes priority over pointsList and trackEntry in loadTrack and
  // getRoutePoints.
  private var trackId: Int? = null

  private var trackEntry: TrackEntry? = null
  private var pointsList: List<GeolocationPoint>? = null
  fun clearAccount() {
    userConfigurationManager.clearUserData()
  }

  fun replaceTrackPoints(points: List<GeolocationPoint>) {
    trackId?.let {
      routesService.replaceRoutePoints(it, points)
      onWarningMessage(context.getString(R.string.track_saved))
    }
  }

  // Points go to the configuration only for a route that has neither a track id nor track entry
  // points.
  fun setPointsIfUnselected(pointList: List<GeolocationPoint>) {
    if (trackId == null && pointsList == null) {
      userConfigurationManager.setPoints(pointList)
    }
  }

  fun setTrackEntry(entry: TrackEntry) {
    this.trackEntry = entry
    // Copies latitude, longitude and altitude from each stored geoPoint into a plain
    // GeolocationPoint.
    pointsList = entry.points.map { point ->
      GeolocationPoint(
          point.geoPoint.latitude,
          point.geoPoint.longitude,
          point.geoPoint.altitude
      )
    }
  }

  fun setTrackId(id: Int) {
    trackId = id
  }

  fun setLocationPoint(point: GeolocationPoint) {
    chatShareService.setLocationSource(point)
    viewState.showEmpty()
  }

  fun shiftPointElevation(
      pointsDataStorage: PointsDataStorage,
      point: GeolocationPoint,
      elevationProvider: ElevationProvider2,
      shift: Double,
  ) {
    // indexOf compares by equality, so the first equal point wins if the list holds duplicates.
    val index = pointsDataStorage.points.indexOf(point)
    if (index == -1) {
      Logger.warning("shiftPointElevation: Selected point not in points list")
      return
    }

    // The new altitude is the resolved elevation plus the shift, not the old altitude plus the
    // shift. Example: resolved 120.0 with shift 5.0 gives 125.0.
    val shiftedPoint = point.copy(
        altitude = elevationProvider.resolveElevation(point, elevationProvider) + shift
    )
    val updatedList = pointsDataStorage.points.toMutableList().apply {
      this[index] = shiftedPoint
    }
    pointsDataStorage.updateAllPoints(updatedList)
    // Reselecting after the full refresh notifies observers again, so the edited point is
    // highlighted.
    pointsDataStorage.selectPoint(index)
    onWarningMessage(context.getString(R.string.altitude_point_shifted))
  }

  fun shiftAllPointsElevation(
      pointsDataStorage: PointsDataStorage,
      elevationProvider: ElevationProvider2,
      shift: Double,
  ) {
    // Each point gets its own resolved elevation plus the same shift.
    val updatedList = pointsDataStorage.points.map {
      it.copy(
          altitude = elevationProvider.resolveElevation(
              it,
              elevationProvider
          ) + shift)
    }
    pointsDataStorage.updateAllPoints(updatedList)
    onWarningMessage(context.getString(R.string.altitude_shifted))
  }

  fun resetAllPointsAltitude(pointsDataStorage: PointsDataStorage) {
    val updatedPoints = pointsDataStorage.points.map {
      it.copy(altitude = 0.0)
    }
    pointsDataStorage.updateAllPoints(updatedPoints)
    onWarningMessage(context.getString(R.string.altitude_reset))
  }

  fun getToolsSettingsColor(): ColoredRealmObject {
    return userConfigurationManager.toolsSettings
  }

  override fun onErrorMessage(message: String) {
    viewState.showErrorMessage(message)
  }

  override fun onWarningMessage(message: String) {
    Logger.debug("onSuccess: message - $message")
    viewState.showToastMessage(message)
  }

  fun updateRoutePoints(trackId: Int, points: List<GeolocationPoint>) {
    routesService.updateRoutePoints(trackId, points)
    onWarningMessage(context.getString(R.string.coords_updated))
  }

  override fun onFailed(message: String) {
    Logger.debug("onFailed: message - $message")
  }

  fun reversePoints(pointsDataStorage: PointsDataStorage) {
    // An empty list is left alone and no toast is shown.
    if (pointsDataStorage.points.isNotEmpty()) {
      val reversePoints = pointsDataStorage.points.toMutableList().apply { reverse() }
      pointsDataStorage.updateAllPoints(reversePoints)
      // After reversing, index 0 holds what was the last point.
      pointsDataStorage.selectPoint(0)
      onWarningMessage(context.getString(R.string.reversing_detected))
    }
  }

  fun updatePointLocation(
      pointsDataStorage: PointsDataStorage,
      elevationProvider: ElevationProvider2,
      index: Int,
      latitude: Double,
      longitude: Double,
  ) {
    if (index in pointsDataStorage.points.indices) {
      // The altitude starts at 0.0 and is then replaced by the elevation resolved for the new
      // coordinates.
      val point = GeolocationPoint(latitude, longitude, 0.0)
      point.altitude = elevationProvider.resolveElevation(point, elevationProvider)
      pointsDataStorage.updatePoint(index, point)
      onWarningMessage(context.getString(R.string.point_location_updated))
    }
  }

  // With a track id, the entry is fetched again and overwrites trackEntry, even with null. Without
  // an id, the entry given through setTrackEntry is shown.
  fun loadTrack() {
    trackId?.let {
      trackEntry = routesService.getTrack(trackId!!)
      trackEntry?.let { trackEntry ->
        viewState.showTrack(trackEntry)
      }
    } ?: run {
      trackEntry?.let { trackEntry ->
        viewState.showTrack(trackEntry)
      }
    }
  }

  fun getTrackEntry(): TrackEntry? = this@RouteInfoPresenter.trackEntry

  // With a track id, the points are read from the service on each call rather than cached.
  fun getRoutePoints(): List<GeolocationPoint>? {
    if (trackId != null) {
      // A selected track that can no longer be found yields no points
      return routesService.getTrack(trackId!!)?.points?.map { point ->
        GeolocationPoint(
            point.geoPoint.latitude,
            point.geoPoint.longitude,
            point.geoPoint.altitude
        )
      }
    }
    // The points from the last setTrackEntry win over the points stored in the configuration.
    return pointsList ?: userConfigurationManager.geoPoints
  }

  // Shading counts as enabled when at least one elevation map URL is configured.
  fun isElevationShadingEnabled(): Boolean {
    return userConfigurationManager.enabledElevationMapUrls.isNotEmpty()
  }
}
