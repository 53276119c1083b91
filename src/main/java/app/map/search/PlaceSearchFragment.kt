/*
 * Searches places by name as the user types and reports the picked locality. onViewCreated builds
 * the results adapter, whose pick handler logs analytics and notifies the SelectionCallback with
 * the LOCALITY tag and then the LocationCallback. It also subscribes to the input text with a 300
 * ms debounce. Each settled query goes to onQueryChanged, which records it in latestQuery and asks
 * the lazily created PoiSearch for matches. onResultsLoaded then toggles the list, the empty-state
 * error view and the MapSquareListener. Work that may outlive the view reads the binding through
 * getBindingOrNull.
 */
package app.map.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.ContentType
import app.analytics2.SearchTextObservables
import app.binding.InputListBinding
import app.extensions.hide
import app.extensions.hideKeyboard
import app.extensions.show
import app.extensions.showKeyboard
import app.geo.GeolocationPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class PlaceSearchFragment : Fragment(), SearchListener {

    private var binding: InputListBinding? = null
    private val binding2 get() = binding!!

    private var locationCallback: LocationCallback? = null
    private var selectionCallback: SelectionCallback? = null
    private var loadingListener: MapSquareListener? = null
    private var searchSubscription: Disposable? = null
    private var resultsAdapter: PlaceResultsAdapter? = null
    /**
     * Last trimmed query passed to onQueryChanged; responses for any other text are discarded.
     */
    private var latestQuery: String? = null

    private val searchService: Lazy<PoiSearch> =
        lazy { createSearchService() }

    override fun addChangeListener(listener: MapSquareListener) {
        loadingListener = listener
    }

    /**
     * Does nothing, so this fragment never invokes the state callback.
     */
    override fun requestSquareSearch(
        location: GeolocationPoint,
        isSearchByMapSquareEnabled: Boolean,
        searchByMapSquareStateChangedCallback: (Boolean) -> Unit
    ) {
    }

    override fun setCoordinatesCallback(listener: SelectionCallback) {
        selectionCallback = listener
    }

    override fun setLocationCallback(callback: LocationCallback) {
        locationCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = InputListBinding.inflate(inflater, container, false)
        return binding2.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        searchSubscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity -> Analytics.instance.logScreenView(activity, "Map (Search location by name)")}
        resultsAdapter = PlaceResultsAdapter(requireContext()).apply {
            setLocalities(emptyList())
        }
        resultsAdapter?.listener = object : PlaceResultsAdapter.LocalitySelectionListener {
            override fun onLocalityPicked(latitude: Double, longitude: Double, title: String) {
                Analytics.instance.logEventWithValue(
                    AnalyticsEvent.searchMapLocation,
                    ContentType.NAME
                )
                selectionCallback?.onResultSelected(
                    "LOCALITY",
                    GeolocationPoint(latitude, longitude),
                    title
                )
                locationCallback?.onLocationPicked(GeolocationPoint(latitude, longitude))
            }
        }
        binding2.recyclerView.adapter = resultsAdapter
        binding2.recyclerView.setOnTouchListener(::onResultsTouched)
        val inputField = binding2.inputLayout.editText!!
        // Emissions are debounced by 300 ms, so only text left unchanged for that long reaches
        // onQueryChanged, which runs on the main thread.
        searchSubscription = SearchTextObservables.instance
            .observe(inputField)
            .subscribeOn(Schedulers.io())
            .debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onQueryChanged(it) }
        activity?.let { a -> showKeyboard(a, binding2.inputLayout.editText) }
    }

    /**
     * Nullable access for code that may run after onDestroyView, such as late search results or
     * touch events.
     */
    private fun getBindingOrNull(): InputListBinding? = binding
    private fun getSearchService(): PoiSearch = searchService.value
    /**
     * Hides the keyboard when the results list is touched. Returning false leaves the event
     * unconsumed, so the list still scrolls and receives taps.
     */
    private fun onResultsTouched(view: View, event: MotionEvent): Boolean {
        getBindingOrNull()?.recyclerView?.let { recycler ->
            getContext()?.let { context ->
                hideKeyboard(context, recycler)
            }

        }
        return false
    }

    /**
     * latestQuery is updated before the blank check, so clearing the field also invalidates any
     * pending response. Example: typing "abc" starts a search, then clearing the field sets
     * latestQuery to "", and the late "abc" result fails text == latestQuery and is dropped. Blank
     * input hides the list and error view and reports false to the listener.
     */
    private fun onQueryChanged(edit: String) {
        latestQuery = edit.trim().toString()
        if (edit.trim().isEmpty()) {
            getBindingOrNull()?.recyclerView?.let { hide(it) }
            getBindingOrNull()?.errorView?.let { hide(it) }
            loadingListener?.onSquareStateChanged(false)
            return
        }
        val text = edit.trim().toString()
        getSearchService().searchLocalities(text)
            .l(Schedulers.io())
            .g(AndroidSchedulers.mainThread())
            .e { items -> if (text == latestQuery) onResultsLoaded(items) }
            .h()
    }

    /**
     * Empty results disable nested scrolling, hide the list, show the error view and report false.
     * Non-empty results do the reverse and report true. The adapter receives the data in both
     * cases.
     */
    private fun onResultsLoaded(loadedData: List<PoiSearchItem>) {
        if (loadedData.isEmpty()) {
            getBindingOrNull()?.recyclerView?.setNestedScrollingEnabled(false)
            getBindingOrNull()?.recyclerView?.let { hide(it) }
            getBindingOrNull()?.errorView?.let { show(it) }
            loadingListener?.onSquareStateChanged(false)
        } else {
            getBindingOrNull()?.recyclerView?.setNestedScrollingEnabled(true)
            getBindingOrNull()?.recyclerView?.let { show(it) }
            getBindingOrNull()?.errorView?.let { hide(it) }
            loadingListener?.onSquareStateChanged(true)
        }
        resultsAdapter?.setLocalities(loadedData)
    }

    /**
     * Only reached through the searchService lazy, on the first query, which comes after
     * onViewCreated while the fragment is attached, so requireContext has a context.
     */
    private fun createSearchService(): PoiSearch {
        return PoiSearch(requireContext())
    }
}
