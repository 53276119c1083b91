/*
 * Drives the measurement button panel of a MapMeasureView. A host calls attach with the view and a
 * lifecycle, then toggles single buttons, clears the panel, or switches it into measurement mode.
 * Each call reads the panel again through the held view. Calls made before attach or after destroy
 * do nothing, and isMeasurementMode reports false.
 */
package com.gardavio.artos.milchat.flow.map.maps.ruler

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.flow.map.maps.MapButtonId
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonState
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonType
import app.analytics2.Logger
import mapview.MapMeasureView

internal class MapMeasureRulerFenmeVikDelegateImpl(private val hideOnStart: Boolean) : DefaultLifecycleObserver {

    private var view: MapMeasureView? = null

    private val mapView
        get() = view

    /**
     * Null unless the panel's current state is the measurement variant, so button updates made in
     * any other mode are dropped.
     */
    private val measurementButtonState
        get() = mapView?.fenmeVikButtonView()?.fenmeVikButtonState
            ?.let { it as? FenmeVikButtonState.MeasurementButtonState }

    private fun updateButtonState(buttonId: MapButtonId, buttonEnabled: Boolean) {
        Logger.log("setMeasurementControlButtonEnabled: view - ${measurementButtonState}, ${measurementButtonState}")

        measurementButtonState?.run {
            when (buttonId) {
                MapButtonId.SAVE -> saveButton().isEnabled = buttonEnabled
                MapButtonId.REMOVE -> removeButton().isEnabled = buttonEnabled
                MapButtonId.ADD -> addButton().isEnabled = buttonEnabled
                // The sector-angle button is toggled through isActivated rather than isEnabled, so
                // disabling it here only clears its activated state.
                MapButtonId.SECTOR_ANGLE -> sectorAngleButton().isActivated = buttonEnabled
                MapButtonId.CHART -> chartButton().isEnabled = buttonEnabled
                else -> {}
            }
        }
    }


    /**
     * Must come before the other calls; once registered as an observer, this object shows the
     * panel on start and drops the view on destroy.
     */
    fun attach(mapView: MapMeasureView, lifecycle: Lifecycle) {
        view = mapView
        lifecycle.addObserver(this)
    }

    fun disableButton(buttonId: MapButtonId) {
        updateButtonState(buttonId, false)
    }

    fun enableButton(buttonId: MapButtonId) {
        updateButtonState(buttonId, true)
    }

    fun clearMeasurement() {
        mapView?.fenmeVikButtonView()?.reset()
    }

    fun isMeasurementMode(): Boolean {
        return mapView?.fenmeVikButtonView()?.type == FenmeVikButtonType.MEASUREMENT
    }

    fun enterMeasurementMode() {
        val v = mapView ?: return
        v.fenmeVikButtonView()?.showType(FenmeVikButtonType.MEASUREMENT, v.mapProviderType())
    }


    /**
     * With hideOnStart true, the panel is left as it is at each start.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!hideOnStart) {
            mapView?.fenmeVikButtonView()?.show()
        }
    }

    /**
     * Clearing the view means no reference to it is kept past destroy, and later calls become
     * no-ops.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        view = null
        super.onDestroy(owner)
    }

}
