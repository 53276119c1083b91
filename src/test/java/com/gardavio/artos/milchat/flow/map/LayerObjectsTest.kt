/*
 * Tests of objects kept on a map layer. The first drives the UI from the layers list through the
 * layer's object list and the object screen, then applies the map's objects filter and checks that
 * the list hides the object. The second calls the object screen's presenter directly to check that
 * the symbol set for one object does not carry over to the next. Both start from
 * iraWithTheOutpostLayer, which gives each test its own Realm file, an active user and one layer.
 * The list helpers lay the RecyclerView out at 1080 by 1920 and read rows as text, so assertions
 * compare strings built from the screen.
 */
package com.gardavio.artos.milchat.flow.map

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layer.RealmLayerRepository
import app.layer.objects.LayerObjectsFragment
import app.map.editor.SymbolCodeBuilder
import app.tactics.Location
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.filter.MapFilterBottomSheetDialog
import com.gardavio.artos.milchat.flow.map.filter.objects.ObjectsFilterFragment
import com.gardavio.artos.milchat.flow.map.layers.LayersFragment
import com.gardavio.artos.milchat.flow.map.objects.ObjectsFragment
import com.gardavio.artos.milchat.flow.map.objects.create.ObjectFragment
import com.gardavio.artos.milchat.flow.map.objects.create.ObjectPresenter
import com.gardavio.artos.milchat.model.CoordinateSystem
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.type
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Objects on a layer, opened from the layers list: made and edited on the object screen from the layer's list, listed there, hidden by the objects filter. */
@RunWith(RobolectricTestRunner::class)
class LayerObjectsTest {

