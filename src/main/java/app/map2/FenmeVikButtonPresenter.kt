/*
 * Drives the track mode button on the map screen. Each select call finds the button through the
 * attached provider and sets its mode, adding a listener set for the modes that need one. attach
 * must be called first; until then selects do nothing and queries return defaults. Because the
 * presenter observes the lifecycle, onStart reapplies the button's current mode so its listeners
 * are set again. currentTypeOrdinal and selectByOrdinal let a caller store the mode as an int and
 * restore it.
 */
package app.map2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ui.animation.TrackMode

class FenmeVikButtonPresenter : DefaultLifecycleObserver {

    private var viewProvider: FenmeVikViewProvider? = null

    fun attach(mapFeaturedView: FenmeVikViewProvider, lifecycle: Lifecycle) {
        this.viewProvider = mapFeaturedView
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // If the button is absent or has no type, nothing is reapplied.
        viewProvider?.getFenmeVikButtonView()?.getType()?.let { dispatchState(it) }
    }

    private fun dispatchState(mode: TrackMode) {
        // Without an attached provider the call is ignored.
        val viewProvider = this.viewProvider ?: return
        when (mode) {
            TrackMode.TRACK_RECORDING_PAUSED -> {
                // Paused and active recording both use the track button listeners, while plain
                // TRACK uses the record button listeners.
                viewProvider.getFenmeVikButtonView()?.setModeWithListeners(mode, viewProvider.getTrackButtonState())
            }

            TrackMode.TRACK -> {
                viewProvider.getFenmeVikButtonView()?.setModeWithListeners(mode, viewProvider.getRecordButtonState())
            }

            TrackMode.SEND_GEODATA -> {
                viewProvider.getFenmeVikButtonView()?.setModeWithListeners(mode, viewProvider.getSendButtonState())
            }

            TrackMode.MEASUREMENT -> {
                viewProvider.getFenmeVikButtonView()?.setModeWithListeners(mode, viewProvider.getMeasurementButtonState())
            }

            TrackMode.TRACK_RECORDING -> {
                viewProvider.getFenmeVikButtonView()?.setModeWithListeners(mode, viewProvider.getTrackButtonState())
            }

            else -> {
                // Other modes, such as DEFAULT_SELECTED, change only the mode and get no
                // listeners.
                viewProvider.getFenmeVikButtonView()?.setMode(mode)
            }
        }
    }

    fun selectDefault() {
        dispatchState(TrackMode.DEFAULT_SELECTED)
    }

    /**
     * Falls back to DEFAULT's ordinal when no provider, button or type is available.
     */
    fun currentTypeOrdinal() = viewProvider?.getFenmeVikButtonView()?.getType()?.ordinal ?: TrackMode.DEFAULT.ordinal

    fun isSendGeodata() = viewProvider?.getFenmeVikButtonView()?.getType() == TrackMode.SEND_GEODATA


    fun isTrack() = viewProvider?.getFenmeVikButtonView()?.getType() == TrackMode.TRACK

    fun isTrackRecording() = viewProvider?.getFenmeVikButtonView()?.getType() == TrackMode.TRACK_RECORDING

    fun isTrackRecordingPaused() = viewProvider?.getFenmeVikButtonView()?.getType() == TrackMode.TRACK_RECORDING_PAUSED


    fun selectByOrdinal(typeOrdinal: Int) {
        // The ordinal must lie within TrackMode.values(), or an index exception is thrown; values
        // from currentTypeOrdinal satisfy this.
        dispatchState(TrackMode.values()[typeOrdinal])
    }

    fun selectSendGeodata() = dispatchState(TrackMode.SEND_GEODATA)
    fun selectTrack() = dispatchState(TrackMode.TRACK)
    fun selectTrackRecording() = dispatchState(TrackMode.TRACK_RECORDING)

    fun selectTrackRecordingPaused() = dispatchState(TrackMode.TRACK_RECORDING_PAUSED)

}
