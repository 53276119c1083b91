/*
 * Shows one coordinate-entry form at a time in a child container, with a button for each form in
 * FORMS to switch between them. Each form is wired up as it attaches. It reports picked points to
 * onLocationPicked. When the arguments carry a centre, it also gets that centre and the stored
 * square-search flag. A picked point goes to the parent manager as a fragment result, and then
 * this screen pops itself.
 */
package com.gardavio.artos.milchat.flow.map.maps.search

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.geo.GeolocationPoint
import app.map.search.LocationCallback
import app.map.search.MgrsInputFragment
import app.map.search.SearchListener
import app.map.search.Sk42SearchFragment
import app.map.search.USK2000SearchFragment
import app.map.search.UtmSearchFragment
import app.map.search.WgsSearchFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.model.CoordinateSystem

/**
 * The coordinate search over the main map: a button per coordinate system that has a search form,
 * starting on the user's coordinate system; the map's centre, given as [LATITUDE] and [LONGITUDE],
 * is the square the forms' search-by-square switch fills in. The picked point goes back to the map as the
 * fragment result [RESULT_KEY], and the screen closes.
 */
class SearchByCoordinatesFragment : Fragment(), LocationCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, which restores child fragments, so restored forms are
        // wired too. Fragments that don't implement SearchListener are ignored.
        childFragmentManager.addFragmentOnAttachListener { _, form ->
            (form as? SearchListener)?.run {
                setLocationCallback(this@SearchByCoordinatesFragment)
                // The map's square (its centre) for the form's search-by-square switch, whose state the configuration keeps.
                arguments?.let { GeolocationPoint(it.getDouble(LATITUDE), it.getDouble(LONGITUDE)) }?.let { centre ->
                    requestSquareSearch(centre, UserConfigurationRepository.getSearchCoordinatesBySquareMap() == true) {
                        // The form's toggle writes the switch state back to the configuration. A
                        // null stored value counts as off.
                        UserConfigurationRepository.setSearchCoordinatesBySquareMap(it)
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Clickable, so taps on empty space stop here instead of reaching the views beneath.
            isClickable = true
            addView(TextView(context).apply {
                setText(R.string.map_search_title)
                setTextColor(Color.BLACK)
                textSize = 20f
                setPadding(32, 32, 32, 16)
            })
            addView(LinearLayout(context).apply {
                // FORMS is a linked map, so the buttons keep its insertion order. Each button is
                // labelled with the enum constant's name, e.g. WGS84.
                FORMS.keys.forEach { system ->
                    addView(Button(context).apply {
                        text = system.name
                        setOnClickListener { showForm(system) }
                    })
                }
            })
            addView(FrameLayout(context).apply { id = R.id.map_search_container })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only runs when the container is empty. After recreation the child manager has already
        // restored the previous form, and replacing it would lose its input.
        if (childFragmentManager.findFragmentById(R.id.map_search_container) == null) {
            val system = ChatApp.appComponent.messageStore.getCoordinateSystem()
            // A system without a form falls back to the first entry, WGS84.
            showForm(if (system in FORMS) system else FORMS.keys.first())
        }
    }

    private fun showForm(system: CoordinateSystem) {
        // Each switch calls the factory and builds a fresh form, so the old form's input is
        // dropped. The transaction is not added to the back stack, so Back does not step through
        // earlier forms.
        childFragmentManager.beginTransaction().replace(R.id.map_search_container, FORMS.getValue(system)()).commit()
    }

    override fun onLocationPicked(point: GeolocationPoint) {
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(LATITUDE to point.latitude, LONGITUDE to point.longitude))
        // The result is set before popping, so the parent's listener receives it as this screen
        // closes.
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val RESULT_KEY = "map_search_point"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"

        private val FORMS: Map<CoordinateSystem, () -> Fragment> = linkedMapOf(
            CoordinateSystem.WGS84 to { WgsSearchFragment() },
            CoordinateSystem.SK42 to { Sk42SearchFragment() },
            CoordinateSystem.USK2000 to { USK2000SearchFragment() },
            CoordinateSystem.UTM to { UtmSearchFragment() },
            CoordinateSystem.MGRS to { MgrsInputFragment() },
        )
    }
}
