/*
 * Keeps the square-search toggle in step with the host's input. setLocation supplies the location,
 * the flag and a change callback, and attach binds the switch, its row and a lifecycle. Each
 * toggle and each onStart runs applySearchState, which fills or clears the host fields according
 * to the flag. updateSquareSearchItemState dims and disables the row unless the panel is empty or
 * holds the location's square. Both do nothing until a location is set.
 */
package app.map.search

import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics
import app.analytics2.AnalyticsValue
import app.analytics2.UserProperty
import app.geo.GeolocationPoint

/**
 * Controls the square-based search toggle in the SK42 panel.
 */
class SquareSearchController : DefaultLifecycleObserver {

    private var searchView: SquareSearchHost? = null
    private var location: GeolocationPoint? = null
    /**
     * Survives view recreation, so a newly attached switch starts from the last chosen state.
     */
    private var searchBySquare: Boolean = false
    private var squareLayout: RelativeLayout? = null
    private var squareSwitch: SwitchCompat? = null
    private var stateCallback: ((Boolean) -> Unit)? = null

    fun setLocation(
        location: GeolocationPoint,
        searchBySquare: Boolean,
        callback: (Boolean) -> Unit
    ) {
        this.location = location
        this.searchBySquare = searchBySquare
        this.stateCallback = callback
    }

    fun isSquareSearchEnabled(): Boolean {
        return searchBySquare
    }

    /** Whether the square-search switch is currently enabled. */
    fun isSquareSearchSwithEnabled(): Boolean {
        return squareSwitch?.isEnabled == true
    }

    /** Registers the host views and binds the toggle state to the lifecycle. */
    fun attach(
        view: SquareSearchHost,
        switchCompat: SwitchCompat,
        relativeLayout: RelativeLayout,
        lifecycle: Lifecycle
    ) {
        this.searchView = view
        this.squareLayout = relativeLayout
        this.squareSwitch = switchCompat

        // Set before the listener is installed, so restoring the state does not fire
        // onSwitchChanged.
        switchCompat.isChecked = searchBySquare
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            onSwitchChanged(isChecked)
        }

        lifecycle.addObserver(this)
    }

    /**
     * Reports the new switch state, stores it and reapplies the search state.
     */
    private fun onSwitchChanged(isChecked: Boolean) {
        if (isChecked) {
            Analytics.setUserProperty(UserProperty.searchBySquareMap, AnalyticsValue.on)
        } else {
            Analytics.setUserProperty(UserProperty.searchBySquareMap, AnalyticsValue.off)
        }

        // The callback runs before the field is updated, so during it isSquareSearchEnabled still
        // returns the old value.
        stateCallback?.invoke(isChecked)
        searchBySquare = isChecked

        applySearchState()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        applySearchState()
    }

    fun refreshState() {
        applySearchState()
    }

    private fun applySearchState() {
        val location = this.location ?: return

        // With the flag on, the host is filled with the location's square only when
        // hasActiveSearch is true.
        if (searchBySquare) {
            val searchView = searchView
            if (searchView?.hasActiveSearch() == true) {
                searchView.moveToPoint(location)
            }
            return
        }

        val searchView = searchView
        // With the flag off, the fields are cleared when they hold the location's square or when
        // hasActiveSearch is true. Otherwise the user's input stays.
        if (searchView?.matchesCurrentSquare(location) == true) {
            searchView?.triggerSearch()
            return
        }

        if (searchView?.hasActiveSearch() == true) {
            searchView?.triggerSearch()
        }
    }

    /**
     * Enables the square-search item only when the host reports an active
     * search or the entered square matches the current location.
     */
    fun updateSquareSearchItemState() {
        val location = this.location ?: return

        // For a location in square 54/31, fields reading 54 and 31 restore the row. With 12 in X
        // and hasActiveSearch false, the row drops to half alpha and the switch is disabled.
        if (
            searchView?.hasActiveSearch() != true &&
            searchView?.matchesCurrentSquare(location) != true
        ) {
            dimAndDisableSquareSearchItem()
        } else {
            restoreSquareSearchItem()
        }
    }

    private fun dimAndDisableSquareSearchItem() {
        squareLayout?.alpha = 0.5f
        squareSwitch?.isEnabled = false
    }

    private fun restoreSquareSearchItem() {
        squareLayout?.alpha = 1f
        squareSwitch?.isEnabled = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Only view references are dropped. Location, flag and callback stay for the next attach.
        squareLayout = null
        squareSwitch = null
        searchView = null
    }
}
