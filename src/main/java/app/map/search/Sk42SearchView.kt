package app.map.search

import android.content.Context
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.model.CoordinateSystem

/**
 * Host contract needed by [ClipboardPastePopup] from the SK42 search form.
 */
interface Sk42SearchView {

    /** Current coordinate system used by the host for conversions. */
    fun getCoordinateSystem(): CoordinateSystem

    /** Whether the square-search switch is currently enabled. */
    fun isSearchEnabled(): Boolean

    /** Context used for clipboard lookup and popup inflation. */
    fun getContext(): Context?

    /** Updates the host panel with a coordinate copied from the clipboard. */
    fun setPanelPoint(point: GeolocationPoint)
}
