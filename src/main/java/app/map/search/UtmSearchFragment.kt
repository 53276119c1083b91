/*
 * Lets the user enter a UTM zone, easting and northing, with a north or south hemisphere chosen by
 * two exclusive buttons, and converts them to latitude and longitude with WorldWind's UTMCoord. A
 * valid result goes to the selection callback together with a formatted string, and then to the
 * location callback. Text watchers clear a field's error before each edit. After each edit they
 * reset the square search state, move focus forward once a field is full, and toggle the clear
 * icon. The binding exists only between onCreateView and onDestroyView, so most handlers read it
 * null-safely. The host methods fill the fields from a point or clear them.
 */
package app.map.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.analytics2.Analytics
import app.analytics2.ContentType
import app.binding.UtmSearchBinding
import app.coordinate.CoordinateFormatter
import app.extensions.mainActivity
import app.extensions.showKeyboard
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.R
import gov.nasa.worldwind.avlist.AVKey
import gov.nasa.worldwind.geom.Angle
import gov.nasa.worldwind.geom.coords.UTMCoord
import app.input.SimpleTextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.CoordinateSystem

/**
 * Search fragment for UTM coordinate entry.
 */
class UtmSearchFragment : Fragment(), SearchListener, SquareSearchHost, Sk42SearchView {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws
     * IllegalStateException outside that window, while getBindingOrNull lets late callbacks do
     * nothing.
     */
    private var binding: UtmSearchBinding? = null
    /**
     * Assigned by setLocationCallback; it receives the point only after a successful search, and
     * stays silent while null.
     */
    private var mapCallback: LocationCallback? = null
    /**
     * Assigned by setCoordinatesCallback; it receives the label "UTM", the point and its formatted
     * text.
     */
    private var utmCallback: SelectionCallback? = null
    private val squareSearch = SquareSearchController()
    private val coordinatesController = ClipboardPastePopup()

    /**
     * Resolved on the first getRepository call, which search and getCoordinateSystem make.
     */
    private val repositoryLazy = lazy { ChatApp.appComponent.messageStore }

    /**
     * Stays -1 until onViewCreated captures the real color; resetFieldError restores this value on
     * all three error views.
     */
    private var defaultTextColor: Int = -1
    /**
     * Lazy because requireContext throws before the fragment is attached; the color is read on the
     * first error shown and then cached.
     */
    private val errorColorLazy = lazy { ContextCompat.getColor(requireContext(), R.color.error_red) }

    /**
     * Before an edit the zone error is cleared; after it, square search is reset, focus may
     * advance and the clear icon is updated.
     */
    private val zoneWatcher = SimpleTextWatcher(
        afterTextChangedAction = { s -> onZoneChanged(s) },
        beforeTextChangedAction = { s, _, _, _ -> clearZoneError(s) }
    )
    private val eastingWatcher = SimpleTextWatcher(
        afterTextChangedAction = { s -> onEastingChanged(s) },
        beforeTextChangedAction = { s, _, _, _ -> clearEastingError(s) }
    )
    private val northingWatcher = SimpleTextWatcher(
        afterTextChangedAction = { s -> onNorthingChanged(s) },
        beforeTextChangedAction = { s, _, _, _ -> clearNorthingError(s) }
    )

