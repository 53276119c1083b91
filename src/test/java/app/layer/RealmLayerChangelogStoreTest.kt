/*
 * Checks a Realm-backed layer changelog store against a fresh database that holds one layer with
 * remote id 40. Changes are first inserted under remote layer ids. They are then queried by
 * presence, by action type, by latest id and by per-object action id. Finally JSON and dates are
 * written back and read through findChange.
 */
package app.layer

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RealmLayerChangelogStoreTest {

    private val store: LayerChangeLogRepository = RealmLayerChangelogStore()

    @Test
    fun remoteChangesAreLoggedPerLayerAndTheirJsonKept() {
        Realm.init(RuntimeEnvironment.getApplication())
        // The random file name gives each run an empty database, so earlier runs cannot add
        // changes or move the latest id.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("layers-${UUID.randomUUID()}.realm").build())
        // Only remote layer 40 gets a Layer row. The change filed under 99 has no layer, and the
        // assertion below expects it not to be found.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealm(Layer(layerId = 1, remoteId = 40)) } }
        fun change(actionId: Long, remoteId: Long, type: LayerActionInfo) =
            LayerChangeLog(remoteLayerId = 40, actionId = actionId, remoteId = remoteId, actionType = type.name, date = "d$actionId")

        store.insertChange(40, change(1, 40, LayerActionInfo.LAYER_CREATE))
        store.insertChange(40, change(3, 40, LayerActionInfo.LAYER_EDIT))
        store.insertChange(40, change(2, 77, LayerActionInfo.TARGET_CREATE))
        store.insertChange(99, change(5, 99, LayerActionInfo.LAYER_EDIT))

        assertTrue(store.hasChange(40, 3))
        assertFalse(store.hasChange(99, 5))
        assertTrue(store.hasActionType(40, 2, LayerActionInfo.TARGET_CREATE))
        // The expected result is 3, not the last inserted id 2, so the latest change is picked by
        // action id rather than by insertion order.
        assertEquals(3L, store.findLatestChangeId(40))
        // Changes 1 and 3 both concern remote object 40, and 3 is expected.
        assertEquals(3L, store.findActionId(40, 40))

        store.saveTargetJson(40, 77, 2, "{\"target\":1}")
        // The target change is reached through object id 77 and action 2, not through layer id 40.
        assertEquals("{\"target\":1}", store.findChange(77, 2)!!.jsonInfo)
        store.saveChangeJson(40, 3, "{\"name\":\"Recon\"}", "d9")
        assertEquals("d9", store.findChange(40, 3)!!.date)
        // No USER_ADDED change exists, and the expected result is an empty string rather than
        // null.
        assertEquals("", store.getLastChangeId(arrayOf(LayerActionInfo.USER_ADDED.name)))
    }
}
