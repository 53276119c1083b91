/*
 * Offers coordinates found on the clipboard as a one-tap search point. After attach, a host calls
 * scheduleClipboardCheck, and 300 ms later the clipboard text is read. If that text parses as
 * coordinates and the view allows search, a popup anchored under the coordinates display shows the
 * label. Tapping the popup dismisses it, records an analytics event and sets the search point on
 * the view.
 */
package com.gardavio.artos.milchat.flow.map.maps.search

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics as AnalyticsTracker
import com.gardavio.artos.milchat.util.CoordinatesParser
import com.gardavio.artos.milchat.util.app.AppMetadata
import databinding.ViewCopyCoordinatesPopupBinding
import geo.LayerPresenter
import mapsearch.ClipboardSearchView

internal class SearchByClipboardDelegateImpl : DefaultLifecycleObserver {

    private var view: ClipboardSearchView? = null
    private var coordinatesView: View? = null
    private var popupWindow: PopupWindow? = null

    /**
     * Resolves to null in several cases: the view or its context is gone, the clipboard holds
     * nothing parseable, no coordinate comes out of parsing, or the first coordinate cannot become
     * a point in the view's projection. Only the first parsed coordinate is used.
     */
    private val clipboardCoordinates: Pair<LayerPresenter, String>?
        get() = view?.run {
            context?.let { context ->
                AppMetadata.clipboardText(context)?.takeIf { CoordinatesParser.canParse(it) }?.let { coordinatesString ->
                    CoordinatesParser.parse(coordinatesString).firstOrNull()?.let { c ->
                        c.toPoint(projection())?.run { Pair(this, c.label()) }
                    }
                }
            }
        }

    private fun checkClipboardCoordinates() {
        val view = view ?: return
        if (view.isSearchEnabled()) {
            clipboardCoordinates?.run {
                showPastePopup(second) { paste(view, first) }
            }
        }
    }

    private fun showPastePopup(coordinateString: String, listener: View.OnClickListener) {
        val context = view?.context ?: return
        // Only one popup shows at a time; a visible popup blocks a new one, while a dismissed
        // popup is replaced by a fresh one.
        if (popupWindow?.isShowing != true) {
            // Without an attached coordinates display nothing is shown, since that view supplies
            // both the anchor and the popup width.
            coordinatesView?.let { mapCoordinatesDisplay ->
                ViewCopyCoordinatesPopupBinding.inflate(LayoutInflater.from(context), null, false)
                    .also { popupBinding ->
                        popupBinding.text.setText(coordinateString)
                        // The popup is dismissed before the listener runs, so the paste happens
                        // with the popup already closed.
                        popupBinding.root.setOnClickListener { view ->
                            popupWindow?.run {
                                if (isShowing) {
                                    dismiss()
                                }
                            }
                            listener.onClick(view)
                        }
                    }.run {
                        popupWindow =
                            PopupWindow(context).apply {
                                isOutsideTouchable = true
                                // Together with isOutsideTouchable, setting a background lets a
                                // touch outside the popup close it.
                                setBackgroundDrawable(ColorDrawable())
                                width = mapCoordinatesDisplay.width
                                contentView = root
                                showAsDropDown(mapCoordinatesDisplay, 0, 0, Gravity.START)
                            }
                    }
            }
        }
    }

    private fun paste(view: ClipboardSearchView, point: LayerPresenter) {
        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.pasteCoordinatesFromClipboard)
        view.setSearchPoint(point)
    }


    fun attach(mapView: ClipboardSearchView, mapCoordinatesDisplay: View, lifecycle: Lifecycle) {
        view = mapView
        coordinatesView = mapCoordinatesDisplay
        lifecycle.addObserver(this)
    }

    fun scheduleClipboardCheck() {
        // The check is posted on the coordinates view's queue with a 300 ms delay; if no
        // coordinates view is attached, no check is scheduled.
        coordinatesView?.postDelayed({
            checkClipboardCoordinates()
        }, 300)
    }

    /**
     * Dismisses any visible popup so it does not outlive the host, and clears every reference so
     * that a delayed check still pending finds no view and returns.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        view = null
        coordinatesView = null
        popupWindow?.run {
            if (isShowing) {
                dismiss()
            }
        }
        popupWindow = null
    }

}
