/*
 * Bridges a screen's lifecycle to its FenmeVik button. attach stores the view provider and
 * subscribes to the lifecycle, onStart optionally refreshes the button, and onDestroy drops the
 * provider so later calls do nothing. The other methods switch the button into measurement mode,
 * reset it, or toggle individual buttons of its five-action state.
 */
package fenmevik

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.map.ruler.RulerButton
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonState
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView
import timber.log.Timber
import ui.animation.TrackMode

/**
 * Controls the [FenmeVikButtonView] of a screen.
 */
class FenmeVikButtonPresenter(private val refreshOnStart: Boolean) : DefaultLifecycleObserver {

    private var view: FenmeVikViewProvider? = null

    fun attach(view: FenmeVikViewProvider, lifecycle: Lifecycle) {
        this.view = view
        // The provider is stored first because adding an observer to an already started lifecycle
        // replays onStart, which reads the provider.
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        if (refreshOnStart) {
            view?.fenmeVikButtonView?.refresh()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // From here on, isMeasurementMode returns false and the other methods do nothing until
        // attach is called again.
        view = null
        super.onDestroy(owner)
    }

    /**
     * Makes [FenmeVikButtonView] to move in measurement mode.
     */
    fun enterMeasurementMode() {
        view?.let {
            val buttonView =
                    it.fenmeVikButtonView

            buttonView?.setMode(
                TrackMode.MEASUREMENT, it.getMeasurementButtonState())
        }
    }

    /**
     * Checks if [FenmeVikButtonView] in the measurement mode.
     */
    fun isMeasurementMode(): Boolean {
        return view?.fenmeVikButtonView?.type == TrackMode.MEASUREMENT
    }

    /**
     * Resets [FenmeVikButtonView] to a base state.
     */
    fun resetView() {
        view?.fenmeVikButtonView?.reset()
    }

    /**
     * Enables measurement control button.
     */
    fun enableButton(button: RulerButton) {
        setButtonEnabled(button, true)
    }

    /**
     * Disables measurement control button.
     */
    fun disableButton(button: RulerButton) {
        setButtonEnabled(button, false)
    }

    private fun setButtonEnabled(button: RulerButton, enabled: Boolean) {

        val viewMock = view?.fenmeVikButtonView?.fenmeVikButtonState as?  FenmeVikButtonState.FiveActionState

        val viewMock2 = view?.fenmeVikButtonView?.fenmeVikButtonState as?  FenmeVikButtonState.FiveActionState

        Timber.d("setMeasurementControlButtonEnabled: view - $viewMock, $viewMock2")

        // This local shadows the view property. It is non-null only when the button's current
        // state is FiveActionState; otherwise nothing changes.
        val view = view?.fenmeVikButtonView?.fenmeVikButtonState as?  FenmeVikButtonState.FiveActionState

        view?.let {
            // SAVE, REMOVE, ADD and CHART map to actions one to four through isEnabled.
            // SECTOR_ANGLE instead sets isActivated on action five.
            when (button) {
                RulerButton.SAVE -> it.buttonAction1Of5.isEnabled = enabled

                RulerButton.REMOVE -> it.buttonAction2Of5.isEnabled = enabled

                RulerButton.ADD -> it.buttonAction3Of5.isEnabled = enabled

                RulerButton.SECTOR_ANGLE ->
                       it.buttonAction5Of5.isActivated = enabled
                RulerButton.CHART -> it.buttonAction4Of5.isEnabled = enabled
            }
        }
    }
}
