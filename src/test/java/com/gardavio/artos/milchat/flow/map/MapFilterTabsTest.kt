/*
 * Drives the main map's filter bottom sheet and checks the map's own layers rather than the
 * sheet's state. Each test stores its data in openMapTab's configure block, before the activity is
 * built, and opens the sheet from the map's filter button. The sheet's current tab is found as its
 * single child fragment, and object markers and track lines are polled with settle. The second
 * test is order-dependent: it toggles the layers tab, then the routes tab, then cancels and
 * reopens the sheet to see which tab comes back.
 */
package com.gardavio.artos.milchat.flow.map

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageButtonRowBinding
import app.layer.RealmLayerRepository
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectLocation
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.map.filter.MapFilterBottomSheetDialog
import com.gardavio.artos.milchat.flow.map.filter.layers.LayersFilterFragment
import com.gardavio.artos.milchat.flow.map.filter.routes.RoutesFilterFragment
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.model.map.route.RouteMetadataDto
import com.gardavio.artos.milchat.model.map.route.RoutePointDto
import map.marker.MarkerObjectItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.oscim.layers.marker.ItemizedLayer
import org.robolectric.RobolectricTestRunner
import pa.TrackOverlay

/** The map filter's tabs: a layer's objects hidden from the map and shown again, a track's line too; the last tab is remembered. */
@RunWith(RobolectricTestRunner::class)
class MapFilterTabsTest {

    /**
     * Gathers every MarkerObjectItem across all ItemizedLayer instances, so the count covers the
     * objects of every layer on the map.
     */
    private fun MapFirstFragment.objectMarkers() =
        map().layers().filterIsInstance<ItemizedLayer>().flatMap { it.itemList }.filterIsInstance<MarkerObjectItem>()

    /**
     * Turns each TrackOverlay into the latitudes of its points. The imported two-point route gives
     * [[50.4, 50.41]], and an empty list means no track line is drawn.
     */
    private fun MapFirstFragment.trackLines() = map().layers().filterIsInstance<TrackOverlay>().map { line -> line.points.map { it.latitude } }

    /**
     * The sheet is found by its tag in the map's child fragment manager. Null means it is closed,
     * which the reopen step waits for.
     */
    private fun MapFirstFragment.sheet() = childFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG) as DialogFragment?

    /** The first row of the sheet's tab [T], laid out. */
    private inline fun <reified T : Fragment> MapFirstFragment.firstRow(): View {
        // Declared outside the settle block so the last list found survives the polling loop.
        var list: RecyclerView? = null
        settle {
            // This stays null unless the sheet holds exactly one child fragment of type T. Polling
            // therefore continues while the sheet is opening or showing the other tab.
            list = sheet()?.childFragmentManager?.fragments?.singleOrNull()?.takeIf { it is T }?.view as RecyclerView?
            list?.run { measure(1080, 1920); layout(0, 0, 1080, 1920); childCount > 0 } == true
        }
        // The polling condition requires childCount > 0, so index 0 is the first laid-out row.
        return list!!.getChildAt(0)
    }

    /**
     * Only one layer exists, so the first row of the layers tab belongs to it. Its title and
     * subtitle carry the name and description passed to createLayer.
     */
    @Test
    fun theLayersTabShowsALayersTitleAboveItsDescription() {
        // The user id matches the active user that openMapTab sets after configure runs.
        val (_, map) = openMapTab {
            UserRepository.saveUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))
            RealmLayerRepository().createLayer("alice", "Outpost", "north ridge")
        }
        map.requireView().findViewById<View>(R.id.map_filter_button)!!.performClick()
        // Binding the row with ImageButtonRowBinding relies on rows being inflated from that
        // layout.
        val row = ImageButtonRowBinding.bind(map.firstRow<LayersFilterFragment>())
        assertEquals(listOf("Outpost", "north ridge"), listOf(row.title.text.toString(), row.subtitle.text.toString()))
    }

    @Test
    fun theLayersTabHidesALayersObjectsAndShowsThemAgainAndTheRoutesTabATracksLine() {
        // Filled in from createLayer inside configure, so the target can be saved into this layer
        // once the map is running.
        var layerId = 0
        val (_, map) = openMapTab {
            UserRepository.saveUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))
            layerId = RealmLayerRepository().createLayer("alice", "Outpost", "north ridge")
            // A route of two points at latitudes 50.4 and 50.41, which trackLines later reports as
            // [[50.4, 50.41]].
            ChatApp.appComponent.trackUseCase.importRoute(RouteFileDto("Ridge", RouteMetadataDto(author = "kim", description = "patrol", color = 2),
                listOf(RoutePointDto(50.4, 30.5, 110.0, null), RoutePointDto(50.41, 30.51, 120.0, null))))
        }
        // The target is saved only after the map is open, so the marker must appear on a live map.
        // The next line waits for exactly one marker.
        ChatApp.appComponent.mapObjectService.saveTarget(CydazoTarget(symbolId = "SFGPUCI----K---", title = "Checkpoint",
            location = ObjectLocation(50.45, 30.52, 0.0)), layerId)
        settle { map.objectMarkers().size == 1 }

        // The sheet opens on its layers tab: the layer's button (worded as it acts) hides its objects, and shows them again.
        map.requireView().findViewById<View>(R.id.map_filter_button)!!.performClick()
        // action_button_2 in the only row toggles the layer. The first click hides its objects.
        map.firstRow<LayersFilterFragment>().findViewById<View>(R.id.action_button_2)!!.performClick()
        settle { map.objectMarkers().isEmpty() }
        // After hiding, the button's description is the show-layer string. After showing again, it
        // is the hide-layer string.
        assertEquals(map.getString(R.string.action_show_layer), map.firstRow<LayersFilterFragment>().findViewById<View>(R.id.action_button_2)!!.contentDescription)
        map.firstRow<LayersFilterFragment>().findViewById<View>(R.id.action_button_2)!!.performClick()
        settle { map.objectMarkers().size == 1 }
        assertEquals(map.getString(R.string.action_hide_layer), map.firstRow<LayersFilterFragment>().findViewById<View>(R.id.action_button_2)!!.contentDescription)

        // The routes tab: the shown track's line is on the map under the sheet; the track's button hides it, and shows it again.
        assertEquals(listOf(listOf(50.4, 50.41)), map.trackLines())
        // Switches tabs through map_filter_routes in the sheet's own view. firstRow then waits
        // until the sheet's only child is a RoutesFilterFragment.
        map.sheet()!!.requireView().findViewById<View>(R.id.map_filter_routes)!!.performClick()
        // The first row is the single imported route, and its action_button hides its line.
        map.firstRow<RoutesFilterFragment>().findViewById<View>(R.id.action_button)!!.performClick()
        settle { map.trackLines().isEmpty() }
        map.firstRow<RoutesFilterFragment>().findViewById<View>(R.id.action_button)!!.performClick()
        // The same nested list as before shows the line is back with the same points.
        settle { map.trackLines() == listOf(listOf(50.4, 50.41)) }

        // Closed and opened again, the sheet shows the routes tab.
        map.sheet()!!.dialog!!.cancel()
        // Waits until the dialog fragment is removed, so the next click opens a new sheet rather
        // than finding the old one.
        settle { map.sheet() == null }
        map.requireView().findViewById<View>(R.id.map_filter_button)!!.performClick()
        // No assertion follows because this call only returns once the reopened sheet's single
        // child is the routes tab.
        map.firstRow<RoutesFilterFragment>()
    }
}
