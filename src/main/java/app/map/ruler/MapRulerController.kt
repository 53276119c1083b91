/*
 * Runs a map measuring ruler, turning the map center into route points on a MeasurementLayer. When
 * the sector view is on, a HeadingArcLayer is centered on the last point. attach must come first:
 * it stores the view and presenter and registers for lifecycle events, and onDestroy drops both
 * layers again. Points are restored from the presenter in reloadPoints and written back to it on
 * pause and before the elevation screen. saveRoute hands them over only after a metadata dialog
 * returns its result. Button states are recomputed from the point count and the sector settings
 * after each change.
 */
package app.map.ruler

import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import android.graphics.Color
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings
import com.gardavio.artos.milchat.flow.map.tracks.info.RouteInfoFragment
import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackMetadataBottomSheetDialog
import app.extensions.toLocationModel
import app.map.format.TrackSummaryBuilder
import org.oscim.core.GeoPoint as GeoPoint2
import app.map.layers.HeadingArcLayer
import app.map.layers.MeasurementLayer
import app.analytics2.Logger
import org.oscim.map.Map as Map2
import map.marker.MarkerSymbolFactory
import org.oscim.android.MapView
import app.util2.addIfAbsent

/**
 * The ruler layer registers this object as its points listener in createRulerLayer, so
 * onPointsChanged only fires once showPath has created that layer.
 */
