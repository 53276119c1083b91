/*
 * Saves a backup through BackupService into an encrypted file, clears the tables, restores from
 * the file and checks that layers, their map objects and routes come back; a second test checks
 * that a wrong password is refused. Each test opens a default Realm under a random file name. The
 * layer repository is a dynamic proxy over that Realm, and the checks read it through the same
 * proxy and the track use case.
 */
package app.backup

import app.factory.TargetChangelogWriter
import app.layer.LayerRepository
import app.layer.RealmLayerChangelogStore
import app.map.io.LayerImporter
import app.mapevent.MapEventDispatcher
import app.track2.RealmTrackRepository
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.flow.settings.backup.WrongPasswordException
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.model.map.route.RouteMetadataDto
import com.gardavio.artos.milchat.model.map.route.RoutePointDto
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import cydazo.storage.CydazoTargetRepository
import domain.tracks.TrackUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.lang.reflect.Proxy
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackupTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Set locally with no server call; every collaborator below is given this same holder.
     */
    private val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", "anna", "anna", false, "anna")) }

    @Before
    fun openRealm() {
        Realm.init(context)
        // A random file name gives each test an empty Realm, so the counts and single() calls see
        // only that test's rows.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("backup-${UUID.randomUUID()}.realm").build())
    }

    /** The layer table has no Realm repository on main yet: the two members the backup's path calls. */
    private val layers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayerRepository::class.java)) { _, method, args ->
        Realm.getDefaultInstance().use { realm ->
            when (method.name) {
                "createLayer" -> {
                    // The id is the row count plus one, so the first layer gets 1, and after the
                    // table is cleared a restored layer starts at 1 again; any member other than
                    // these two throws with its name.
                    val id = realm.where(Layer::class.java).count().toInt() + 1
                    realm.executeTransaction { it.copyToRealm(Layer(layerId = id, authorId = args[0] as String, title = args[1] as String, description = args[2] as String)) }
                    id
                }
                "getAllLayers" -> realm.copyFromRealm(realm.where(Layer::class.java).findAll())
                else -> error(method.name)
            }
        }
    } as LayerRepository

    private val targets = CydazoTargetRepository()
    private val importer = LayerImporter(context, user, layers, targets, TargetChangelogWriter(targets, RealmLayerChangelogStore()))
    private val tracks = TrackUseCase(user, RealmTrackRepository(), MapEventDispatcher())
    private val configuration = ConfigurationFacade(user, ConfigurationHolder(context.getSharedPreferences("config", 0)))

    /**
     * A new BackupService per call means saving and restoring use separate instances, sharing only
     * the file, the password and the Realm data.
     */
    private fun service() = BackupService(context, EncryptedFileCodec(), ProtoBackupCodec(RealmTrackRepository(), layers, tracks, importer, context), configuration)

    private fun allLayers(): List<Layer> = layers.getAllLayers()

    @Test
    fun layersAndRoutesComeBackFromTheEncryptedBackup() {
        // saveBackup takes no password, so it encrypts with the one set on configuration here,
        // which restore later has to match.
        UserConfigurationRepository.ensureUserConfiguration()
        configuration.setBackupPassword("north-42")
        // The same values are read back after restore: Tank, bridge, kim, radius 40, and 50.4,
        // 30.5 at altitude 120.0.
        val tank = ObjectFilePortedDto("Tank", "bridge", 40, "kim", "10031000001211000000", 50.4, 30.5, 120.0)
        importer.saveLayer("North", "patrol area", LayerFilePortedDto("North", null, "anna", listOf(tank)))
        // The route metadata's color 2 comes back as colorResId 2, and its author kim comes back
        // as ownerId.
        tracks.importRoute(RouteFileDto("Ridge", RouteMetadataDto(author = "kim", description = "patrol", color = 2),
            listOf(RoutePointDto(50.4, 30.5, 110.0, null), RoutePointDto(50.41, 30.51, 120.0, null))))

        val file = service().saveBackup(isAutomaticBackup = true)
        // ISO_8859_1 maps each byte to one char, so a plain "Ridge" anywhere in the file would be
        // found; its absence shows the route title is not stored as readable text.
        assertFalse("Ridge" in String(file.readBytes(), Charsets.ISO_8859_1))
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.delete(Layer::class.java)
                it.delete(CydazoTarget::class.java)
                it.delete(TrackEntry::class.java)
            }
        }

        service().restoreEncryptedBackup(file, "north-42")

        val layer = allLayers().single()
        assertEquals(listOf("North", "patrol area", "anna"), listOf(layer.title, layer.description, layer.authorId))
        val restored = layer.milstObjects.single()
        assertEquals(listOf<Any>("Tank", "bridge", "kim", 40, 50.4, 30.5, 120.0),
            listOf(restored.title, restored.notes, restored.authorId, restored.radius, restored.location.latitude, restored.location.longitude, restored.location.altitude))
        val route = tracks.getAllTracks().single()
        assertEquals(listOf(50.4 to 30.5, 50.41 to 30.51), route.points.map { it.geoPoint.latitude to it.geoPoint.longitude })
        assertEquals(listOf<Any>("Ridge", "kim", 2), listOf(route.title, route.ownerId, route.colorResId))
        assertEquals(listOf(route.id), tracks.getSavedTracks().map { it.id })
    }

    @Test
    fun aWrongPasswordIsRefused() {
        UserConfigurationRepository.ensureUserConfiguration()
        configuration.setBackupPassword("north-42")
        val file = service().saveBackup(isAutomaticBackup = true)

        assertThrows(WrongPasswordException::class.java) { service().restoreEncryptedBackup(file, "south-42") }
    }
}
