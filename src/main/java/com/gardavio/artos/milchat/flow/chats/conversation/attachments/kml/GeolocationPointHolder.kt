/*
 * Shows the routes and placed objects from a KML or KMZ attachment on a map screen built on the
 * measure-ruler base fragment. A factory puts the lists and a display type into the arguments.
 * onViewCreated reads them back before the base setup runs, sets the toolbar title and logs a
 * screen view. When the map is ready, routes are drawn as point layers and objects as one marker
 * layer, each filtered by the display type. onResume zooms to every shown point and then moves to
 * the last point drawn; the marker layer is kept so onDestroyView can unbind it.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml

import android.os.Bundle
import android.view.View
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.toMarker
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import compat.getParcelableListCompat
import app.binding.MapOverlayBinding
import app.extensions.makeInvisible
import geo.GeoPoint2
import app.analytics2.Analytics
import app.analytics2.ColorPalette
import app.map.layers.PointMarkerLayer
import app.map.layers.SpatialMarkerLayer
import map.marker.MarkerObjectItem

class GeolocationPointHolder : MapBaseMeasureRulerFragment() {

    private var routes: List<RouteFileDto> = emptyList()
    private var objects: List<ObjectFilePortedDto> = emptyList()
    /**
     * Set from the arguments. KML, KMZ and BOTH all show routes and objects, because the filters
     * below exclude something only for ROUTES or OBJECTS.
     */
    private lateinit var displayType: DisplayType
    /**
     * Last point of the most recently drawn route. onResume moves to it once and then clears it.
     */
    private var pendingPoint: GeoPoint2? = null
    /**
     * Held only so onDestroyView can unbind it. It stays null when no objects are shown.
     */
    private var markerLayer: SpatialMarkerLayer<MarkerObjectItem>? = null

    /**
     * The binding may be null, so the returned array can hold nulls.
     */
    override fun viewsToHide(binding: MapOverlayBinding?): Array<View?> {
        return arrayOf(
            binding?.icon15, binding?.icon3, binding?.temperatureButton, binding?.icon16
        )
    }

    private fun readArguments() {
        arguments?.let { bundle ->
            routes = bundle.getParcelableListCompat(ARG_ROUTES, RouteFileDto::class.java) ?: emptyList()
            objects = bundle.getParcelableListCompat(ARG_OBJECTS, ObjectFilePortedDto::class.java) ?: emptyList()
            // A missing value falls back to BOTH. A name that matches no constant makes valueOf
            // throw, and that is also caught and turned into BOTH.
            displayType = try {
                DisplayType.valueOf(
                    bundle.getString(ARG_DISPLAY_TYPE) ?: DisplayType.BOTH.name
                )
            } catch (e: Exception) {
                DisplayType.BOTH
            }
        }
        // Runs after displayType is assigned, because the title is chosen from it.
        setupTitle()
    }

    /**
     * ROUTES, BOTH and KML share one label; OBJECTS and KMZ each have their own.
     */
    private fun analyticsLabel(): String = when (displayType) {
        DisplayType.ROUTES -> "KML on map"
        DisplayType.OBJECTS -> "KML objects on map"
        DisplayType.BOTH -> "KML on map"
        DisplayType.KML -> "KML on map"
        DisplayType.KMZ -> "KMZ on map"
    }

    private fun setupTitle() {
        toolbarBinding().titleText.setText(
            when (displayType) {
                DisplayType.ROUTES -> getString(R.string.text_title_view_routes_on_the_map)
                DisplayType.OBJECTS -> getString(R.string.text_title_view_objects_on_the_map)
                DisplayType.BOTH -> getString(R.string.text_title_view_kml_on_the_map)
                DisplayType.KML -> getString(R.string.text_title_view_kml_on_the_map)
                DisplayType.KMZ -> getString(R.string.text_title_view_kmz_on_the_map)
            }
        )
        toolbarBinding().actionButton.makeInvisible()
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    fun addPolyline(points: List<GeoPoint2>, color: Int?) {
        // Callers must pass a non-empty list, since last() throws on an empty one. The point is
        // recorded before the context check, so it is kept even when no layer gets drawn.
        pendingPoint = points.last()
        val ctx = context ?: return
        val layer = PointMarkerLayer(
            mapView(), ctx, points, ColorPalette.colorFor(ctx, color)
        )
        mapView().overlays().add(layer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read before the base class setup, and the analytics label below also
        // depends on displayType.
        readArguments()
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            Analytics.logScreenView(it, analyticsLabel())
        }
        toolbarBinding().backButton.setOnClickListener(::onBackClicked)
    }

    override fun onMapReady() {
        super.onMapReady()
        addRouteLines()
        addObjectMarkers()
    }

    override fun onResume() {
        super.onResume()
        // Zooms to all shown points first. If a route was drawn, it then moves to that route's
        // last point and clears it, so later resumes only zoom.
        val allPoints = collectGeoPoints()
        if (allPoints.isNotEmpty())
            zoomToPoints(allPoints)

        val location = pendingPoint ?: return
        moveToLocation(
            LocationDto(location.latitude, location.longitude), false
        )
        pendingPoint = null
    }

    private fun collectGeoPoints(): List<GeoPoint2> {
        // Example: with ROUTES only the route points are kept. With KML, route points come first
        // and object points are appended after them.
        val routePoints = if (displayType != DisplayType.OBJECTS) {
            routes.flatMap { it.geoPoints }
        } else {
            emptyList()
        }
        val objectPoints = if (displayType != DisplayType.ROUTES) {
            objects.map { GeoPoint2(it.latitude, it.longitude) }
        } else {
            emptyList()
        }
        return routePoints + objectPoints
    }

    private fun addRouteLines() {
        if (displayType == DisplayType.OBJECTS) return
        routes.forEach { routeFileDto ->
            val geoPoints = routeFileDto.geoPoints
            if (geoPoints.isNotEmpty()) {
                addPolyline(geoPoints, routeFileDto.metadataDto.color)
            }
        }
    }

    private fun addObjectMarkers() {
        // With no objects no layer is created and markerLayer stays null. Otherwise the layer is
        // added hidden.
        if (displayType == DisplayType.ROUTES || objects.isEmpty()) return
        val markers = objects.map { it.toMarker() }
        val layer = SpatialMarkerLayer<MarkerObjectItem>(mapView(), markerListener())
        layer.setMarkers(markers)
        layer.setVisible(false)
        markerLayer = layer
        mapView().overlays().add(layer)
    }

    override fun onDestroyView() {
        // Released and cleared before the base class tears down the view, so a recreated view
        // builds a new layer.
        markerLayer?.unbind()
        markerLayer = null
        super.onDestroyView()
    }

    enum class DisplayType {
        ROUTES, OBJECTS, BOTH, KML, KMZ
    }

    companion object Factory {

        private const val ARG_ROUTES = "route_dto_list"
        private const val ARG_OBJECTS = "arg_objects"
        private const val ARG_DISPLAY_TYPE = "arg_display_type"

        fun create(
            routes: List<RouteFileDto>,
            objects: List<ObjectFilePortedDto>,
            kmz: Boolean
        ): GeolocationPointHolder {
            return GeolocationPointHolder().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_ROUTES, ArrayList(routes))
                    putParcelableArrayList(ARG_OBJECTS, ArrayList(objects))
                    // These strings equal the KMZ and KML constant names, so valueOf in
                    // readArguments maps them back.
                    putString(ARG_DISPLAY_TYPE, if (kmz) "KMZ" else "KML")
                }
            }
        }

        fun createForObjects(
            objects: List<ObjectFilePortedDto>
        ): GeolocationPointHolder {
            return GeolocationPointHolder().apply {
                arguments = Bundle().apply {
                    // No routes are stored here, so readArguments finds none and uses an empty
                    // list.
                    putParcelableArrayList(ARG_OBJECTS, ArrayList(objects))
                    putString(ARG_DISPLAY_TYPE, DisplayType.OBJECTS.name)
                }
            }
        }
    }
}
