/*
 * Drives the state of one map button through a view supplied at bind time. After bind stores the
 * view and registers for lifecycle events, queries read the button's current type, and select
 * calls go through applyButtonType, which pairs the type with an activity flag read from that
 * view. The current type is reapplied on each start so its flag is refreshed, and it can be saved
 * and restored as an ordinal. Before bind, queries return false or the DEFAULT ordinal and setters
 * do nothing.
 */
package com.gardavio.artos.milchat.flow.map.maps.main_map

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonType

class MapFenmeVikButtonDelegateImpl : DefaultLifecycleObserver {

    private var featuredView: MapFeaturedView? = null

    fun bind(mapFeaturedView: MapFeaturedView, lifecycle: Lifecycle) {
        featuredView = mapFeaturedView
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        featuredView?.buttonView?.type?.let(::applyButtonType)
    }

    /**
     * Falls back to the DEFAULT ordinal when no view or button is bound, so a saved value still
     * names a real entry.
     */
    fun getButtonTypeOrdinal(): Int {
        return featuredView?.buttonView?.type?.ordinal ?: FenmeVikButtonType.DEFAULT.ordinal
    }

    fun setDefaultSelected() = applyButtonType(FenmeVikButtonType.DEFAULT_SELECTED)

    fun isSendGeodata(): Boolean = featuredView?.buttonView?.type == FenmeVikButtonType.SEND_GEODATA

    fun isTrack(): Boolean = featuredView?.buttonView?.type == FenmeVikButtonType.TRACK

    fun isTrackRecording(): Boolean = featuredView?.buttonView?.type == FenmeVikButtonType.TRACK_RECORDING

    fun isTrackRecordingPaused(): Boolean = featuredView?.buttonView?.type == FenmeVikButtonType.TRACK_RECORDING_PAUSED

    /**
     * Indexes values() directly, so an ordinal outside 0 until the entry count throws instead of
     * being ignored.
     */
    fun setButtonTypeByOrdinal(ordinal: Int) = applyButtonType(FenmeVikButtonType.values()[ordinal])

    fun selectSendGeodata() = applyButtonType(FenmeVikButtonType.SEND_GEODATA)

    fun selectTrack() = applyButtonType(FenmeVikButtonType.TRACK)

    fun selectTrackRecording() = applyButtonType(FenmeVikButtonType.TRACK_RECORDING)

    fun selectTrackRecordingPaused() = applyButtonType(FenmeVikButtonType.TRACK_RECORDING_PAUSED)

    private fun applyButtonType(type: FenmeVikButtonType) {
        val mapView = featuredView ?: return
        // Five types get an activity flag from the view; any other type, such as DEFAULT or
        // DEFAULT_SELECTED, is set with no flag.
        when (type) {
            FenmeVikButtonType.SEND_GEODATA -> {
                mapView.buttonView?.setButtonState(
                    FenmeVikButtonType.SEND_GEODATA,
                    mapView.isSendGeodataActive()
                )
            }
            FenmeVikButtonType.TRACK -> {
                mapView.buttonView?.setButtonState(
                    FenmeVikButtonType.TRACK,
                    mapView.isTrackActive()
                )
            }
            FenmeVikButtonType.TRACK_RECORDING -> {
                mapView.buttonView?.setButtonState(
                    FenmeVikButtonType.TRACK_RECORDING,
                    mapView.isTrackRecordingActive()
                )
            }
            // The paused type is passed the same recording flag as TRACK_RECORDING.
            FenmeVikButtonType.TRACK_RECORDING_PAUSED -> {
                mapView.buttonView?.setButtonState(
                    FenmeVikButtonType.TRACK_RECORDING_PAUSED,
                    mapView.isTrackRecordingActive()
                )
            }
            FenmeVikButtonType.MEASUREMENT -> {
                mapView.buttonView?.setButtonState(
                    FenmeVikButtonType.MEASUREMENT,
                    mapView.isMeasurementActive()
                )
            }
            else -> mapView.buttonView?.setButtonState(type)
        }
    }
}
