/*
 * Manages the measuring ruler drawn over the map as a single MeasureRulerLayer. The layer gets its
 * color only through its constructor here, so a redraw or a color change removes the old layer and
 * builds a new one, copying the existing points across. The color comes from the presenter's
 * settings, with a fixed fallback. bind stores the presenter and view and caches the map and layer
 * set from the view. onDestroy clears only the presenter and view.
 */
package com.gardavio.artos.milchat.flow.map.maps

import toolsettings.LineSettings
import android.graphics.Color
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import mapview.MapView
import measurement.MeasureRulerLayer
import mapelements.MapLayers

internal class ToolsSettingsDelegateImpl : DefaultLifecycleObserver {

    private var presenter: ToolsSettingsPresenter? = null
    private var view: ToolsSettingsView? = null
    private var lineOverlay: MeasureRulerLayer? = null
    private var map: MapView? = null
    private var mapLayers: MapLayers? = null

    private val lineColor: Int
        get() {
            return presenter?.settings?.color ?: Color.parseColor("#FF3830") // TODO extract const colors
        }

    /**
     * Both callers remove the previous layer before calling this, which keeps one ruler on the
     * map.
     */
    private fun createLineOverlay(map: MapView, mapLayers: MapLayers): MeasureRulerLayer {
        val measureRulerLayer = MeasureRulerLayer(map, mapLayers, lineColor)
        map.layers.add(measureRulerLayer)
        return measureRulerLayer
    }

    private fun readViewState(view: ToolsSettingsView) {
        // These cached references serve onLineColorChanged, while refreshLineOverlay reads the map
        // fresh from the view.
        map = view.map
        mapLayers = view.mapLayers
    }

    fun bind(view: ToolsSettingsView,
             presenter: ToolsSettingsPresenter,
             lifecycle: Lifecycle) {

        this.presenter = presenter
        this.view = view
        lifecycle.addObserver(this)
        readViewState(view)
    }

    fun refreshLineOverlay() {
        val m = view?.map ?: return
        val mll = view?.mapLayers ?: return

        // Points are read before removal so they survive the rebuild.
        val existPoints = lineOverlay?.points
        if (lineOverlay != null) {
            m.layers?.remove(lineOverlay)
        }
        lineOverlay = createLineOverlay(view?.map ?: return, mll)
        // With no earlier points, for example on the first call, the new line starts with one
        // point at the map's current center.
        if (existPoints != null && existPoints.isNotEmpty()) {
            lineOverlay?.points = existPoints
        } else {
            lineOverlay?.addPoint(m.mapPosition.geoPoint)
        }
    }

    fun onLineWidthChanged(lineWidth: Int) {
        // The width goes to the view directly and is also saved through the presenter.
        view?.setLineWidth(lineWidth)
        presenter?.updateSettings(LineSettings(lineWidth))
    }

    fun onLineColorChanged(lineColor: Int) {
        // Settings are updated before the rebuild because the new layer's color comes from the
        // lineColor getter, which reads the presenter's settings.
        presenter?.updateSettings(LineSettings(lineColor))

        this.map?.layers?.remove(lineOverlay)

        val points = lineOverlay?.points
        // A new layer is built only when an old one existed, so with no ruler yet, changing the
        // color draws nothing.
        if (points != null) {
            val m = map ?: return
            val mll = mapLayers ?: return

            lineOverlay = createLineOverlay(m, mll)
            lineOverlay?.points = points
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // lineOverlay, map and mapLayers keep their references after this.
        presenter = null
        view = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
