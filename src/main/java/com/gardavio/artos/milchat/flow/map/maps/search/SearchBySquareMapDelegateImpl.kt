/*
 * Keeps a square-map search in line with a switch. setSearchLocation supplies the location, the
 * checked value and a callback. attach copies whatever checked value is held at that moment into
 * the switch. Switch toggles, refresh and each start run updateSquareSearch. When checked, it
 * starts the search at the location if a search is active; when unchecked, it stops the search.
 * With no location set, nothing happens.
 */
package com.gardavio.artos.milchat.flow.map.maps.search

import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics as AnalyticsTracker
import app.analytics2.AnalyticsValue as MapProviderType
import app.analytics2.UserProperty as PreferenceKeys
import geo.LayerPresenter
import mapsearch.SquareSearchView

internal class SearchBySquareMapDelegateImpl : DefaultLifecycleObserver {

    private var view: SquareSearchView? = null
    private var switchView: SwitchCompat? = null
    private var container: RelativeLayout? = null

    private var location: LayerPresenter? = null
    /**
     * Mirrors the switch; it is also written by setSearchLocation and read by updateSquareSearch.
     */
    private var checked = false
    private var stateChangedCallback: ((Boolean) -> Unit)? = null

    private fun onSwitchChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            AnalyticsTracker.record(PreferenceKeys.searchBySquareMap, MapProviderType.on)
        } else {
            AnalyticsTracker.record(PreferenceKeys.searchBySquareMap, MapProviderType.off)
        }
        // The callback sees the new value before the field is updated and the search is
        // re-applied.
        stateChangedCallback?.invoke(checked)
        this.checked = checked
        updateSquareSearch()
    }

    private fun dimAndDisable() {
        container?.alpha = 0.5f
        switchView?.isEnabled = false
    }

    private fun enableView() {
        container?.alpha = 1f
        switchView?.isEnabled = true
    }

    /**
     * Example: checked with a search active calls startSearch with the location. Unchecked calls
     * stopSearch when a search is at the location or any search is active. Checked with no active
     * search does nothing.
     */
    private fun updateSquareSearch() {
        location?.run {
            val v = view
            if (checked) {
                if (v?.isSearchActive() == true) {
                    v.startSearch(this)
                }
            } else if (v?.isSearchAt(this) == true) {
                v.stopSearch()
            } else if (v?.isSearchActive() == true) {
                v.stopSearch()
            }
        }
    }

    fun setSearchLocation(location: LayerPresenter, checked: Boolean, searchByMapSquareStateChangedCallback: (Boolean) -> Unit) {
        this.location = location
        this.checked = checked
        this.stateChangedCallback = searchByMapSquareStateChangedCallback
    }

    fun attach(
            mapView: SquareSearchView,
            squareSearchCheckbox: SwitchCompat,
            mapSquareSearchContainer: RelativeLayout,
            lifecycle: Lifecycle,
    ) {
        view = mapView
        container = mapSquareSearchContainer
        // isChecked is set before the listener is installed, so the initial value fires neither
        // onSwitchChanged nor the analytics record.
        switchView = squareSearchCheckbox.apply {
            isChecked = checked
            setOnCheckedChangeListener { buttonView, isChecked ->
                onSwitchChanged(buttonView, isChecked)
            }
        }
        lifecycle.addObserver(this)
    }

    fun refresh() {
        updateSquareSearch()
    }

    fun isChecked() = checked

    fun isSwitchEnabled() = switchView?.isEnabled == true

    /**
     * The switch and container stay usable only while a search is active or placed at the
     * location. Otherwise they are dimmed to half opacity and disabled. Without a location nothing
     * changes.
     */
    fun refreshEnabled() {
        location?.run {
            val v = view
            if (v?.isSearchActive() == true || v?.isSearchAt(this) == true) {
                enableView()
            } else {
                dimAndDisable()
            }
        }
    }

    /**
     * Each start re-applies the checked value to the view's search state.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        updateSquareSearch()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // release view references
        container = null
        switchView = null
        view = null
    }

}
