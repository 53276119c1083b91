/*
 * Lets the user type an encoded coordinate, parses it with the app-wide CoordinateFormatter and
 * reports the resulting point. The binding exists only between onCreateView and onDestroyView. In
 * between, onViewCreated attaches the clipboard paste popup, wires the submit button and raises
 * the keyboard. Submitting runs performSearch, which either shows a format error on the field or
 * passes the point first to the stored SelectionCallback and then to the LocationCallback.
 * setPanelPoint writes a formatted point back into the same field.
 */
package app.map.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.ContentType
import app.binding.CoordinateSearchBinding
import app.coordinate.CoordinateFormatter
import app.extensions.showKeyboard
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.CoordinateSystem
import app.analytics2.Logger
internal class CoordinateSearchFragment : Fragment(), SearchListener, Sk42SearchView {

    private var binding: CoordinateSearchBinding? = null
    /**
     * Non-null view binding; it throws if read before onCreateView or after onDestroyView, so
     * every method using it must run while the view exists.
     */
    private val binding2 get() = binding!!
    private var locationCallback: LocationCallback? = null

    private val presenter = ClipboardPastePopup()
    private var selectionCallback: SelectionCallback? = null
    /**
     * The formatter is fetched from the application instance on first use, not when the fragment
     * is constructed.
     */
    private val coordinateService: Lazy<CoordinateFormatter> =
        lazy { ChatApp.Companion.getInstance().getCoordinateFormatter() }

    private val service: CoordinateFormatter
        get() = coordinateService.value

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun requestSquareSearch(
        location: GeolocationPoint,
        isSearchByMapSquareEnabled: Boolean,
        searchByMapSquareStateChangedCallback: (Boolean) -> Unit
    ) {
        // Square search is not supported here: the request is only logged, and the state callback
        // is never invoked.
        Logger.instance.log("bindSearchByMapSquareData: location - $location, isSearchByMapSquareEnabled - $isSearchByMapSquareEnabled")
    }

    override fun setCoordinatesCallback(coordinatesCallback: SelectionCallback) {
        this.selectionCallback = coordinatesCallback
    }

    override fun setLocationCallback(listener: LocationCallback) {
        this.locationCallback = listener
    }

    fun attachView(view: Sk42SearchView, coordinatesView: View, lifecycle: Lifecycle) {
        presenter.attachPopup(view, coordinatesView, lifecycle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CoordinateSearchBinding.inflate(inflater, container, false)
        return binding2.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the paste popup to the encoded field using the view's lifecycle, so it is
        // released with the view.
        attachView(this, binding2.encodedCoord, viewLifecycleOwner.lifecycle)
        bindSearchButton()
        activity?.let { a ->
            showKeyboard(a, binding2.encodedCoord.editText)
        }
    }

    private fun bindSearchButton() {
        binding2.submitButton.setOnClickListener { performSearch() }
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    /**
     * Trims the field text, and blank input only clears any error. Parsed input clears the error,
     * logs the search, notifies the selection callback with the ENCODED tag and formatted text,
     * then calls the location callback. Unparseable input shows the invalid-format message.
     * Example: "  " trims to empty, so no parsing or callback happens.
     */
    private fun performSearch() {
        val query = binding2.encodedCoord.editText?.text?.toString()?.trim()
        if (!query.isNullOrEmpty()) {
            val result = service.parseCode(query)
            if (result != null) {
                binding2.encodedCoord.error = null
                Analytics.instance.logEventWithValue(
                    AnalyticsEvent.searchMapLocation,
                    ContentType.ENCODED
                )

                selectionCallback?.onResultSelected(
                    "ENCODED",
                    result,
                    service.formatPoint(result)
                )
                locationCallback?.onLocationPicked(result)
            } else {
                binding2.encodedCoord.error = getString(R.string.error_invalid_coordinates_format)
            }
        } else {
            binding2.encodedCoord.error = null
        }
    }

    override fun getCoordinateSystem(): CoordinateSystem {
        return service.getCoordinateSystem()
    }

    /**
     * Fills the field with the formatter's text for the point, so a later submit parses it back;
     * binding2 requires the view to exist.
     */
    override fun setPanelPoint(point: GeolocationPoint) {
        binding2.encodedCoord.editText?.setText(service.formatPoint(point))
    }

}
