/*
 * Hosts the SK42 coordinate form. It inflates the input panel, wires the square-search controller
 * and the clipboard popup to the view lifecycle in onViewCreated, and reports an entered point to
 * the map and selection callbacks. The controller and popup live as long as the fragment and are
 * reattached to fresh views whenever the view is recreated. Their view references are cleared when
 * the view lifecycle is destroyed. Square checks compare the first two characters of each grid
 * coordinate with the X and Y field texts.
 */
package app.map.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.ContentType
import app.binding.Sk42SearchBinding
import app.coordinate.CoordinateFormatter
import app.extensions.showKeyboard
import app.geo.GeolocationPoint
import app.geo.grid.GridPoint
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.CoordinateSystem

/**
 * SK42 search form embedded into the map panel.
 */
class Sk42SearchFragment : Fragment(), Sk42SearchView, SquareSearchHost, SearchListener {

    /**
     * Non-null only between onCreateView and onDestroyView. requireBinding throws outside that
     * window, while most host methods use safe calls and do nothing.
     */
    private var binding: Sk42SearchBinding? = null
    private var mapListener: LocationCallback? = null
    private var coordinatesListener: SelectionCallback? = null
    /**
     * Lazy, so the app component is read only when formatting or the coordinate system is first
     * needed.
     */
    private val chatService by lazy { createChatService() }
    private val squareController = SquareSearchController()
    private val clipboardPopup = ClipboardPastePopup()

    private fun requireBinding(): Sk42SearchBinding = binding!!

    private fun createChatService(): CoordinateFormatter = ChatApp.appComponent.messageStore

    private fun bindListeners() {
        requireBinding().saveButton.setOnClickListener {
            searchAtSelectedPoint()
        }
        // Every edit re-evaluates whether the square-search switch should be enabled.
        requireBinding().inputPanel.setTextFieldsChangedListener {
            refreshSquareState()
        }
        requireBinding().inputPanel.setActionListener {
            searchAtSelectedPoint()
        }
        // Focusing a field schedules the delayed clipboard check.
        requireBinding().inputPanel.setTextFieldsFocusedListener {
            showPasteMenu()
        }
    }

    /**
     * Reports the SK42 point currently entered in the input panel to both listeners.
     */
    private fun searchAtSelectedPoint() {
        val point = binding?.inputPanel?.getGeolocationPoint() ?: return
        Analytics.logEventWithValue(AnalyticsEvent.searchMapLocation, ContentType.SK42)
        // Both listeners get the same point. The selection listener also gets a label and the
        // point formatted as SK42 text.
        coordinatesListener?.onResultSelected(
            "SK42",
            GeolocationPoint(point.latitude, point.longitude),
            chatService.formatAs(
                GeolocationPoint(point.latitude, point.longitude),
                CoordinateSystem.SK42),
        )
        mapListener?.onLocationPicked(
            GeolocationPoint(
                point.latitude,
                point.longitude,
            ),
        )
    }

    override fun moveToPoint(location: GeolocationPoint) {
        // The first two characters of each grid coordinate's string form make the square, e.g. an
        // x whose string starts with "54" puts "54" in the X field.
        val point = GridPoint.fromGeo(location.latitude, location.longitude, 0.0)
        binding?.inputPanel?.setTexts(
            point.x.toString().substring(0, 2),
            point.y.toString().substring(0, 2),
        )
        binding?.inputPanel?.focusXEnd()
    }

    override fun isSearchEnabled(): Boolean {
        // Delegates to the switch's enabled state, not its checked state.
        return isSquareSearchEnabled()
    }

    override fun getCoordinateSystem(): CoordinateSystem {
        return chatService.getCoordinateSystem()
    }

    override fun requestSquareSearch(
        location: GeolocationPoint,
        searchBySquare: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        squareController.setLocation(location, searchBySquare, callback)
    }

    fun isSquareSearchEnabled(): Boolean {
        return squareController.isSquareSearchSwithEnabled()
    }

    fun showPasteMenu() {
        clipboardPopup.schedulePasteIfAvailable()
    }

    fun refreshSquareState() {
        squareController.updateSquareSearchItemState()
    }

    override fun setPanelPoint(point: GeolocationPoint) {
        binding?.inputPanel?.setGeolocationPoint(point)
        // After a paste the cursor goes to the end of Y, whereas moveToPoint leaves it at the end
        // of X.
        binding?.inputPanel?.focusYEnd()
    }

    override fun triggerSearch() {
        binding?.inputPanel?.clearTexts()
    }

    override fun hasActiveSearch(): Boolean {
        // True when the input panel is empty, and false when there is no view. The controller
        // treats true as leave to fill or clear the fields.
        return binding?.inputPanel?.isEmpty() ?: return false
    }

    override fun setLocationCallback(listener: LocationCallback) {
        this.mapListener = listener
    }

    override fun setCoordinatesCallback(listener: SelectionCallback) {
        this.coordinatesListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = Sk42SearchBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            Analytics.logScreenView(it, screenName = "Map (Search location by SK42)")
        }
        // Both are bound to the view lifecycle, so their onDestroy runs when this view is
        // destroyed rather than the fragment.
        bindSquareSwitch(
            this,
            requireBinding().enableSwitch,
            requireBinding().row,
            viewLifecycleOwner.lifecycle
        )
        bindCoordinatesView(this, requireBinding().inputPanel, viewLifecycleOwner.lifecycle)
        // Listeners are set after both attaches, so any text or focus callback finds the
        // controller and popup already wired.
        bindListeners()
        activity?.let {
            it.showKeyboard(requireBinding().inputPanel.getXEditText())
        }
    }

    fun bindCoordinatesView(
        view: Sk42SearchView,
        coordinatesView: View,
        lifecycle: Lifecycle
    ) {
        clipboardPopup.attach(view, coordinatesView, lifecycle)
    }

    override fun matchesCurrentSquare(point: GeolocationPoint): Boolean {
        val gridPoint = GridPoint.fromGeo(point.latitude, point.longitude, 0.0)
        val x = gridPoint.x.toString().substring(0, 2)

        // Both fields must match. A missing binding gives null, which never equals the expected
        // text, so the result is false.
        return binding
            ?.inputPanel
            ?.getXEditText()
            ?.text
            ?.toString() == x &&
                binding
                    ?.inputPanel
                    ?.getYEditText()
                    ?.text
                    ?.toString() == gridPoint.y.toString().substring(0, 2)
    }

    fun bindSquareSwitch(
        view: SquareSearchHost,
        switchCompat: SwitchCompat,
        relativeLayout: RelativeLayout,
        lifecycle: Lifecycle,
    ) {
        squareController.attach(view, switchCompat, relativeLayout, lifecycle)
    }
}
