/*
 * Exercises layer import against a fresh Realm database for each test: a KML file and a protobuf
 * backup layer go through LayerImporter, and a shared route goes through TrackUseCase. The
 * importer gets a proxy layer repository that writes Layer rows straight into Realm. It also gets
 * a CydazoTargetRepository shared with its TargetChangelogWriter, so stored objects and changelog
 * entries land in the database the assertions read. The layer tests read their result back with
 * storedLayer, which takes the first Layer row, so each of them must create exactly one layer.
 */
package app.map.io

import app.factory.TargetChangelogWriter
import app.layer.LayerRepository
import app.layer.RealmLayerChangelogStore
import app.mapevent.MapEventDispatcher
import app.track2.RealmTrackRepository
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.model.map.route.RouteMetadataDto
import com.gardavio.artos.milchat.model.map.route.RoutePointDto
import cydazo.storage.CydazoTargetRepository
import domain.tracks.TrackUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.lang.reflect.Proxy
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import trident.milchat.backup.proto.Backup

@RunWith(RobolectricTestRunner::class)
class LayerImporterTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", "anna", "anna", false, "anna")) }

    @Before
    fun openRealm() {
        Realm.init(context)
        // A random file name gives every test an empty database, so layer ids start again at 1 and
        // storedLayer finds this test's layer.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("import-${UUID.randomUUID()}.realm").build())
    }

    /** The layer table has no Realm repository yet: createLayer, the only member the importer calls, stores the row. */
    private val layers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayerRepository::class.java)) { _, method, args ->
        check(method.name == "createLayer")
        // The check above fails with IllegalStateException for any method other than createLayer,
        // including toString or equals on the proxy. The new id is the row count plus one, so the
        // first layer gets 1. The arguments are read as author id, title and description, in that
        // order.
        Realm.getDefaultInstance().use { realm ->
            val id = realm.where(Layer::class.java).count().toInt() + 1
            realm.executeTransaction { it.copyToRealm(Layer(layerId = id, authorId = args[0] as String, title = args[1] as String, description = args[2] as String)) }
            id
        }
    } as LayerRepository

    private fun importer(): LayerImporter {
        val targets = CydazoTargetRepository()
        // The same target repository goes to the importer and to the changelog writer, so logged
        // actions refer to the targets the importer stores.
        return LayerImporter(context, user, layers, targets, TargetChangelogWriter(targets, RealmLayerChangelogStore()))
    }

    /**
     * copyFromRealm detaches the row, so its fields stay readable after use closes the Realm.
     */
    private fun storedLayer(): Layer = Realm.getDefaultInstance().use { realm -> realm.copyFromRealm(realm.where(Layer::class.java).findFirst()!!) }

    @Test
    fun kmlLayerFileIsStoredWithItsObjectsAndLoggedAsImported() {
        // KML coordinates are longitude then latitude, so "30.5,50.4" is expected back as latitude
        // 50.4, longitude 30.5. The second placemark has no name or description, to show the
        // defaults.
        val kml = """<kml><Document><Placemark><name>Tank</name><description>bridge</description><Point><coordinates>30.5,50.4</coordinates></Point></Placemark>
            <Placemark><Point><coordinates>30.6,50.5</coordinates></Point></Placemark></Document></kml>"""
        val importer = importer()

        // The title comes from the file name without its extension: "north.kml" gives "north".
        val dto = importer.importFile(kml.byteInputStream(), "north.kml")!!
        assertTrue(importer.saveLayer(dto.title, "from chat", dto))

        val layer = storedLayer()
        assertEquals(listOf("north", "from chat", "anna"), listOf(layer.title, layer.description, layer.authorId))
        val untitled = context.getString(R.string.object_import_default_message)
        // An unnamed placemark gets the default import title and empty notes.
        assertEquals(listOf("Tank" to "bridge", untitled to ""), layer.milstObjects.map { it.title to it.notes })
        assertEquals(listOf("anna", "anna"), layer.milstObjects.map { it.authorId })
        assertEquals(listOf(50.4 to 30.5, 50.5 to 30.6), layer.milstObjects.map { it.location.latitude to it.location.longitude })
        // Exactly one changelog entry, stored by ordinal, marks the import.
        assertEquals(listOf(LayerActionInfo.LAYER_IMPORTED.ordinal), RealmLayerChangelogStore().findByLayerId(layer.layerId).map { it.actionType })
    }

    @Test
    fun backupLayerIsStoredWithItsAuthorsAndTimesInMilliseconds() {
        val point = Backup.GeoPoint.newBuilder().setLatitude(50.4).setLongitude(30.5).setAltitude(120.0)
        // The backup carries create and update times in seconds, and the assertion below expects
        // them multiplied by 1000, so 1_714_557_600 becomes 1_714_557_600_000 ms.
        val tank = Backup.CydaZoObject.newBuilder().setTitle("Tank").setSymbolId("10031000001211000000").setCreatorId("kim")
            .setCreateDate(1_714_557_600).setUpdateDate(1_714_561_200).setRadius(40).setGeoPoint(point).build()

        // The second argument becomes the stored description, in place of the backup's own.
        importer().importProto(Backup.Layer.newBuilder().setTitle("Backup").setDescription("").addCydaZoObjects(tank).build(), "restored")

        val layer = storedLayer()
        assertEquals(listOf("Backup", "restored"), listOf(layer.title, layer.description))
        val stored = layer.milstObjects.single()
        assertEquals(listOf<Any>("Tank", "10031000001211000000", "kim", 40, 120.0), listOf(stored.title, stored.symbolId, stored.authorId, stored.radius, stored.location.altitude))
        assertEquals(listOf(1_714_557_600_000L, 1_714_561_200_000L), listOf(stored.createTimeMillis, stored.updateTimeMillis))
    }

    @Test
    fun receivedRouteIsImportedOnceAndCanBeUnselected() {
        val events = MapEventDispatcher()
        val tracks = TrackUseCase(user, RealmTrackRepository(), events)
        // The two points are 0.01° apart in both latitude and longitude: about 1.11 km north and
        // 0.71 km east at 50.4°, roughly 1.32 km in all, which clears the 1300 bound if the
        // distance is in metres.
        val route = RouteFileDto("Ridge", RouteMetadataDto(author = "kim", description = "patrol"),
            listOf(RoutePointDto(50.4, 30.5, 110.0, null), RoutePointDto(50.41, 30.51, 120.0, null)))

        val track = tracks.importRoute(route)
        // Importing the same route again returns the existing track rather than a second copy, so
        // only one title is listed.
        assertEquals(track.id, tracks.importRoute(route).id)
        assertEquals(listOf("Ridge"), tracks.getAllTracks().map { it.title })
        assertTrue(track.isSelected && track.totalDistance > 1300f)

        tracks.setTrackSelected(track.id, false)
        // Once its only track is unselected, getSavedTracks returns an empty list.
        assertEquals(emptyList<Any>(), tracks.getSavedTracks())
    }
}
