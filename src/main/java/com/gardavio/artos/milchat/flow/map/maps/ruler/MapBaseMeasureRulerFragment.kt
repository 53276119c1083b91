package com.gardavio.artos.milchat.flow.map.maps.ruler

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elevation2.ElevationProvider2
import app.extensions.formatDistance
import app.extensions.mainActivity
import app.geo.GeolocationPoint
import app.geo.MeasurementData
import app.map.ruler.MapMeasureRulerView
import app.map.ruler.MapRulerController
import app.map.ruler.RulerButton
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.map.maps.MapBaseFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView
import fenmevik.FenmeVikButtonPresenter
import fenmevik.FenmeVikViewProvider
import map.marker.MarkerSymbolFactory
import org.oscim.android.MapView
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint
import org.oscim.core.MapPosition
import org.oscim.map.Map

/**
 * A map screen with the ruler. [onMapReady] runs once the map view is set up, for the screen to
 * add its layers. The ruler button puts the main screen's mode button into measurement mode and
 * starts a ruler at the map's centre: the line runs from the last point to the centre, the mode
 * button's actions add the centre as a point, remove the last one, save the path as a route, show
 * its elevation or toggle the sector; the measure panel shows the path's length. As the map moves,
 * the overlay's panels show its zoom level, its centre in the app's coordinate system and the
 * height there where an elevation map is on ([onMapMoved]).
 */
open class MapBaseMeasureRulerFragment : MapBaseFragment(), MapMeasureRulerView, FenmeVikViewProvider {

    private val ruler = MapRulerController()
    private val modeButton = FenmeVikButtonPresenter(false)
    private var markerSymbolFactory: MarkerSymbolFactory? = null
    private var elevationProvider: ElevationProvider2? = null
    // The maps manager opens over the map: the elevation maps switched on there are read when the screens over the map change.
    private val reloadElevation = FragmentManager.OnBackStackChangedListener { elevationProvider?.reload() }

    open fun onMapReady() {
    }

    /** Centres the map on [location]; with [zoomIn] the map zooms in to at least the default level. */
    fun moveToLocation(location: LocationDto, zoomIn: Boolean) {
        val position = map().mapPosition
        position.setPosition(location.latitude, location.longitude)
        if (zoomIn && position.zoom < DEFAULT_ZOOM) position.setZoom(DEFAULT_ZOOM.toDouble())
        map().mapPosition = position
    }

    /** Fits the map to the box around [points]. */
    fun setLocations(points: List<GeoPoint>) {
        val position = map().mapPosition
        position.setByBoundingBox(BoundingBox(points), map().width, map().height)
        map().mapPosition = position
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        markerSymbolFactory = MarkerSymbolFactory(requireContext())
        elevationProvider = ElevationProvider2.create()
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(reloadElevation)
        ruler.attach(this, MapBaseMeasureRulerPresenter(), viewLifecycleOwner.lifecycle)
        modeButton.attach(this, viewLifecycleOwner.lifecycle)
        view.findViewById<View>(R.id.map_ruler_button)?.setOnClickListener {
            if (modeButton.isMeasurementMode()) dismissView() else startRuler()
        }
        if (modeButton.isMeasurementMode()) ruler.reloadPoints()
        map().events.bind(Map.UpdateListener { event, position -> if (event != Map.UPDATE_EVENT) onMapMoved(position) })
        onMapReady()
    }

    override fun onDestroyView() {
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(reloadElevation)
        super.onDestroyView()
    }

    /** Runs each time the map's position changes. */
    open fun onMapMoved(position: MapPosition) {
        val overlay = overlayBinding ?: return
        val centre = GeolocationPoint(position.latitude, position.longitude)
        overlay.zoomButton.showZoomLevel(position.zoomLevel)
        overlay.coordinatePanel.text = ChatApp.appComponent.messageStore.formatCurrent(centre)
        overlay.heightPanel.showHeight(elevationProvider?.takeIf { it.isReady() }?.elevationAt(centre.latitude, centre.longitude))
    }

    private fun startRuler() {
        modeButton.enterMeasurementMode()
        showLoading()
        ruler.resetToLastPoint()
    }

    override val fenmeVikButtonView: FenmeVikButtonView?
        get() = activity?.findViewById(R.id.featured_map_btn)

    // The five-action state calls its fourth listener from the sector button and its fifth from
    // the chart button.
    override fun getMeasurementButtonState() = FenmeVikButtonView.Listeners(
        onAction1Click = { ruler.onButtonClick(RulerButton.SAVE) },
        onAction2Click = { ruler.onButtonClick(RulerButton.REMOVE) },
        onAction3Click = { ruler.onButtonClick(RulerButton.ADD) },
        onAction4Click = { ruler.onButtonClick(RulerButton.SECTOR_ANGLE) },
        onAction5Click = { ruler.onButtonClick(RulerButton.CHART) },
    )

    override fun getMap(): Map? = mapView()?.map()

    override fun getMapView(): MapView? = mapView()

    override fun getMarkerSymbolFactory(): MarkerSymbolFactory? = markerSymbolFactory

    override fun getElevationProvider(): ElevationProvider2? = elevationProvider

    override fun setSummary(summary: MeasurementData) {
        overlayBinding?.measurePanel?.text = formatDistance(summary.totalDistance, requireContext(), 2)
    }

    override fun showLoading() {
        overlayBinding?.measurePanel?.visibility = View.VISIBLE
    }

    // The mode button's sector action shows the state (setButtonEnabled SECTOR_ANGLE).
    override fun setSectorViewEnabled(enabled: Boolean) {
    }

    override fun setButtonEnabled(button: RulerButton, enabled: Boolean) {
        if (enabled) modeButton.enableButton(button) else modeButton.disableButton(button)
    }

    override fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        mainActivity()?.openFragment(fragment, addToBackStack)
    }

    override fun setResultListener(requestKey: String, onResult: (String, Bundle) -> Unit) {
        parentFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner, onResult)
    }

    override fun dismissView() {
        modeButton.resetView()
        ruler.clearLayers()
        overlayBinding?.measurePanel?.visibility = View.GONE
    }
}
