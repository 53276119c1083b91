/*
 * Offers a tap-to-paste popup below the coordinate field when the clipboard holds coordinates.
 * attach stores the host and anchor and ties cleanup to a lifecycle. schedulePasteIfAvailable then
 * posts a check 300 ms later, which parses the first coordinate match in the clipboard and shows
 * its text in a PopupWindow. Tapping the popup hands the parsed point to the host. onDestroy drops
 * every reference, so a check still pending after it finds no host and does nothing.
 */
package app.map.search

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.CoordinateParser
import app.binding.MessageBinding
import app.extensions.getClipboardText
import app.geo.GeolocationPoint

/**
 * Shows a one-tap overlay that pastes coordinates from the clipboard into the
 * SK42 search form.
 */
class ClipboardPastePopup : DefaultLifecycleObserver {

    private var view: Sk42SearchView? = null
    private var popup: PopupWindow? = null
    private var anchorView: View? = null

    /**
     * Reads a coordinate passage from the clipboard and parses it into the
     * geolocation point expected by the SK42 form.
     */
    private fun extractCoordinatesFromClipboard(): Pair<GeolocationPoint, String>? {
        // Each missing step yields null and no popup appears: no host, no clipboard text, no
        // match, or a match that cannot be converted.
        val view = this.view ?: return null
        val text = view.getContext()?.getClipboardText() ?: return null
        val match = if (CoordinateParser.containsCoordinates(text)) {
            CoordinateParser.findCoordinates(text).firstOrNull()
        } else {
            return null
        }
        if (match == null) return null
        // The point is converted with the host's current coordinate system, while the raw matched
        // text is kept for display.
        val point = match.toGeoPoint(view.getCoordinateSystem()) ?: return null
        return Pair(point, match.value)
    }

    /** Shows the paste overlay only when the clipboard contains valid coordinates. */
    private fun showPaste() {
        val view = this.view ?: return
        // In the fragment this is the enabled state of the square-search switch, so no popup
        // appears while that switch is disabled.
        if (!view.isSearchEnabled()) return

        val (point, text) = extractCoordinatesFromClipboard() ?: return

        showPopup(text) { _ ->
            pasteCoordinates(view, point)
        }
    }

    private fun pasteCoordinates(
        view: Sk42SearchView,
        point: GeolocationPoint
    ) {
        Analytics.logEvent(AnalyticsEvent.pasteCoordinatesFromClipboard)
        view.setPanelPoint(point)
    }

    private fun showPopup(text: String, listener: View.OnClickListener) {
        val context = view?.getContext() ?: return

        // Refocusing a field while a popup is visible does not stack a second one.
        if (popup?.isShowing == true) return

        val anchor = anchorView ?: return

        val messageBinding = MessageBinding.inflate(LayoutInflater.from(context), null, false)
        messageBinding.message.text = text
        messageBinding.root.setOnClickListener {
            dismissAndRun(listener, it)
        }

        popup = PopupWindow(context).apply {
            isOutsideTouchable = true
            // An empty ColorDrawable gives a transparent background, used together with
            // isOutsideTouchable so that touches outside close the popup.
            setBackgroundDrawable(ColorDrawable())
            // The popup is as wide as the anchor and drops directly below it, aligned to its start
            // edge.
            width = anchor.width
            contentView = messageBinding.root

            showAsDropDown(anchor, 0, 0, Gravity.START)
        }
    }

    private fun dismissAndRun(listener: View.OnClickListener, view: View) {
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }
        listener.onClick(view)
    }

    /** Registers the host fragment and anchors the popup to the coordinate field. */
    fun attach(
        view: Sk42SearchView,
        coordinatesView: View,
        lifecycle: Lifecycle
    ) {
        this.view = view
        this.anchorView = coordinatesView
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        view = null
        anchorView = null
        if (popup?.isShowing == true) {
            popup?.dismiss()
        }
        popup = null
    }

    /** Checks the clipboard for coordinates after a short delay. */
    fun schedulePasteIfAvailable() {
        // Does nothing if attach has not run, because the delay is posted on the anchor view.
        anchorView?.postDelayed({
            showPaste()
        }, 300)
    }
}
