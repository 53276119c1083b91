/*
 * Shows one stored track on the shared map screen, with a back button over it and several of the
 * map's own buttons hidden. newInstance puts the track id into the arguments, and every onResume
 * reads it and asks the presenter to load the track. The presenter calls back into showTrack,
 * which centers the map on the first point and swaps in a fresh track overlay. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.gardavio.artos.milchat.flow.map.maps.track

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import b9.TrackMapView
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import android.widget.Toast
import com.gardavio.artos.milchat.widget.TemperatureMapButton
import moxy.presenter.InjectPresenter
import app.resources2.ViewIds
import pa.TrackOverlay
import r7.TrackMapBinding

class TrackMapFragment : MapFirstFragment(), TrackMapView {

    @InjectPresenter
    lateinit var presenter: TrackMapPresenter

    private var binding: TrackMapBinding? = null
    /**
     * The overlay now on the map, kept so the next showTrack can take it off before adding a new
     * one.
     */
    private var trackOverlay: TrackOverlay? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because binding is null then.
     */
    private fun requireBinding() = binding!!

    override fun showTrack(trackEntry: TrackEntry, centerByFirstPoint: Boolean) {
        if (centerByFirstPoint) {
            // A null first point, or a point without a geoPoint, leaves the map center where it
            // is.
            val firstPointLocation = trackEntry.points[0]?.geoPoint
            if (firstPointLocation != null) {
                focusMapCenterOnLocation(
                    LocationDto(firstPointLocation.latitude, firstPointLocation.longitude),
                    zoomIn = false
                )
            }
        }
        // With no context, no overlay is drawn. Otherwise the old overlay is removed first, so
        // repeated loads (one per onResume) never stack overlays.
        context?.let { context ->
            trackOverlay?.let { map().layers().remove(it) }
            val overlay = TrackOverlay(map(), context)
            trackOverlay = overlay
            overlay.setTrack(trackEntry)
            map().layers().add(overlay)
            map().updateMap(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TrackMapBinding.inflate(inflater, container, false)
        // The map screen's own views lie under the track map's back button.
        requireBinding().root.addView(super.onCreateView(inflater, requireBinding().root, savedInstanceState), 0)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume re-centers on the first point every time the screen comes back.
        // A missing key reads as 0.
        val args = arguments
        if (args != null) {
            val trackId = args.getInt("route_id")
            presenter.loadTrack(trackId, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add click listeners
        requireBinding().backButton.setOnClickListener { activity?.onBackPressed() }

        // Hide map buttons
        listOf(
            requireView().findViewById<ImageView>(ViewIds.track),
            requireView().findViewById<ImageView>(ViewIds.broadcast_geolocation),
            requireView().findViewById<ImageView>(ViewIds.measure),
            requireView().findViewById<TemperatureMapButton>(ViewIds.weather)
        ).forEach { it?.visibility = View.GONE }
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    companion object Factory {
        private fun createFragment(): TrackMapFragment {
            return TrackMapFragment()
        }

        fun newInstance(trackId: Int): TrackMapFragment {
            val fragment = createFragment()
            val args = Bundle()
            // This key must match the one onResume reads.
            args.putInt("route_id", trackId)
            fragment.arguments = args
            return fragment
        }
    }
}
