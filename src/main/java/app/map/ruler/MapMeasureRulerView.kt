package app.map.ruler

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elevation2.ElevationProvider2
import app.geo.MeasurementData
import map.marker.MarkerSymbolFactory
import org.oscim.android.MapView
import org.oscim.map.Map

/** The map screen that [MapRulerController] draws the ruler on; null where the screen has no view. */
interface MapMeasureRulerView {
    fun getMap(): Map?
    fun getMapView(): MapView?
    fun getMarkerSymbolFactory(): MarkerSymbolFactory?
    fun getElevationProvider(): ElevationProvider2?

    /** Shows the figures of the measured path. */
    fun setSummary(summary: MeasurementData)

    /** Shows the ruler's panel while saved points are laid out again. */
    fun showLoading()
    fun setSectorViewEnabled(enabled: Boolean)
    fun setButtonEnabled(button: RulerButton, enabled: Boolean)
    fun showFragment(fragment: Fragment, addToBackStack: Boolean)
    fun setResultListener(requestKey: String, onResult: (String, Bundle) -> Unit)

    /** Leaves the ruler. */
    fun dismissView()
    fun getParentFragmentManager(): FragmentManager?
    fun getChildFragmentManager(): FragmentManager?
}
