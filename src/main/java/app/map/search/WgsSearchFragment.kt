/*
 * Lets the user enter a WGS-84 point in one of two panels, decimalPanel or dmsPanel, and reports
 * the entered point to the host. decimalMode selects which panel every read, write and search call
 * goes to. onViewCreated attaches a SquareSearchController and a ClipboardPastePopup to the view
 * lifecycle, wires listeners, and then applies the current mode. submitSearch reads the point from
 * the active panel, logs an analytics event, and passes the point with its formatted text to the
 * result callback and the location callback.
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
import app.binding.WgsSearchBinding
import app.coordinate.CoordinateFormatter
import app.extensions.hide
import app.extensions.show
import app.extensions.showKeyboard
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.CoordinateSystem

class WgsSearchFragment : Fragment(), SearchListener, SquareSearchHost, Sk42SearchView {
    private var binding: WgsSearchBinding? = null
    private val coordinatesPresenter: SquareSearchController = SquareSearchController()
    /**
     * Starts true, so a first view opens on the decimal panel. It lives on the fragment rather
     * than the binding, so a recreated view gets the last chosen mode back.
     */
    private var decimalMode: Boolean = true
    private val inputPresenter: ClipboardPastePopup = ClipboardPastePopup()
    private var locationCallback: LocationCallback? = null
    private var modeListener: SearchQueryListener? = null
    private var resultListener: SelectionCallback? = null
    /**
     * Resolved from the app component on first use, so the component is not touched until
     * something formats a point or asks for the coordinate system.
     */
    private val searchUseCase: CoordinateFormatter by lazy { provideSearchUseCase() }

    private fun provideSearchUseCase(): CoordinateFormatter = ChatApp.appComponent.messageStore

    /**
     * Throws when no view exists, before onCreateView or after onDestroyView. For that reason it
     * is called only from view setup.
     */
    private fun requireBinding(): WgsSearchBinding = binding!!

    /**
     * Yields null when the view is gone or the active panel gives no point; submitSearch then
     * returns without doing anything.
     */
    private fun readInputPoint(): GeolocationPoint? {
        val binding = getBindingOrNull()
        return if (decimalMode) {
            binding?.decimalPanel?.getGeolocationPoint()
        } else {
            binding?.dmsPanel?.getGeolocationPoint()
        }
    }

    private fun getBindingOrNull(): WgsSearchBinding? = binding

    private fun bindActionListeners() {
        requireBinding().decimalPanel.setActionListener {
            submitSearch()
        }
        requireBinding().dmsPanel.setActionListener {
            submitSearch()
        }
    }

    private fun submitSearch() {
        val point = readInputPoint() ?: return
        Analytics.logEventWithValue(
            Analytics.AnalyticsEvent.searchMapLocation,
            ContentType.WGS84
        )
        // The same mode-dependent system is both passed on by name and used to format the point.
        val coordinateSystem = if (decimalMode) CoordinateSystem.WGS84D else CoordinateSystem.WGS84
        resultListener?.onResultSelected(
            coordinateSystem.name,
            GeolocationPoint(point.latitude, point.longitude),
            searchUseCase.formatAs(GeolocationPoint(point.latitude, point.longitude), coordinateSystem)
        )
        locationCallback?.onLocationPicked(GeolocationPoint(point.latitude, point.longitude))
    }

    /**
     * Keeps button selection, panel visibility and keyboard target in step with the mode. Every
     * binding access is null-safe, so without a view only the flag changes.
     */
    private fun setDecimalMode(decimalMode: Boolean) {
        this.decimalMode = decimalMode
        if (decimalMode) {
            getBindingOrNull()?.firstButton?.isSelected = true
            getBindingOrNull()?.clearButton?.isSelected = false
            getBindingOrNull()?.dmsPanel?.hide()
            getBindingOrNull()?.decimalPanel?.show()
            activity?.let { activity ->
                activity.showKeyboard(getBindingOrNull()?.decimalPanel?.latitudeInput())
            }
        } else {
            getBindingOrNull()?.firstButton?.isSelected = false
            getBindingOrNull()?.clearButton?.isSelected = true
            getBindingOrNull()?.decimalPanel?.hide()
            getBindingOrNull()?.dmsPanel?.show()
            activity?.let { activity ->
                activity.showKeyboard(getBindingOrNull()?.dmsPanel?.latitudeInput())
            }
        }
    }

    fun bindCoordinatesView(
        view: Sk42SearchView,
        coordinatesView: View,
        lifecycle: Lifecycle
    ) {
        inputPresenter.attach(view, coordinatesView, lifecycle)
    }

    fun bindSwitchView(
        view: SquareSearchHost,
        switchCompat: SwitchCompat,
        relativeLayout: RelativeLayout,
        lifecycle: Lifecycle
    ) {
        coordinatesPresenter.attach(view, switchCompat, relativeLayout, lifecycle)
    }

    /**
     * Writes only the integer part of each coordinate. toInt truncates toward zero, so 55.9
     * becomes 55 and -0.5 becomes 0. Decimal mode appends a dot, giving "55." and "37.".
     */
    override fun moveToPoint(point: GeolocationPoint) {
        val latitude = point.latitude.toInt().toString()
        val longitude = point.longitude.toInt().toString()
        if (decimalMode) {
            getBindingOrNull()?.decimalPanel?.setCoordinatesText("$latitude.", "$longitude.")
        } else {
            getBindingOrNull()?.dmsPanel?.setCoordinatesText(latitude, longitude)
        }
    }

    /**
     * Search is allowed exactly when the controller reports its square-search switch as enabled.
     */
    override fun isSearchEnabled(): Boolean = isCoordinatesValid()

    override fun requestSquareSearch(
        location: GeolocationPoint,
        searchBySquare: Boolean,
        searchByMapSquareStateChangedCallback: (Boolean) -> Unit
    ) {
        coordinatesPresenter.setLocation(location, searchBySquare, searchByMapSquareStateChangedCallback)
    }

    override fun getCoordinateSystem(): CoordinateSystem = searchUseCase.getCoordinateSystem()

    override fun setPanelPoint(point: GeolocationPoint) {
        if (decimalMode) {
            getBindingOrNull()?.decimalPanel?.setGeolocationPoint(point)
            getBindingOrNull()?.decimalPanel?.refreshFields()
        } else {
            getBindingOrNull()?.dmsPanel?.setGeolocationPoint(point)
            getBindingOrNull()?.dmsPanel?.refreshFields()
        }
        // Only the panel of the current mode is refreshed.
    }

    fun resetCoordinates() {
        coordinatesPresenter.refreshState()
    }

    fun isCoordinatesValid(): Boolean = coordinatesPresenter.isSquareSearchSwithEnabled()

    fun resetSearchInput() {
        inputPresenter.schedulePasteIfAvailable()
    }

    fun refreshCoordinates() {
        coordinatesPresenter.updateSquareSearchItemState()
    }

    override fun triggerSearch() {
        if (decimalMode) {
            getBindingOrNull()?.decimalPanel?.performSearch()
        } else {
            getBindingOrNull()?.dmsPanel?.performSearch()
        }
    }

    override fun setCoordinatesCallback(callback: SelectionCallback) {
        resultListener = callback
    }

    /**
     * Returns false when there is no view, and a null answer from the panel also counts as false.
     */
    override fun hasActiveSearch(): Boolean {
        val binding = getBindingOrNull() ?: return false
        return if (decimalMode) {
            binding.decimalPanel.hasActiveInput() ?: false
        } else {
            binding.dmsPanel.hasActiveInput() ?: false
        }
    }

    override fun addStateListener(callback: SearchQueryListener) {
        modeListener = callback
    }

    override fun setLocationCallback(callback: LocationCallback) {
        locationCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WgsSearchBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the fragment outlive its view; after this, the null-safe calls
        // do nothing and requireBinding throws.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            Analytics.logScreenView(activity, "Map (Search location by WGS-84)")
        }
        // Both helpers get the view lifecycle rather than the fragment's, so their attachment is
        // tied to this view instance.
        bindSwitchView(
            this,
            requireBinding().toggleSwitch,
            requireBinding().modeRow,
            viewLifecycleOwner.lifecycle
        )
        bindCoordinatesView(this, requireBinding().formLayout, viewLifecycleOwner.lifecycle)
        bindListeners()
        // Runs after all listeners are wired, so the remembered mode's panel is shown and its
        // keyboard is requested on every view creation.
        setDecimalMode(decimalMode)
    }

    private fun bindListeners() {
        requireBinding().applyButton.setOnClickListener {
            submitSearch()
        }
        requireBinding().firstButton.setOnClickListener {
            // Changing mode has the controller refresh its state and then update the square-search
            // item, and it tells the query listener the active system name.
            setDecimalMode(true)
            resetCoordinates()
            refreshCoordinates()
            modeListener?.onQueryText("WGS84D")
        }
        requireBinding().clearButton.setOnClickListener {
            setDecimalMode(false)
            resetCoordinates()
            refreshCoordinates()
            modeListener?.onQueryText("WGS84")
        }
        bindTextChangeListeners()
        bindActionListeners()
        // Focusing a field in either panel asks the popup to schedule a paste if one is available.
        requireBinding().decimalPanel.setTextFieldsFocusedListener {
            resetSearchInput()
        }
        requireBinding().dmsPanel.setTextFieldsFocusedListener {
            resetSearchInput()
        }
    }

    private fun bindTextChangeListeners() {
        // Every text change updates the square-search item, so its state follows the current
        // input.
        requireBinding().decimalPanel.setTextFieldsChangedListener {
            refreshCoordinates()
        }
        requireBinding().dmsPanel.setTextFieldsChangedListener {
            refreshCoordinates()
        }
    }

    /**
     * True when the active panel already shows exactly the text moveToPoint would write for this
     * point. For 55.7 and 37.6 that is "55." and "37." in decimal mode, or "55" and "37" in the
     * other mode, where hasOnlyDegrees must also be true.
     */
    override fun matchesCurrentSquare(point: GeolocationPoint): Boolean =
        if (decimalMode) {
            getBindingOrNull()?.decimalPanel?.latitudeInput()?.text?.toString() == "${point.latitude.toInt()}." &&
                getBindingOrNull()?.decimalPanel?.longitudeInput()?.text?.toString() == "${point.longitude.toInt()}."
        } else {
            getBindingOrNull()?.dmsPanel?.latitudeInput()?.text?.toString() == point.latitude.toInt().toString() &&
                getBindingOrNull()?.dmsPanel?.longitudeInput()?.text?.toString() == point.longitude.toInt().toString() &&
                getBindingOrNull()?.dmsPanel?.hasOnlyDegrees() == true
        }
}
