/*
 * Reads an MGRS coordinate typed into an input panel and passes the resulting point to the
 * registered selection and location callbacks. Once the view exists, it attaches the square-search
 * controller to the switch and its container and hooks the clipboard paste popup to the panel. It
 * then installs submit, action, text-change and focus listeners and shows the keyboard. The host
 * drives the fragment through its SquareSearchHost and Sk42SearchView methods, which touch the
 * panel only while a binding exists.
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
import app.binding.CoordinateInputBinding
import app.extensions.showKeyboard
import app.geo.GeolocationPoint
import gov.nasa.worldwind.geom.Angle
import gov.nasa.worldwind.geom.coords.MGRSCoord
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.CoordinateSystem

class MgrsInputFragment : Fragment(), SearchListener, SquareSearchHost, Sk42SearchView {
	/**
	 * Set in onCreateView and nulled in onDestroyView so no views are held past the view
	 * lifecycle; methods the host calls use safe calls because of this.
	 */
	private var binding: CoordinateInputBinding? = null
	private val repository by lazy { ChatApp.appComponent.messageStore }
	private val squareSearchController = SquareSearchController()
	private val coordinatesController = ClipboardPastePopup()
	private var searchCallback: SelectionCallback? = null
	private var pointCallback: LocationCallback? = null

	/**
	 * Converts the point to MGRS text, inserts a space after the third character and keeps only
	 * the first two space-separated tokens plus a trailing space. Only that leading part of the
	 * grid reference reaches the panel.
	 */
	private fun formatCoordinates(point: GeolocationPoint): String {
		val lat = Angle.fromDegreesLatitude(point.latitude)
		val lon = Angle.fromDegreesLongitude(point.longitude)
		val raw = MGRSCoord.fromLatLon(lat, lon).toString()
		val builder = StringBuilder(raw)
		// Separates the first three characters from the rest with a space
		builder.insert(3, " ")
		val parts = builder.toString().split(" ")
		return "${parts[0]} ${parts[1]} "
	}

	/**
	 * Throws if read outside the view lifetime; it is used only from onCreateView, onViewCreated
	 * and bindListeners.
	 */
	private val activeBinding: CoordinateInputBinding
		get() = binding!!

	/**
	 * True when the panel text, ignoring surrounding spaces, equals the shortened MGRS form of the
	 * point, which is the same string moveToPoint writes into the panel.
	 */
	override fun matchesCurrentSquare(point: GeolocationPoint): Boolean =
		binding?.inputPanel?.editText?.text?.toString()?.trim() == formatCoordinates(point).trim()

	override fun moveToPoint(point: GeolocationPoint) {
		binding?.inputPanel?.setText(formatCoordinates(point))
		binding?.inputPanel?.refresh()
	}

	override fun hasActiveSearch(): Boolean = binding?.inputPanel?.hasActiveSearch() ?: false
	fun isSquareSearchOn(): Boolean = squareSearchController.isSquareSearchSwithEnabled()
	override fun isSearchEnabled(): Boolean = isSquareSearchOn()
	override fun getCoordinateSystem(): CoordinateSystem = repository.getCoordinateSystem()

	override fun requestSquareSearch(
		location: GeolocationPoint,
		enabled: Boolean,
		searchByMapSquareStateChangedCallback: (Boolean) -> Unit
	) {
		squareSearchController.setLocation(location, enabled, searchByMapSquareStateChangedCallback)
	}

	fun clearSquareSearchState() = squareSearchController.updateSquareSearchItemState()

	fun resetFocus() = coordinatesController.schedulePasteIfAvailable()

	override fun setPanelPoint(point: GeolocationPoint) {
		binding?.inputPanel?.setGeolocationPoint(point)
		binding?.inputPanel?.refresh()
	}

	override fun setLocationCallback(callback: LocationCallback) {
		pointCallback = callback
	}

	override fun triggerSearch() {
		binding?.inputPanel?.triggerSearch()
	}

	override fun setCoordinatesCallback(callback: SelectionCallback) {
		searchCallback = callback
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = CoordinateInputBinding.inflate(inflater, container, false)
		return activeBinding.root
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Both controllers get the view lifecycle, not the fragment's, so they are tied to this
		// view instance.
		bindSquareSearch(this, activeBinding.toggleSwitch, activeBinding.toggleContainer, viewLifecycleOwner.lifecycle)
		bindCoordinatesView(this, activeBinding.inputPanel, viewLifecycleOwner.lifecycle)
		bindListeners()

		activity?.showKeyboard(binding?.inputPanel?.editText)
	}

	fun bindCoordinatesView(view: Sk42SearchView, coordinatesView: View, lifecycle: Lifecycle) {
		coordinatesController.attach(view, coordinatesView, lifecycle)
	}

	fun bindSquareSearch(
		view: SquareSearchHost,
		switchCompat: SwitchCompat,
		relativeLayout: RelativeLayout,
		lifecycle: Lifecycle
	) {
		squareSearchController.attach(view, switchCompat, relativeLayout, lifecycle)
	}

	private fun bindListeners() {
		activeBinding.submitButton.setOnClickListener { searchFromMgrs() }
		activeBinding.inputPanel.setTextFieldsChangedListener {
			squareSearchController.updateSquareSearchItemState()
		}
		activeBinding.inputPanel.setActionListener { searchFromMgrs() }
		activeBinding.inputPanel.setTextFieldsFocusedListener {
			coordinatesController.schedulePasteIfAvailable()
		}
	}

	/**
	 * Does nothing when the panel yields no point. Otherwise it logs the search and sends the
	 * label MGRS, the point and the repository's MGRS formatting of it to the selection callback.
	 * It then reports the same point to the location callback.
	 */
	private fun searchFromMgrs() {
		val point = binding?.inputPanel?.getGeolocationPoint() ?: return
		Analytics.logEventWithValue(Analytics.AnalyticsEvent.searchMapLocation, ContentType.MGRS)

		searchCallback?.onResultSelected("MGRS", GeolocationPoint(point.latitude, point.longitude), repository.formatAs(GeolocationPoint(point.latitude, point.longitude), CoordinateSystem.MGRS))
		pointCallback?.onLocationPicked(GeolocationPoint(point.latitude, point.longitude))
	}
}
