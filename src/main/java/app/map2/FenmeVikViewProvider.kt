package app.map2

import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView

/**
 * Gives the button presenter the track mode button, which may be null, and the listener set for
 * each mode that uses one.
 */
interface FenmeVikViewProvider {

    fun getTrackButtonState(): FenmeVikButtonView.Listeners

    fun getRecordButtonState(): FenmeVikButtonView.Listeners

    fun getFenmeVikButtonView(): FenmeVikButtonView?

    fun getSendButtonState(): FenmeVikButtonView.Listeners

    fun getMeasurementButtonState(): FenmeVikButtonView.Listeners
}
