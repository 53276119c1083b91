/*
 * Lets the user type a two-field grid coordinate and turns it into a map location search.
 * onViewCreated wires the input panel, the square switch and a clipboard paste popup to the view
 * lifecycle. Square-search state is held by SquareSearchController and paste handling by
 * ClipboardPastePopup. Submitting, from the save button or the keyboard action, reads a
 * GeolocationPoint from the panel and logs analytics. It then passes the point to the coordinates
 * callback with a USK2000-formatted label, and to the location callback. Points coming from the
 * map are converted to grid x/y, and only their first two digits fill the fields.
 * matchesCurrentSquare compares against that same truncation.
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
import app.analytics2.ContentType
import app.binding.AltSettingsPanelBinding
import app.coordinate.CoordinateFormatter
import app.extensions.showKeyboard
import app.geo.GeolocationPoint
import app.geo.grid.AltGridPoint
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.CoordinateSystem

class USK2000SearchFragment : Fragment(), SearchListener, SquareSearchHost, Sk42SearchView {

    /**
     * Non-null only between onCreateView and onDestroyView. Safe-call users do nothing without a
     * view, while bindListeners and requireBinding assume it is set.
     */
    private var binding: AltSettingsPanelBinding? = null

    // Callbacks
    private var locationCallback: LocationCallback? = null
    /**
     * Either callback may stay null; submitGeolocationSearch then skips that notification.
     */
    private var coordinatesCallback: SelectionCallback? = null

    // Coordinate systems repository
    private val coordinateRepository: CoordinateFormatter by lazy { provideRepository() }

    // State listeners
    private val squareSearchState = SquareSearchController()

    /**
     * Drives the paste offer shown when the input fields gain focus; it is attached to the panel
     * in attachPresenter.
     */
    private val panelState = ClipboardPastePopup()

    // Get binding
    private fun getBinding(): AltSettingsPanelBinding? {
        return binding
    }

    /**
     * Projects latitude and longitude to integer grid coordinates at zero height; x feeds the
     * first field and y the second.
     */
    private fun toIntPair(point: GeolocationPoint): Pair<Int, Int> {
        val altPoint =
            AltGridPoint.fromGeo(point.latitude, point.longitude, 0.0)
        return altPoint.x to altPoint.y
    }

    // Called when the input fields get focus
    fun resetSearchPanel() {
        panelState.schedulePasteIfAvailable()
    }

    // Called when the input texts change
    fun clearSquareSearch() {
        squareSearchState.updateSquareSearchItemState()
    }

    // Move to point
    override fun moveToPoint(point: GeolocationPoint) {
        // Only the leading two digits of each grid number are written, selecting a square rather
        // than the exact point. For example, x 5432100 and y 7345600 give fields "54" and "73".
        // Focus then goes to the end of the X field.
        val (latX, lngY) = toIntPair(point)
        getBinding()?.inputPanel?.setTexts(
            latX.toString().substring(0, 2),
            lngY.toString().substring(0, 2),
        )
        getBinding()?.inputPanel?.focusXEnd()
    }

    // Set panel point
    override fun setPanelPoint(point: GeolocationPoint) {
        // Unlike moveToPoint, this hands the whole point to the panel and leaves the cursor at the
        // end of Y.
        getBinding()?.inputPanel?.setGeolocationPoint(point)
        getBinding()?.inputPanel?.focusYEnd()
    }

    // Whether search by square is enabled
    fun isSearchBySquareEnabled(): Boolean {
        return squareSearchState.isSquareSearchSwithEnabled()
    }

    // Check if search by square is enabled
    override fun isSearchEnabled(): Boolean {
        return isSearchBySquareEnabled()
    }

    // Check if location is in current square
    override fun matchesCurrentSquare(point: GeolocationPoint): Boolean {
        val (latX, lngY) = toIntPair(point)
        // True when both field texts equal the first two digits of the point's grid x and y.
        // Without a binding the comparison yields false.
        return getBinding()?.inputPanel?.getXEditText()?.text?.toString() == latX
            .toString().substring(0, 2) &&
            getBinding()?.inputPanel?.getYEditText()?.text?.toString() == lngY
            .toString().substring(0, 2)
    }

    // Request search by square
    override fun requestSquareSearch(
        location: GeolocationPoint,
        searchBySquare: Boolean,
        searchByMapSquareStateChangedCallback: (searchBySquare: Boolean) -> Unit
    ) {
        // State and the change callback are kept by the controller, not by this fragment.
        squareSearchState.setLocation(
            location = location,
            searchBySquare = searchBySquare,
            callback = searchByMapSquareStateChangedCallback,
        )
    }

    // Clear input texts
    override fun triggerSearch() {
        getBinding()?.inputPanel?.clearTexts()
    }

    // Set coordinates callback
    override fun setCoordinatesCallback(callback: SelectionCallback) {
        this.coordinatesCallback = callback
    }

    // Set location callback
    override fun setLocationCallback(callback: LocationCallback) {
        this.locationCallback = callback
    }

    override fun hasActiveSearch(): Boolean {
        // True only when the panel reports empty; with no view it returns false.
        return getBinding()?.inputPanel?.isEmpty() == true
    }

    // Bind listeners
    private fun bindListeners() {
        // Save button
        getBinding()!!.saveButton.setOnClickListener(this::onSearchButtonClick)

        // Text fields listener
        getBinding()!!.inputPanel.setTextFieldsChangedListener {
            // Typing updates square-search state, while focusing schedules the clipboard paste
            // offer.
            onTextFieldsChanged()
        }

        // Search action listener
        getBinding()!!.inputPanel.setActionListener(this::onActionClick)

        getBinding()!!.inputPanel.setTextFieldsFocusedListener { onTextFieldsFocused() }
    }

    private fun onTextFieldsFocused() {
        resetSearchPanel()
    }

    private fun onTextFieldsChanged() {
        clearSquareSearch()
    }

    // Click on save button
    private fun onSearchButtonClick(view: View) {
        submitGeolocationSearch()
    }

    // Click on confirm button on keyboard
    private fun onActionClick() {
        submitGeolocationSearch()
    }

    private fun submitGeolocationSearch() {
        // Nothing is logged or delivered when the panel yields no point or the view is gone.
        val geolocation = getBinding()?.inputPanel?.getGeolocationPoint() ?: return
        Analytics.logEventWithValue(
            Analytics.AnalyticsEvent.searchMapLocation, ContentType.USK2000
        )
        // The label is always formatted in USK2000, independent of getCoordinateSystem. Each
        // callback gets a fresh GeolocationPoint built from the same latitude and longitude.
        coordinatesCallback?.onResultSelected(
            "USK2000",
            GeolocationPoint(geolocation.latitude, geolocation.longitude),
            coordinateRepository.formatAs(
                GeolocationPoint(geolocation.latitude, geolocation.longitude),
                CoordinateSystem.USK2000
            ),
        )
        locationCallback?.onLocationPicked(
            GeolocationPoint(geolocation.latitude, geolocation.longitude),
        )
    }

    private fun provideRepository(): CoordinateFormatter {
        // The app's message store serves as the formatter, resolved lazily on first use.
        return ChatApp.appComponent.messageStore
    }

    // Get coordinate system
    override fun getCoordinateSystem(): CoordinateSystem {
        return coordinateRepository.getCoordinateSystem()
    }

    /**
     * Throws outside the view's lifetime; it is only called from onCreateView and onViewCreated,
     * where binding is set.
     */
    private fun requireBinding(): AltSettingsPanelBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate binding
        binding = AltSettingsPanelBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view tree.
        binding = null
        super.onDestroyView()
    }

    /**
     * The switch and popup are attached before the listeners, each given the view lifecycle rather
     * than the fragment's. The keyboard opens last, on the X field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log screen view
        activity?.let { Analytics.logScreenView(it, "Map (Search location by USK2000)") }

        // Bind switch
        bindSquareSwitch(
            view = this,
            switchCompat = requireBinding().enableSwitch,
            relativeLayout = requireBinding().row,
            lifecycle = viewLifecycleOwner.lifecycle
        )

        // Bind input panel
        attachPresenter(
            view = this,
            coordinatesView = requireBinding().inputPanel,
            lifecycle = viewLifecycleOwner.lifecycle
        )

        // Bind listeners
        bindListeners()

        // Show keyboard
        activity?.let { it.showKeyboard(requireBinding().inputPanel.getXEditText()) }
    }

    // region Sk42Presenter

    // Bind input panel to the popup state
    fun attachPresenter(view: Sk42SearchView, coordinatesView: View, lifecycle: Lifecycle) {
        panelState.attach(view, coordinatesView, lifecycle)
    }

    // endregion

    // region Square search

    // Bind square switch
    fun bindSquareSwitch(
        view: SquareSearchHost,
        switchCompat: SwitchCompat,
        relativeLayout: RelativeLayout,
        lifecycle: Lifecycle
    ) = squareSearchState.attach(view, switchCompat, relativeLayout, lifecycle)

    // endregion
}
