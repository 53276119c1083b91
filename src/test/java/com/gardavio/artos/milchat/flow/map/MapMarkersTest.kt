package com.gardavio.artos.milchat.flow.map

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layer.RealmLayerRepository
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.filter.MapFilterBottomSheetDialog
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.map.objects.create.ObjectFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.type
import map.marker.MarkerObjectItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.oscim.core.GeoPoint
import org.oscim.layers.marker.ItemizedLayer
import org.robolectric.RobolectricTestRunner

/** The main map's markers: the objects of the shown layers with their MIL-STD symbols. */
@RunWith(RobolectricTestRunner::class)
class MapMarkersTest {

    private fun MapFirstFragment.objectMarkers(): List<MarkerObjectItem> =
        map().layers().filterIsInstance<ItemizedLayer>().flatMap { it.itemList }.filterIsInstance<MarkerObjectItem>()

    private fun <V : View> MainActivity.screenView(id: Int): V {
        settle { findViewById<View>(id) != null }
        return findViewById<V>(id)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
    }

    @Test
    fun anObjectMadeOnANewLayerShowsAsItsSymbolMarkerUntilTheMapsFilterHidesIt() {
        val (main, map) = openMapTab {
            UserRepository.saveUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))
            RealmLayerRepository().createLayer("alice", "Outpost", "north ridge")
        }
        assertEquals(emptyList<MarkerObjectItem>(), map.objectMarkers())

        // From the map's Layers button: the layer's objects, a new one made there.
        map.requireView().findViewById<View>(R.id.map_layers_button)!!.performClick()
        main.screenView<RecyclerView>(R.id.layers_list).getChildAt(1).findViewById<View>(R.id.content_view)!!.performClick()
        settle { main.findViewById<View>(R.id.objects_add) != null }
        main.findViewById<View>(R.id.objects_add)!!.performClick()
        settle { main.supportFragmentManager.fragments.any { it is ObjectFragment && it.view != null } }
        main.type(R.id.object_title, "Checkpoint")
        main.type(R.id.object_notes, "bridge")
        main.type(R.id.object_latitude, "50.45")
        main.type(R.id.object_longitude, "30.52")
        main.findViewById<View>(R.id.object_save)!!.performClick()
        settle { main.supportFragmentManager.fragments.none { it is ObjectFragment } }

        settle { map.objectMarkers().isNotEmpty() }
        val marker = map.objectMarkers().single()
        assertEquals("Checkpoint", marker.title)
        assertEquals(GeoPoint(50.45, 30.52), marker.point)
        // Its symbol: the MIL-STD icon of the object's code, with the title and notes beside it.
        assertNotNull(marker.marker)

        // The map's filter: only objects titled "Bridge" are to show.
        map.requireView().findViewById<View>(R.id.map_filter_button)!!.performClick()
        var sheet: View? = null
        settle { sheet = map.childFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG)?.childFragmentManager?.fragments?.singleOrNull()?.view; sheet != null }
        sheet!!.findViewById<TextView>(R.id.search_input)!!.text = "Bridge"
        sheet!!.findViewById<View>(R.id.close_button)!!.performClick()
        sheet!!.findViewById<View>(R.id.clear_button_2)!!.performClick()
        settle { map.childFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG) == null }
        settle { map.objectMarkers().isEmpty() }
    }
}
