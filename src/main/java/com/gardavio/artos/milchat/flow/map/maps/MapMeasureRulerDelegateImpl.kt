/*
 * Runs a measuring-ruler mode on the map. A MeasureRulerLayer holds points taken from the current
 * map centre, and an optional SectorLayer draws a sector around the last point. attach must come
 * before the lifecycle callbacks. onPause hands the points to the presenter, restoreMeasurement
 * reads them back, and onDestroy releases the view, presenter and both layers. As the ruler
 * layer's path listener, the delegate rebuilds the view's route path on each path change. Saving
 * opens a metadata dialog, and its result passes the route id and points to the presenter.
 */
package com.gardavio.artos.milchat.flow.map.maps

import android.graphics.Color
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.flow.map.tracks.info.RouteInfoFragment
import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackMetadataBottomSheetDialog
import com.gardavio.artos.milchat.model.SectorViewSettings
import app.analytics2.Analytics as AnalyticsTracker
import app.analytics2.Analytics.AnalyticsEvent as MessageType
import com.gardavio.artos.milchat.util.app.RoutePointConverter
import geo.LatLng
import layerutil.addLayer
import logging.LogUtils
import mapcore.Map
import mapobjects.MeasureStyle
import org.oscim.android.MapView
import routing.RouteUtils
import ruler.MeasureRulerLayer
import ruler.SectorLayer

class MapMeasureRulerDelegateImpl : DefaultLifecycleObserver, MeasureRulerLayer.PathListener {

    private var view: MapMeasureRulerView? = null
    private var presenter: MapMeasureRulerPresenter? = null

    /**
     * Created lazily by showMeasureLayer and reused afterwards. clearLayers takes it off the map
     * and empties it but keeps the reference, which lets addPointsFromLayer show it again.
     */
    private var measureLayer: MeasureRulerLayer? = null
    /**
     * Only created while the sector view is enabled. After that it is added to or removed from the
     * map as the setting changes.
     */
    private var sectorLayer: SectorLayer? = null


    fun attach(
        mapMeasureRulerView: MapMeasureRulerView,
        mapMeasureRulerPresenter: MapMeasureRulerPresenter,
        lifecycle: Lifecycle,
    ) {
        this.view = mapMeasureRulerView
        this.presenter = mapMeasureRulerPresenter
        lifecycle.addObserver(this)
    }

