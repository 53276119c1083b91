/*
 * Tests CydazoTargetRepository against a new Realm per test, opened under a random name with one
 * Layer of id 7. Targets are inserted or added into that layer. They are then read back by id,
 * layer, existence and count, and deleted.
 */
package cydazo.storage

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class CydazoTargetRepositoryTest {

    private val repository = CydazoTargetRepository()

    @Before
    fun openRealmWithLayer() {
        Realm.init(RuntimeEnvironment.getApplication())
        // A random realm name keeps each test's data apart.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("targets-${UUID.randomUUID()}.realm").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.copyToRealm(Layer(layerId = 7, title = "Recon")) }
        }
    }

    @Test
    fun targetsAreNumberedStoredInTheirLayerAndDeleted() {
        // Ids start at 0 and count up per stored target; the unknown layer 99 also returns 0, and
        // the count after deletion shows that target was not stored.
        assertEquals(0, repository.insertTarget(CydazoTarget(title = "Bridge"), 7))
        assertEquals(1, repository.insertTarget(CydazoTarget(title = "Depot"), 7))
        assertEquals(0, repository.insertTarget(CydazoTarget(title = "Lost"), 99))

        assertEquals(listOf(0, 1), repository.getTargetIds(7))
        assertEquals(7, repository.getLayerId(1))
        assertEquals("Depot", repository.findTarget(1).title)
        assertTrue(repository.exists(1))

        // Deleting id 0 leaves id 1 unchanged, so ids are not renumbered.
        repository.deleteTarget(0)
        assertEquals(listOf(1), repository.getTargetIds(7))
        assertEquals(1, repository.count())
    }

    @Test
    fun anAddedTargetIsStoredInItsLayer() {
        // addTarget builds the target from title, symbol code, latitude and longitude, returns
        // true when stored, and gives the first target id 0.
        assertTrue(repository.addTarget(7, "Bridge", "SFGPUCI----K---", 50.45, 30.52))

        assertEquals(listOf(0), repository.getTargetIds(7))
        assertEquals("Bridge", repository.findTarget(0).title)
        assertEquals(50.45, repository.findTarget(0).location.latitude, 1e-9)
    }

    @Test
    fun targetOfHiddenLayerDoesNotShow() {
        repository.insertTarget(CydazoTarget(title = "Bridge"), 7)
        // Hiding the layer is enough for exists to report false for its target.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.where(Layer::class.java).findFirst()!!.visible = false }
        }
        assertFalse(repository.exists(0))
    }
}