class MapRulerController : DefaultLifecycleObserver,
    MeasurementLayer.PointsListener {

    private var view: MapMeasureRulerView? = null
    private var presenter: MapMeasureRulerPresenter? = null

    private var rulerLayer: MeasurementLayer? = null
    private var sectorLayer: HeadingArcLayer? = null

    /* MeasurementLayer.PointsListener */
    override fun onPointsChanged(path: List<GeoPoint2>) {
        setPathOnMap(path)
        // Buttons are refreshed here only when exactly one point exists; addPoint, removePoint and
        // the reset paths call updateButtons themselves.
        if (rulerLayer?.getPoints()?.size == 1) updateButtons()
    }

    fun attach(
        mapMeasureRulerView: MapMeasureRulerView,
        mapMeasureRulerPresenter: MapMeasureRulerPresenter,
        lifecycle: Lifecycle
    ) {
        view = mapMeasureRulerView
        presenter = mapMeasureRulerPresenter
        // The lifecycle replays past states to a new observer, so onCreate can run inside this
        // call; view must already be set for its result listener to register.
        lifecycle.addObserver(this)
    }

    fun detach() {
        view = null
        presenter = null
        // Each layer is detached before its reference is dropped, so a later showPath or
        // updateSectorLayer builds fresh layers.
        rulerLayer?.onDetach()
        rulerLayer = null
        sectorLayer?.onDetach()
        sectorLayer = null
    }

    fun reloadPoints() {
        val points = presenter?.getPoints()?.map { GeoPoint2(it.latitude, it.longitude) }
        if (points.isNullOrEmpty()) return
        view?.showLoading()
        // An existing layer keeps its own points; the saved ones are only loaded into a new layer.
        if (rulerLayer == null) {
            showPath(points)
        }
        updateSectorLayer(points.last())
        updateButtons()
    }

    fun clearLayers() {
        val map = view?.getMap() ?: return

        presenter?.reset()

        // The layers leave the map, but the ruler layer instance survives with its points cleared,
        // so the next showPath reuses it.
        if (rulerLayer != null) map.layers().remove(rulerLayer)
        if (sectorLayer != null) map.layers().remove(sectorLayer)
        rulerLayer?.clearPoints()

        map.updateMap()
    }

    fun refreshPoints() {
        rulerLayer?.getPoints()?.let {
            if (it.isNotEmpty()) {
                showPath(it)
                updateSectorLayer(it.last())
            }
        }
    }

    fun resetToLastPoint() {
        // After the reset the path restarts from the current map center. For example, three
        // measured points become one point where the map is centered.
        clearLayers()

        val lastPoint = getLastPoint() ?: return
        showPath(listOf(lastPoint))

        updateSectorLayer(lastPoint)

        updateButtons()
    }

    fun refreshSectorAngle() {
        val sectorSettings = presenter?.getSectorViewSettings() ?: return
        // With no points in the layer, the new angle is not applied until a later refresh.
        val lastPoint = rulerLayer?.lastPoint ?: return
        sectorLayer?.let {
            it.setSweepAngle(sectorSettings.sectorAngle)
            it.setCenter(lastPoint)
            view?.getMap()?.updateMap()
        }
    }

    private fun showPath(points: List<GeoPoint2>) {
        if (points.isEmpty()) return
        val map = view?.getMap() ?: return
        val markerSymbolFactory = view?.getMarkerSymbolFactory() ?: return

        if (rulerLayer == null) {
            // The layer is created lazily and once per attach; it is reused after clearLayers.
            rulerLayer = createRulerLayer(map, markerSymbolFactory)
        }
        map.layers().addIfAbsent(rulerLayer)
        rulerLayer?.addPoints(points)
    }

    private fun setPathOnMap(
        path: List<GeoPoint2>
    ) {
        // Without an elevation provider no summary is shown at all
        val elevationProvider = view?.getElevationProvider() ?: return
        view?.setSummary(
            TrackSummaryBuilder.buildSummary(
                locations = path.map { p -> p.toLocationModel() },
                elevationMap = elevationProvider.takeIf { provider ->
                    provider.isReady()
                }
            )
        )
    }

    fun onButtonClick(button: RulerButton) {
        when (button) {
            RulerButton.ADD -> addPoint()
            RulerButton.REMOVE -> removePoint()
            RulerButton.CHART -> showElevation()
            RulerButton.SAVE -> saveRoute()
            RulerButton.SECTOR_ANGLE -> toggleSectorView()
        }
    }

    private fun toggleSectorView() {
        val sectorSettings = presenter?.getSectorViewSettings() ?: return

        // Only the enabled flag flips; the stored angle carries over unchanged.
        var newSectorSettings = SectorViewSettings(
            isSectorViewEnabled = !sectorSettings.isSectorViewEnabled,
            sectorAngle = sectorSettings.sectorAngle
        )

        val sectorLogEvent = if (newSectorSettings.isSectorViewEnabled) {
            AnalyticsEvent.mapEnableViewSector
        } else {
            AnalyticsEvent.mapdDisableViewSector
        }

        Analytics.logEvent(sectorLogEvent)

        presenter?.updateSectorViewSettings(newSectorSettings)

        // This passes null when there are no points, and updateSectorLayer then leaves the arc's
        // center as it was.
        updateSectorLayer(rulerLayer?.getPoints()?.lastOrNull())

        view?.getMap()?.updateMap()
        updateButtons()
    }

    private fun updateSectorLayer(lastPoint: GeoPoint2?) {
        val map = view?.getMap() ?: return
        val mapView = view?.getMapView() ?: return
        val sectorSettings = presenter?.getSectorViewSettings() ?: return

        // The arc layer is created only when first needed while enabled. Disabling later removes
        // it from the map but keeps the instance.
        if (sectorLayer == null && sectorSettings.isSectorViewEnabled) {
            sectorLayer = createSectorLayer(mapView, sectorSettings)
        }
        if (lastPoint != null) sectorLayer?.setCenter(lastPoint)
        if (sectorSettings.isSectorViewEnabled) {
            map.layers().addIfAbsent(sectorLayer)
        } else {
            map.layers().remove(sectorLayer)
        }
        view?.setSectorViewEnabled(sectorSettings.isSectorViewEnabled)
    }

    private fun updateButtons() {
        val pointsCount = rulerLayer?.getPoints()?.size ?: 0
        // SAVE and REMOVE need at least two points: with one point both are off, with two both are
        // on.
        view?.setButtonEnabled(RulerButton.SAVE, pointsCount > 1)
        view?.setButtonEnabled(RulerButton.REMOVE, pointsCount > 1)
        val sectorSettingsEnabled = presenter?.getSectorViewSettings()?.isSectorViewEnabled ?: false
        view?.setButtonEnabled(RulerButton.SECTOR_ANGLE, sectorSettingsEnabled)
        // With one point, CHART depends on whether the map center differs from it. A null
        // comparison (no map or no layer point) counts as false, and zero points always disables
        // it.
        val chartEnabled = pointsCount > 1 || (pointsCount == 1 && isLastPointNew() == true)
        view?.setButtonEnabled(RulerButton.CHART, chartEnabled)
    }

    /**
     * The "last point" here is the current map center, not the last point of the ruler layer.
     */
    private fun getLastPoint() = view?.getMap()?.getMapPosition()?.geoPoint

    // Half-transparent fill color paired with the opaque base color
    private fun getSectorColors(): Pair<Int, Int> {
        val color = getColor()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // Alpha 127 of 255 gives the fill roughly half opacity; the opaque color is returned
        // second for the outline argument.
        val alphaColor = Color.argb(127, red, green, blue)
        return Pair(alphaColor, color)
    }

    private fun getColor(): Int {
        // This falls back to a fixed color when the presenter or its color object is missing.
        val color = presenter?.getColorObject()?.color ?: Color.parseColor("#FF3830")
        Logger.log("getColor: color - $color")
        return color
    }

    private fun isLastPointNew() = getLastPoint()?.let { isPointDifferent(it) }
    private fun isPointDifferent(point: GeoPoint2) = rulerLayer?.lastPoint?.let { it != point }

    private fun addPoint() {
        val lastPoint = getLastPoint()
        // The center is skipped if it equals the last point. It is also skipped when the layer is
        // missing or empty, since isPointDifferent then yields null.
        if (lastPoint != null && isPointDifferent(lastPoint) == true) {
            rulerLayer?.appendPoint(lastPoint)
            sectorLayer?.setCenter(lastPoint)
            view?.getMap()?.updateMap()
            updateButtons()
        }
    }

    private fun removePoint() {
        // Buttons update before the recentring. If no point remains, the early return leaves the
        // arc and map untouched.
        rulerLayer?.removeLastPoint()
        updateButtons()

        val lastPoint = rulerLayer?.lastPoint ?: return
        sectorLayer?.setCenter(lastPoint)
        view?.getMap()?.updateMap()
    }

    private fun showElevation() {
        val pointsCount = rulerLayer?.getPoints()?.size ?: 0
        // With zero or one point, the map center is appended so the chart has more to show; for
        // example, one point becomes two.
        val append = pointsCount <= 1
        val lastPoint = getLastPoint() ?: return
        if (append) rulerLayer?.appendPoint(lastPoint)
        // The route info reads the points from the configuration: save them as a pause does.
        rulerLayer?.getPoints()?.let { path -> presenter?.savePoints(path.map { it.toLocationModel() }) }
        view?.showFragment(
            RouteInfoFragment.newInstance(
                section = RouteInfoFragment.Section.ELEVATION,
                action = RouteInfoFragment.Action.CREATE_ROUTE
            ),
            addToBackStack = false
        )
    }

    private fun saveRoute() {
        val path = rulerLayer?.getPoints() ?: return

        // Locations are captured now, so points added while the dialog is open are not part of the
        // saved route.
        val locations = path.map { p -> p.toLocationModel() }
        // The listener is registered before the dialog is shown so its result is not missed. The
        // returned code is passed on as actionMode.
        view?.setResultListener(
            requestKey = "request_create_save_update_route_key",
            onResult = { _, bundle ->
                val resultCode = bundle.getInt("result_create_save_update_route_key")
                Analytics.logEvent(AnalyticsEvent.saveRoute)
                presenter?.saveRoute(
                    actionMode = resultCode,
                    path = locations
                )
                view?.dismissView()
            }
        )

        view?.let { fragment ->
            val fragmentManager = fragment.getParentFragmentManager() ?: return
            // Showing a dialog after the fragment manager has saved its state would throw, so the
            // dialog is silently skipped then.
            if (!fragmentManager.isStateSaved) {
                TrackMetadataBottomSheetDialog.newInstance()
                    .show(fragmentManager, TrackMetadataBottomSheetDialog.tag)
            }
        }
    }

    private fun createRulerLayer(
        map: Map2,
        markerSymbolFactory: MarkerSymbolFactory
    ) = MeasurementLayer(
        map = map,
        markerSymbolCreator = markerSymbolFactory,
        scale = getColor()
    ).apply {
        setPointsListener(this@MapRulerController)
        setMode(MeasurementLayer.Mode.RULER)
    }

    private fun createSectorLayer(
        mapView: MapView,
        sectorSettings: SectorViewSettings
    ) = HeadingArcLayer(
        mapView,
        getSectorColors().first,
        getSectorColors().second
    ).apply {
        setSweepAngle(sectorSettings.sectorAngle)
    }

    /* DefaultLifecycleObserver */
    override fun onDestroy(owner: LifecycleOwner) {
        detach()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The listener is bound to owner's lifecycle, so it is removed when that owner is
        // destroyed; it needs view already set.
        view?.getChildFragmentManager()?.setFragmentResultListener(
            "measurement_save_result_key",
            owner
        ) { _, bundle ->
            Analytics.logEvent(AnalyticsEvent.routeCreateSave)
            Logger.log("setFragmentResultListener: MEASUREMENT_SAVE_RESULT_KEY")
            view?.dismissView()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Points are persisted on pause so reloadPoints can restore them into a new layer later.
        rulerLayer?.getPoints()?.map {
            it.toLocationModel()
        }?.let {
            presenter?.savePoints(it)
        }
    }

}