    private fun MainActivity.rows(): List<String> {
        // The object list belongs to the single ObjectsFragment among the child fragments of the
        // activity's top-level fragments; single fails if it is missing or present twice.
        val list = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ObjectsFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.objects_list)!!
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Each row becomes its shown, non-blank texts joined by |, with row 0 being the count
        // header.
        return (0 until list.childCount).map { i -> texts(list.getChildAt(i)) }.map { it.joinToString("|") }
    }

    /** The laid-out view [id] of the screen shown. */
    private fun <V : View> MainActivity.screenView(id: Int): V {
        settle { findViewById<View>(id) != null }
        // The view is measured and laid out after the wait so that a RecyclerView has its rows
        // bound before the test reads them.
        return findViewById<V>(id)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
    }

    /**
     * Child 1 is the first object row after the header; unlike rows, this does not lay the list
     * out, so it relies on an earlier rows call having done so.
     */
    private fun objectRow(main: MainActivity): View = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<ObjectsFragment>().single().requireView().findViewById<RecyclerView>(R.id.objects_list)!!.getChildAt(1)

    /**
     * Hidden and blank texts are dropped so that a row's string holds only what is visible.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A fresh store where Ira is the active user and owns the layer "Outpost"; returns its id. */
    private fun iraWithTheOutpostLayer(): Int {
        val context = RuntimeEnvironment.getApplication()
        Realm.init(context)
        // A Realm file with a random name gives each test an empty store, so layers and objects
        // from other tests never show up.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("objects-${UUID.randomUUID()}.realm").build())
        UserRepository.saveUser(UserReferenceWithEmailDTO("", "ira", "Ira", false, "ira"))
        // The active user is stored in the MIL_CHAT preferences that ConfigurationHolder reads,
        // and the layer is created under the same user id.
        ConfigurationHolder(context.getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE)).setActiveUser("ira")
        return RealmLayerRepository().createLayer("ira", "Outpost", "north ridge")
    }

    @Test
    fun anObjectMadeAndEditedOnANewLayerShowsInItsListUntilAFilterHidesIt() {
        val layerId = iraWithTheOutpostLayer()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openFragment(LayersFragment(), true)
        val layers = main.screenView<RecyclerView>(R.id.layers_list)
        // Child 0 is the header built with a layer count of 1, and child 1 is the Outpost row.
        assertEquals(main.getString(R.string.layers_title, 1), (layers.getChildAt(0) as android.view.ViewGroup).findViewById<TextView>(R.id.headerTitle)!!.text.toString())
        assertEquals("Outpost", layers.getChildAt(1).findViewById<TextView>(R.id.layer_title)!!.text.toString())
        layers.getChildAt(1).findViewById<View>(R.id.content_view)!!.performClick()
        settle { main.findViewById<View>(R.id.objects_add) != null }
        // Before any object is added, the list holds only the header, built with a count of 0.
        assertEquals(listOf(main.getString(R.string.object_count_v1, 0)), main.rows())

        main.findViewById<View>(R.id.objects_add)!!.performClick()
        settle { main.supportFragmentManager.fragments.any { it is ObjectFragment && it.view != null } }
        // When opened from the layer's list, the object screen already shows that layer.
        assertEquals("Outpost", main.findViewById<TextView>(R.id.object_layer)!!.text.toString())
        main.type(R.id.object_title, "Checkpoint")
        main.type(R.id.object_notes, "bridge")
        main.type(R.id.object_latitude, "50.45")
        main.type(R.id.object_longitude, "30.52")
        main.findViewById<View>(R.id.object_save)!!.performClick()
        settle { main.supportFragmentManager.fragments.none { it is ObjectFragment } }

        val rows = main.rows()
        assertEquals(main.getString(R.string.object_count_v1, 1), rows[0])
        // Two rows: the header now counting 1, and the new object's row whose first shown text is
        // its title.
        assertEquals(2, rows.size)
        assertEquals("Checkpoint", rows[1].split("|").first())

        // Edited from its row: the object screen opens with it, and the list shows the change.
        objectRow(main).findViewById<View>(R.id.end_action_view)!!.performClick()
        // Clicking end_action_view on the object's row opens the object screen filled with the
        // saved title and latitude.
        settle { main.supportFragmentManager.fragments.any { it is ObjectFragment && it.view != null } }
        assertEquals("Checkpoint", main.findViewById<TextView>(R.id.object_title)!!.text.toString())
        assertEquals("50.45", main.findViewById<TextView>(R.id.object_latitude)!!.text.toString())
        main.type(R.id.object_title, "Checkpoint 2")
        main.findViewById<View>(R.id.object_save)!!.performClick()
        settle { main.supportFragmentManager.fragments.none { it is ObjectFragment } }
        // The edit changed the title in place, so the object is still the only row after the
        // header.
        assertEquals("Checkpoint 2", main.rows()[1].split("|").first())

        // The map's filter sheet: only objects titled "Bridge" are to show.
        MapFilterBottomSheetDialog().show(main.supportFragmentManager, MapFilterBottomSheetDialog.TAG)
        // The filter sheet is shown directly on the activity's fragment manager and found again by
        // its TAG.
        settle { main.supportFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG)?.view != null }
        main.supportFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG)!!.requireView().findViewById<View>(R.id.map_filter_objects)!!.performClick()
        settle { main.supportFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG)!!.childFragmentManager.fragments.any { it is ObjectsFilterFragment && it.view != null } }
        val sheet = main.supportFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG)!!.childFragmentManager.fragments.single { it is ObjectsFilterFragment }.requireView()
        // The filter's search text is Bridge, which no object on the layer has; close_button is
        // pressed before the apply button's text is read.
        sheet.findViewById<TextView>(R.id.search_input)!!.text = "Bridge"
        sheet.findViewById<View>(R.id.close_button)!!.performClick()
        val apply = sheet.findViewById<TextView>(R.id.clear_button_2)!!
        // The apply button's text is built from the number of matching objects, here 0.
        assertEquals(main.getString(R.string.filter_apply, 0), apply.text.toString())
        apply.performClick()
        settle { main.supportFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG) == null }

        main.onBackPressed()
        // After going back, the layer's objects screen is opened as a new fragment so that its
        // list is built with the filter in force.
        main.openFragment(LayerObjectsFragment.newInstance(layerId), true)
        settle { main.findViewById<View>(R.id.objects_add) != null }
        // object_count_v2 with 0 and 1: no object matches the filter while the layer holds one,
        // and no object row appears under the header.
        assertEquals(listOf(main.getString(R.string.object_count_v2, 0, 1)), main.rows())
    }

    @Test
    fun anObjectMadeAfterAnEditDoesNotTakeTheEditedObjectsSymbol() {
        val layerId = iraWithTheOutpostLayer()
        // The presenter runs without any screen, directly against the Realm store set up above.
        val presenter = ObjectPresenter()

        // A hostile object is made, then edited.
        presenter.selectLayer(layerId)
        // Hostile is set on the presenter's holder only before the first object's save.
        presenter.targetHolder.setHostility(NatoHostilityType.Hostile.signStr)
        presenter.saveTarget(Location(50.45, 30.52, 0.0), "Checkpoint", "", -1, CoordinateSystem.WGS84)
        // single requires exactly one saved target at this point; its id loads it for editing, and
        // the next save stores the new title.
        presenter.loadTargetForEdit(presenter.objectService.getAllTargets().single().targetId)
        presenter.saveTarget(Location(50.45, 30.52, 0.0), "Checkpoint 2", "", -1, CoordinateSystem.WGS84)

        // Selecting the layer again starts the next object on the same layer.
        presenter.selectLayer(layerId)
        presenter.saveTarget(Location(50.46, 30.53, 0.0), "Ford", "", -1, CoordinateSystem.WGS84)
        // Ford's symbol must equal what a new SymbolCodeBuilder builds with no settings, so
        // neither the hostile setting nor the edited object's symbol carries over.
        assertEquals(SymbolCodeBuilder().buildSymbolId(), presenter.objectService.getAllTargets().single { it.title == "Ford" }.symbolId)
    }
}