    /**
     * After this runs, every method that reads view, presenter or the layers returns early through
     * its null checks.
     */
    fun release() {
        this.view = null
        this.presenter = null

        measureLayer?.i()
        measureLayer = null

        sectorLayer?.i()
        sectorLayer = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The listener is bound to the owner's lifecycle, so a save result leads to the analytics
        // event and the view closing only while the owner is active.
        view?.getFragmentManager()?.setFragmentResultListener(
            "measurement_save_result_key",
            owner
        ) { _, _ ->
            AnalyticsTracker.track(MessageType.routeCreateSave)
            LogUtils.log("setFragmentResultListener: MEASUREMENT_SAVE_RESULT_KEY")
            view?.close()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Points are converted to route points so the presenter can store them; restoreMeasurement
        // converts them back.
        measureLayer?.points?.let { points ->
            presenter?.savePoints(points.map { RoutePointConverter.toRoutePoint(it) })
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
        super.onDestroy(owner)
    }

    /***
     * Shows the points of the existing measure layer again
     */
    fun addPointsFromLayer() {
        val restoredPoints = measureLayer?.points
        // Re-shows the points the layer already holds and re-centres the sector on the last of
        // them.
        if (!restoredPoints.isNullOrEmpty()) {
            showMeasureLayer(restoredPoints)
            updateSectorLayer(restoredPoints.last())
        }
    }

    /***
     * Restores the measurement from the points kept by the presenter
     */
    fun restoreMeasurement() {
        val restoredPoints = presenter?.getPoints()?.map { RoutePointConverter.fromRoutePoint(it) }
        if (!restoredPoints.isNullOrEmpty()) {
            view?.hideEmptyState()

//            the layer is only created when there is none yet
            if (measureLayer == null) {
                showMeasureLayer(restoredPoints)
            }
            // The sector and buttons are refreshed even when the layer already existed and was not
            // repopulated.
            updateSectorLayer(restoredPoints.last())
            updateButtons()
        }
    }


    fun startMeasurement() {
        // Any previous measurement is cleared first, so if the map position is unknown the map
        // ends up with no ruler at all.
        clearLayers()
        val geoPoint = getLastPoint() ?: return
        showMeasureLayer(listOf(geoPoint))
        updateSectorLayer(geoPoint)
        updateButtons()
    }

    fun onButtonClicked(button: MapButtonId) {
        when (button) {
            MapButtonId.ADD -> {
                addCurrentPoint()
            }
            MapButtonId.REMOVE -> {
                removeLastPoint()
            }
            MapButtonId.CHART -> {
                showElevationChart()
            }
            MapButtonId.SECTOR_ANGLE -> {
                toggleSectorView()
            }
            MapButtonId.SAVE -> {
                saveRoute()
            }
            else -> {}
        }
    }

    private fun toggleSectorView() {
        val presenter = presenter ?: return
        val currentSettings = presenter.getSectorSettings() ?: return

        val enabled = currentSettings.isSectorViewEnabled
        // Only the enabled flag flips; the angle is carried over unchanged.
        val newSettings = SectorViewSettings(
            isSectorViewEnabled = !enabled,
            sectorAngle = currentSettings.sectorAngle
        )

        AnalyticsTracker.track(
            if (newSettings.isSectorViewEnabled) {
                MessageType.mapEnableViewSector
            } else {
                MessageType.mapdDisableViewSector
            }
        )

        presenter.setSectorSettings(newSettings)
        // With no points the centre stays as it was, because updateSectorLayer skips setCenter for
        // null.
        updateSectorLayer(measureLayer?.points?.lastOrNull())
        view?.map?.updateMap()
        updateButtons()
    }

    override fun onPathChanged(path: List<LatLng>) {
        updatePathPoints(path)
        val measurePoints = measureLayer?.points
        // With exactly one point, whether CHART is enabled depends on the map centre differing
        // from that point, so the buttons are refreshed here.
        if (measurePoints != null && measurePoints.size == 1) {
            updateButtons()
        }
    }

    fun clearLayers() {
        val theView = view ?: return
        val map = theView.map ?: return
        // Stored points are cleared through the presenter before both layers come off the map.
        presenter?.clearMeasure()
        measureLayer?.let(map.layers()::remove)
        sectorLayer?.let(map.layers()::remove)
        measureLayer?.clear()
        map.updateMap()
    }

    /**
     * Does nothing unless settings, a current ruler point and an existing sector layer are all
     * present.
     */
    fun updateSectorAngle() {
        val presenter = presenter ?: return
        val settings = presenter.getSectorSettings() ?: return
        val layer = measureLayer ?: return
        val center = layer.getCurrent() ?: return
        val sector = sectorLayer ?: return

        sector.apply {
            sectorAngle = settings.sectorAngle
            setCenter(center)
        }
        view?.map?.updateMap()
    }

    private fun updateButtons() {
        // For example, with one point SAVE and REMOVE are disabled and CHART is enabled only if
        // the map centre has moved off that point. With zero points CHART is disabled.
        // SECTOR_ANGLE follows the setting, not the point count.
        val pointsSize = measureLayer?.points?.size ?: 0
        view?.setButtonEnabled(MapButtonId.SAVE, (pointsSize > 1))
        view?.setButtonEnabled(MapButtonId.REMOVE, (pointsSize > 1))

        view?.setButtonEnabled(
            MapButtonId.SECTOR_ANGLE,
            (presenter?.getSectorSettings()?.isSectorViewEnabled == true)
        )

        view?.setButtonEnabled(
            MapButtonId.CHART, (pointsSize > 1 || (pointsSize == 1 && isPointChanged() == true))
        )
    }


    private fun showMeasureLayer(points: List<LatLng>) {
        if (points.isEmpty()) return
        val map = view?.map ?: return
        val style = view?.measureStyle ?: return
        if (measureLayer == null) {
            measureLayer = createMeasureLayer(map, style)
        }
        addLayer(map.layers(), measureLayer)
        // Replaces whatever points the layer held with the given list.
        measureLayer?.setPoints(points)
    }

    private fun updateSectorLayer(center: LatLng?) {
        val map = view?.map ?: return
        val mapView = view?.mapView ?: return
        val settings = presenter?.getSectorSettings() ?: return

        // The layer is created only when enabled, and the centre is applied only for a non-null
        // point.
        if (sectorLayer == null && settings.isSectorViewEnabled) {
            sectorLayer = createSectorLayer(mapView, settings)
        }

        if (center != null) {
            sectorLayer?.setCenter(center)
        }

        if (settings.isSectorViewEnabled) {
            addLayer(map.layers(), sectorLayer)
        } else {
            map.layers().remove(sectorLayer)
        }

        view?.setSectorViewEnabled(settings.isSectorViewEnabled)
    }

    private fun createMeasureLayer(map: Map, style: MeasureStyle): MeasureRulerLayer {
        return MeasureRulerLayer(
            map,
            style,
            this.getColor()
        ).apply {
            listener = this@MapMeasureRulerDelegateImpl
        }
    }

    private fun createSectorLayer(mapView: MapView, settings: SectorViewSettings): SectorLayer {
        // The first colour keeps the configured RGB with alpha forced to 127, about half opacity;
        // the second is the configured colour unchanged.
        return SectorLayer(mapView, getSectorColors().first, getSectorColors().second).apply {
            sectorAngle = settings.sectorAngle
        }
    }

    private fun updatePathPoints(points: List<LatLng>) {
        val routeOptions = view?.routeOptions ?: return
        // Options that are not valid are passed as null to the path builder.
        val options = routeOptions.takeIf { it.isValid }
        val path = RouteUtils.buildPath(points.map(RoutePointConverter::toRoutePoint), options)
        view?.setPath(path)
    }

    private fun getSectorColors(): Pair<Int, Int> {
        val color = getColor()

        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        val colorAlpha = Color.argb(
            127,
            r,
            g,
            b
        )

        return Pair(colorAlpha, color)
    }

    private fun getColor(): Int {
        // The fixed colour is used when there is no presenter or it has no colour config.
        val value = presenter?.getColorConfig()?.color ?: Color.parseColor("#FF3830")
        LogUtils.log("getColor: color - $value")
        return value
    }

    private fun getLastPoint(): LatLng? {
        return view?.map?.mapPosition?.geoPoint
    }

    /**
     * Returns null when the map position or the ruler's current point is missing; updateButtons
     * treats null as unchanged.
     */
    private fun isPointChanged(): Boolean? {
        val rawPoint = getLastPoint() ?: return null
        return isPointDifferent(rawPoint)
    }

    private fun isPointDifferent(rawPoint: LatLng): Boolean? {
        val current = measureLayer?.getCurrent() ?: return null
        return current != rawPoint
    }

    private fun addCurrentPoint() {
        // Without a ruler layer or current point, isPointDifferent yields null, so points are only
        // appended once a measurement has been started or restored.
        val rawPoint = getLastPoint() ?: return
//        do not add point next to existing with same location
        if (isPointDifferent(rawPoint) == true) {
            measureLayer?.addPoint(rawPoint)
            sectorLayer?.setCenter(rawPoint)
            view?.map?.updateMap()
            updateButtons()
        }
    }

    private fun showElevationChart() {
        val size = measureLayer?.points?.size ?: 0
        // With fewer than two points the current map position is added to the path
        val shouldAddPoint = size <= 1

        // Without a known map position the chart is not opened, and no point is added.
        val point = getLastPoint() ?: return

        if (shouldAddPoint) {
            // Unlike addCurrentPoint, this appends the map centre even when it equals the current
            // point.
            measureLayer?.addPoint(point)
        }
        view?.showInfo(
            RouteInfoFragment.newInstance(
                RouteInfoFragment.Tab.ELEVATION,
                RouteInfoFragment.Mode.CREATE_ROUTE,
            ), animated = false
        )
    }

    private fun removeLastPoint() {
        // Buttons are refreshed before re-centring, so when no point remains the sector and map
        // are simply left as they were.
        measureLayer?.removeLast()
        updateButtons()
        val curPoint = measureLayer?.getCurrent() ?: return
        sectorLayer?.setCenter(curPoint)
        view?.map?.updateMap()
    }

    private fun saveRoute() {
        val layer = measureLayer ?: return
        val points = layer.points ?: return
        // The route points are captured now, so the saved route holds the points present when SAVE
        // was pressed.
        val routePoints = points.map(RoutePointConverter::toRoutePoint)
        val hostView = view ?: return

        fun showAttributesDialog() {
            // The listener is registered before the dialog is shown. The result carries the new
            // route id as an int, which is passed to the presenter with the captured points.
            hostView.setFragmentResultListener(
                requestKey = "request_create_save_update_route_key",
            ) { _, bundle ->
                val routeId =
                    bundle.getInt("result_create_save_update_route_key")

                AnalyticsTracker.track(MessageType.saveRoute)
                presenter?.saveRoute(routeId, routePoints)
                view?.close()
            }

            val fm = hostView.getParentFragmentManager()
            // When the parent fragment manager is missing or has already saved its state, the
            // dialog is not shown, but the listener stays registered.
            if (fm == null || fm.isStateSaved) return

            TrackMetadataBottomSheetDialog.newInstance().show(
                fm,
                TrackMetadataBottomSheetDialog.TAG,
            )
        }

        showAttributesDialog()
    }

}
