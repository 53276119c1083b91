/*
 * Contract between the elevation chart presenter and its UI: the presenter side handles point
 * selection, manual mode and data reloads, while Callbacks is what the UI implements to show or
 * clear the selected point and toggle manual controls.
 */
package chartview

import common.ValuePair
import app.geo.GeolocationPoint
import elevation.view.AltitudePoint

interface ElevationChartView {
    interface Callbacks {
        fun setManualControls(enable: Boolean)
        fun showSelectedPoint(point: AltitudePoint)
        fun hideSelection()

        fun clearSelection()
        fun markPoint(point: GeolocationPoint, mark: Boolean)
    }

    val isManualMode: Boolean

    fun getSelectedPointInfo(): ValuePair<GeolocationPoint, Int>?

    fun restoreSelection()
    fun refresh()
    fun selectPoint(point: AltitudePoint)
    fun selectIndex(index: Int)
    fun enterManualMode(onPoint: AltitudePoint)
    fun exitManualMode(): Boolean

    fun onPointCountChanged(pointCount: Int)
    fun onRangeChanged(rangeKm: Int)

    fun restoreSelectedPoint()
    fun detach()
}