    private fun requireBinding(): UtmSearchBinding = checkNotNull(binding)
    private fun getBindingOrNull(): UtmSearchBinding? = binding
    private fun getRepository(): CoordinateFormatter = repositoryLazy.value
    private fun getErrorColor(): Int = errorColorLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment manager.
        binding = UtmSearchBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Dropped before super so the fragment holds no views past the view's lifetime.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { 
            Analytics.instance.logScreenView(it, "Map (Search location by UTM)")
        }

        // Captured before any error coloring, so it is the layout's default color; it is reused
        // for the easting and northing error views too.
        defaultTextColor = requireBinding().phoneError.currentTextColor

        // North is the default hemisphere.
        requireBinding().firstButton.isSelected = true

        // Both controllers get the view lifecycle, not the fragment's, so they follow the
        // recreated view.
        bindSquareSwitch(this, requireBinding().switchRow, requireBinding().nameError, viewLifecycleOwner.lifecycle)
        bindCoordinatesView(this, requireBinding().addressLayout, viewLifecycleOwner.lifecycle)
        bindListeners()

        // The easting field gets the keyboard when square search is on; otherwise the zone field
        // does.
        if (isSquareSearchOn()) {
            activity?.showKeyboard(requireBinding().nameInput.editText)
        } else {
            activity?.showKeyboard(requireBinding().phoneInput.editText)
        }
    }

    fun bindSquareSwitch(
        host: SquareSearchHost,
        toggle: SwitchCompat,
        labelContainer: RelativeLayout,
        lifecycle: Lifecycle
    ) {
        squareSearch.attach(host, toggle, labelContainer, lifecycle)
    }

    fun bindCoordinatesView(
        host: Sk42SearchView,
        paneView: View,
        lifecycle: Lifecycle
    ) {
        coordinatesController.attach(host, paneView, lifecycle)
    }

    /**
     * Attaches click, text, focus, editor-action and end-icon handlers to the three inputs.
     */
    private fun bindListeners() {
        requireBinding().firstButton.setOnClickListener { onNorthButtonClick(it) }
        requireBinding().saveButton.setOnClickListener { onSouthButtonClick(it) }
        requireBinding().secondButton.setOnClickListener { onSearchButtonClick(it) }

        requireBinding().phoneInput.editText?.addTextChangedListener(zoneWatcher)
        requireBinding().nameInput.editText?.addTextChangedListener(eastingWatcher)
        requireBinding().addressInput.editText?.addTextChangedListener(northingWatcher)

        requireBinding().phoneInput.editText?.setOnFocusChangeListener { view, hasFocus ->
            onZoneFocusChanged(view, hasFocus)
        }
        requireBinding().nameInput.editText?.setOnFocusChangeListener { view, hasFocus ->
            onEastingFocusChanged(view, hasFocus)
        }
        requireBinding().addressInput.editText?.setOnFocusChangeListener { view, hasFocus ->
            onNorthingFocusChanged(view, hasFocus)
        }

        requireBinding().nameInput.editText?.setOnEditorActionListener { view, actionId, event ->
            onEastingEditorAction(view, actionId, event)
        }
        requireBinding().addressInput.editText?.setOnEditorActionListener { view, actionId, event ->
            onNorthingEditorAction(view, actionId, event)
        }

        requireBinding().phoneInput.setEndIconOnClickListener { clearZoneInput(it) }
        requireBinding().nameInput.setEndIconOnClickListener { clearEastingInput(it) }
        requireBinding().addressInput.setEndIconOnClickListener { clearNorthingInput(it) }

        // Watchers fire only on change, so the icons are set once here to match any text already
        // present.
        updateEndIconVisibility(requireBinding().phoneInput)
        updateEndIconVisibility(requireBinding().nameInput)
        updateEndIconVisibility(requireBinding().addressInput)
    }

    private fun advanceZoneToEasting() {
        // A zone has at most two digits (1–60), so the second digit moves focus on. For example,
        // typing "3" then "5" gives length 2, which jumps to easting with the caret at its end. A
        // one-digit zone such as "7" does not advance.
        if (getBindingOrNull()?.phoneInput?.editText?.text?.length == 2) {
            getBindingOrNull()?.nameInput?.editText?.requestFocus()
            val length = getBindingOrNull()?.nameInput?.editText?.text?.toString()?.length
            if (length != null) {
                getBindingOrNull()?.nameInput?.editText?.setSelection(length)
            }
        }
    }

    private fun advanceEastingToNorthing() {
        // Six digits matches the accepted easting range 100000–899999, so a full easting moves
        // focus to northing.
        if (getBindingOrNull()?.nameInput?.editText?.text?.length == 6) {
            getBindingOrNull()?.addressInput?.editText?.requestFocus()
            val length = getBindingOrNull()?.addressInput?.editText?.text?.toString()?.length
            if (length != null) {
                getBindingOrNull()?.addressInput?.editText?.setSelection(length)
            }
        }
    }

    /**
     * Selects south; readUtmPoint reads only saveButton's state to pick the hemisphere.
     */
    private fun onSouthButtonClick(view: View) {
        getBindingOrNull()?.firstButton?.isSelected = false
        getBindingOrNull()?.saveButton?.isSelected = true
    }

    private fun onSearchButtonClick(view: View) {
        search()
    }

    /**
     * Leaving a non-empty field shows its clear icon. Gaining focus calls hideCoordinatesView,
     * which schedules the paste popup.
     */
    private fun onZoneFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus && (getBindingOrNull()?.phoneInput?.editText?.text?.length ?: 0) > 0) {
            getBindingOrNull()?.phoneInput?.isEndIconVisible = true
        }
        if (hasFocus) {
            hideCoordinatesView()
        }
    }

    private fun onEastingFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus && (getBindingOrNull()?.nameInput?.editText?.text?.length ?: 0) > 0) {
            getBindingOrNull()?.nameInput?.isEndIconVisible = true
        }
        if (hasFocus) {
            hideCoordinatesView()
        }
    }

    private fun onNorthingFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus && (getBindingOrNull()?.addressInput?.editText?.text?.length ?: 0) > 0) {
            getBindingOrNull()?.addressInput?.isEndIconVisible = true
        }
        if (hasFocus) {
            hideCoordinatesView()
        }
    }

    private fun onEastingEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the GO action; any other action returns false and falls back to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            getBindingOrNull()?.addressInput?.editText?.requestFocus()
            return true
        }
        return false
    }

    private fun onNorthingEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // DONE on the last field runs the search directly.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            search()
            return true
        }
        return false
    }

    private fun clearZoneInput(view: View) {
        // Clearing fires the watchers, which reset the error and hide the icon.
        requireBinding().phoneInput.editText?.text?.clear()
    }

    private fun clearEastingInput(view: View) {
        requireBinding().nameInput.editText?.text?.clear()
    }

    private fun clearNorthingInput(view: View) {
        requireBinding().addressInput.editText?.text?.clear()
    }

    private fun onNorthButtonClick(view: View) {
        getBindingOrNull()?.saveButton?.isSelected = false
        getBindingOrNull()?.firstButton?.isSelected = true
    }

    /**
     * Runs only when all fields parse and convert. On failure no callback runs and the field
     * errors or message are already shown. Both callbacks get separate GeolocationPoint instances
     * built from the same latitude and longitude.
     */
    private fun search() {
        val location = readUtmPoint()
        if (location != null) {
            Analytics.instance.logEventWithValue(Analytics.AnalyticsEvent.searchMapLocation, ContentType.UTM)
            utmCallback?.onResultSelected(
                "UTM",
                GeolocationPoint(location.latitude, location.longitude),
                getRepository().formatAs(
                    GeolocationPoint(location.latitude, location.longitude),
                    CoordinateSystem.UTM
                )
            )
            mapCallback?.onLocationPicked(GeolocationPoint(location.latitude, location.longitude))
        }
    }

    /**
     * Reads the UTM fields and converts them to a point, or returns null when any field is invalid.
     */
    private fun readUtmPoint(): GeolocationPoint? {
        // Old errors are reset first, so only the failures of this attempt remain visible.
        resetFieldError(getBindingOrNull()?.phoneInput, getBindingOrNull()?.phoneError)
        resetFieldError(getBindingOrNull()?.nameInput, getBindingOrNull()?.summaryText)
        resetFieldError(getBindingOrNull()?.addressInput, getBindingOrNull()?.addressError)

        // All three are parsed before the null check, so every invalid field shows its error at
        // once rather than only the first.
        val zone = parseZone()
        val easting = parseEasting()
        val northing = parseNorthing()
        if (zone == null || easting == null || northing == null) {
            return null
        }

        // With no binding this reads false, so the hemisphere falls back to north.
        val hemisphere = if (getBindingOrNull()?.saveButton?.isSelected == true) {
            AVKey.SOUTH
        } else {
            AVKey.NORTH
        }

        // fromUTM throws IllegalArgumentException for combinations it cannot convert. The user
        // then sees the invalid-format message, and the result is null whether or not a context is
        // available.
        return try {
            val utmCoord = UTMCoord.fromUTM(zone, hemisphere, easting.toDouble(), northing.toDouble())
            GeolocationPoint(utmCoord.getLatitude().degrees, utmCoord.getLongitude().degrees)
        } catch (e: IllegalArgumentException) {
            context?.getString(R.string.error_invalid_coordinates_format)?.let { message ->
                mainActivity()?.showMessage(message)
                null
            }
        }
    }

    /**
     * Empty text gives the required-field error. Non-numeric text or a value outside 1–60 gives
     * the range error. For example, "61" fails, while "07" parses to 7.
     */
    private fun parseZone(): Int? {
        val value = getBindingOrNull()?.phoneInput?.editText?.text?.toString()
        if (value.isNullOrEmpty()) {
            showFieldError(context?.getString(R.string.field_required), getBindingOrNull()?.phoneInput, getBindingOrNull()?.phoneError)
            return null
        }
        val zone = value.toIntOrNull()
        if (zone == null || zone < 1 || zone > 60) {
            showFieldError(context?.getString(R.string.utm_zone_out_of_range), getBindingOrNull()?.phoneInput, getBindingOrNull()?.phoneError)
            return null
        }
        return zone
    }

    /**
     * The accepted range is 100000–899999 inclusive. "099999" parses to 99999 and is rejected.
     * Digit strings too long for Int make toIntOrNull return null, which takes the same range
     * error.
     */
    private fun parseEasting(): Int? {
        val value = getBindingOrNull()?.nameInput?.editText?.text?.toString()
        if (value.isNullOrEmpty()) {
            showFieldError(context?.getString(R.string.field_required), getBindingOrNull()?.nameInput, getBindingOrNull()?.summaryText)
            return null
        }
        val easting = value.toIntOrNull()
        if (easting == null || easting < 100000 || easting > 899999) {
            showFieldError(context?.getString(R.string.utm_easting_out_of_range), getBindingOrNull()?.nameInput, getBindingOrNull()?.summaryText)
            return null
        }
        return easting
    }

    /**
     * Northing is accepted from 0 to 10000000 inclusive; negative or non-numeric text gets the
     * range error.
     */
    private fun parseNorthing(): Int? {
        val value = getBindingOrNull()?.addressInput?.editText?.text?.toString()
        if (value.isNullOrEmpty()) {
            showFieldError(context?.getString(R.string.field_required), getBindingOrNull()?.addressInput, getBindingOrNull()?.addressError)
            return null
        }
        val northing = value.toIntOrNull()
        if (northing == null || northing < 0 || northing > 10000000) {
            showFieldError(context?.getString(R.string.utm_northing_out_of_range), getBindingOrNull()?.addressInput, getBindingOrNull()?.addressError)
            return null
        }
        return northing
    }

    /**
     * The message goes on the TextInputLayout, while the separate TextView only changes to the
     * error color. For easting, that view is summaryText.
     */
    private fun showFieldError(message: String?, inputLayout: TextInputLayout?, errorView: TextView?) {
        inputLayout?.error = message
        errorView?.setTextColor(getErrorColor())
    }

    /**
     * Disabling the error hides the layout's message; the text view gets back the color captured
     * in onViewCreated.
     */
    private fun resetFieldError(inputLayout: TextInputLayout?, errorView: TextView?) {
        inputLayout?.isErrorEnabled = false
        errorView?.setTextColor(defaultTextColor)
    }

    private fun updateEndIconVisibility(inputLayout: TextInputLayout) {
        val text = inputLayout.editText?.text
        // The icon is visible only when there is text, whether the text is null or empty.
        inputLayout.isEndIconVisible = !(text == null || text.isEmpty())
    }

    /**
     * Any easting edit resets the square search item state, then may move focus to northing.
     */
    private fun onEastingChanged(s: String) {
        clearSquareSearch()
        advanceEastingToNorthing()
        updateEndIconVisibility(requireBinding().nameInput)
    }

    private fun clearEastingError(s: String) {
        resetFieldError(getBindingOrNull()?.nameInput, getBindingOrNull()?.summaryText)
    }

    /**
     * Northing has no auto-advance; an edit only resets square search and updates the icon.
     */
    private fun onNorthingChanged(s: String) {
        clearSquareSearch()
        updateEndIconVisibility(requireBinding().addressInput)
    }

    private fun clearNorthingError(s: String) {
        resetFieldError(getBindingOrNull()?.addressInput, getBindingOrNull()?.addressError)
    }

    private fun onZoneChanged(s: String) {
        clearSquareSearch()
        advanceZoneToEasting()
        updateEndIconVisibility(requireBinding().phoneInput)
    }

    private fun clearZoneError(s: String) {
        resetFieldError(getBindingOrNull()?.phoneInput, getBindingOrNull()?.phoneError)
    }

    /**
     * Converts a point to UTM coordinates.
     */
    private fun toUtmCoordinate(location: GeolocationPoint): UTMCoord {
        // Used by moveToPoint, setPanelPoint and matchesCurrentSquare to get a point's zone,
        // hemisphere, easting and northing.
        return UTMCoord.fromLatLon(
            Angle.fromDegreesLatitude(location.latitude),
            Angle.fromDegreesLongitude(location.longitude)
        )
    }

    fun hideCoordinatesView() {
        // Delegates to the paste popup controller; it is called whenever an input gains focus.
        coordinatesController.schedulePasteIfAvailable()
    }

    fun clearSquareSearch() {
        // Called from every field's change watcher.
        squareSearch.updateSquareSearchItemState()
    }

    override fun isSearchEnabled(): Boolean {
        // Reports the square-search switch state from the controller.
        return isSquareSearchActive()
    }

    override fun requestSquareSearch(
        location: GeolocationPoint,
        searchBySquare: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // Hands the point, mode and result callback to the square search controller.
        squareSearch.setLocation(location, searchBySquare, callback)
    }

    override fun getCoordinateSystem(): CoordinateSystem {
        return getRepository().getCoordinateSystem()
    }

    override fun setLocationCallback(callback: LocationCallback) {
        mapCallback = callback
    }

    /**
     * Fills in the zone and hemisphere of the point and moves the focus to the easting field.
     */
    override fun moveToPoint(location: GeolocationPoint) {
        // setText on the zone fires its watcher. For a two-digit zone that already moves focus to
        // easting, and it also resets the square search state.
        val utm = toUtmCoordinate(location)
        // Easting and northing are left as they are.
        getBindingOrNull()?.phoneInput?.editText?.setText(utm.getZone().toString())

        if (utm.getHemisphere() == AVKey.SOUTH) {
            getBindingOrNull()?.saveButton?.isSelected = true
            getBindingOrNull()?.firstButton?.isSelected = false
        } else {
            getBindingOrNull()?.saveButton?.isSelected = false
            getBindingOrNull()?.firstButton?.isSelected = true
        }

        // Explicit focus covers one-digit zones, which the watcher does not advance.
        getBindingOrNull()?.nameInput?.editText?.requestFocus()
    }

    override fun setPanelPoint(location: GeolocationPoint) {
        // Fills every field from the point, so each setText triggers that field's watcher.
        val utm = toUtmCoordinate(location)
        getBindingOrNull()?.phoneInput?.editText?.setText(utm.getZone().toString())

        if (utm.getHemisphere() == AVKey.SOUTH) {
            getBindingOrNull()?.saveButton?.isSelected = true
            getBindingOrNull()?.firstButton?.isSelected = false
        } else {
            getBindingOrNull()?.saveButton?.isSelected = false
            getBindingOrNull()?.firstButton?.isSelected = true
        }

        // Values are truncated toward zero, not rounded: an easting of 500123.7 is shown as
        // 500123.
        getBindingOrNull()?.nameInput?.editText?.setText(utm.getEasting().toInt().toString())
        getBindingOrNull()?.addressInput?.editText?.setText(utm.getNorthing().toInt().toString())

        // Final focus sits on northing with the caret at its end, overriding any focus the
        // watchers moved.
        getBindingOrNull()?.addressInput?.editText?.requestFocus()
        getBindingOrNull()?.addressInput?.editText?.text?.toString()?.length?.let {
            getBindingOrNull()?.addressInput?.editText?.setSelection(it)
        }
    }

    override fun setCoordinatesCallback(callback: SelectionCallback) {
        utmCallback = callback
    }

    override fun triggerSearch() {
        // Clears all three fields, restores north and focuses zone; no conversion runs here.
        getBindingOrNull()?.phoneInput?.editText?.text?.clear()
        getBindingOrNull()?.nameInput?.editText?.text?.clear()
        getBindingOrNull()?.addressInput?.editText?.text?.clear()

        getBindingOrNull()?.saveButton?.isSelected = false
        getBindingOrNull()?.firstButton?.isSelected = true

        getBindingOrNull()?.phoneInput?.editText?.requestFocus()
    }

    override fun matchesCurrentSquare(location: GeolocationPoint): Boolean {
        // True only when the zone text equals the point's zone as a string and easting and
        // northing are empty.
        val utm = toUtmCoordinate(location)
        val zone = getBindingOrNull()?.phoneInput?.editText?.text?.toString()
        val easting = getBindingOrNull()?.nameInput?.editText?.text
        val northing = getBindingOrNull()?.addressInput?.editText?.text

        // The comparison is textual, so a typed "07" does not match zone 7.
        return zone == utm.getZone().toString() &&
               (easting == null || easting.isEmpty()) &&
               (northing == null || northing.isEmpty())
    }

    override fun hasActiveSearch(): Boolean {
        // True when all three fields are empty. It is also true when there is no binding, since
        // every read is then null.
        val zone = getBindingOrNull()?.phoneInput?.editText?.text
        val easting = getBindingOrNull()?.nameInput?.editText?.text
        val northing = getBindingOrNull()?.addressInput?.editText?.text

        return (zone == null || zone.isEmpty()) &&
               (easting == null || easting.isEmpty()) &&
               (northing == null || northing.isEmpty())
    }

    /**
     * Read in onViewCreated to choose which field gets the keyboard.
     */
    private fun isSquareSearchOn(): Boolean = squareSearch.isSquareSearchEnabled()

    /**
     * Backs isSearchEnabled.
     */
    private fun isSquareSearchActive(): Boolean = squareSearch.isSquareSearchSwithEnabled()
}
