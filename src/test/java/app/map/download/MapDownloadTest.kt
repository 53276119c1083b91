/*
 * Drives map downloads end to end against a LocalDradaNixServer started before each test, whose
 * settings are installed into ServerConfig. Each test lists a map in MapInfoCache and asks
 * MapDownloadManager to start it. It then polls the MapLoadingState events collected from the
 * repository until a finish or an error arrives. The success case compares the written file with
 * the bytes the server was given. The failure case asks for a map the server never received.
 */
package app.map.download

import android.net.Uri
import android.os.Looper
import app.inject.DownloadError
import app.inject.MapUrlBuilder
import app.inject.TempMapFile
import app.map.store.MapInfoCache
import com.gardavio.artos.dradanix.model.dto.mapstore.MapInfoDto
import com.gardavio.artos.dradanix.model.dto.mapstore.MapType
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingState
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalDradaNixServer
import server.ServerConfig

/** Maps of the store are downloaded from the local server replacement through MapDownloadManager. */
@RunWith(RobolectricTestRunner::class)
class MapDownloadTest {

    private val context = RuntimeEnvironment.getApplication()
    private val states = MapLoadingStateRepository()
    private val catalog = MapInfoCache()
    /**
     * This list is filled only by the subscription in start and read by awaitEnd. Since JUnit
     * makes a new instance per test, it starts empty each time.
     */
    private val events = mutableListOf<MapLoadingState>()
    private lateinit var server: LocalDradaNixServer

    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        // The settings are installed before any manager exists, so downloads reach this server.
        ServerConfig.settings = server.settings()
        states.states.subscribe { events.add(it) }
    }

    @After
    fun stop() = server.shutdown()

    private fun awaitEnd(): MapLoadingState {
        // Polls for up to 10 seconds. Idling the main looper lets work queued there run before the
        // events are checked.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first finish or error event ends the wait; progress events are skipped.
            events.firstOrNull { it is MapLoadingState.LoadFinished || it is MapLoadingState.LoadError }?.let { return it }
            Thread.sleep(20)
        }
        // fail already throws. The throw below only gives the function a value for its declared
        // return type.
        fail("no end of the load in $events")
        throw AssertionError()
    }

    @Test
    fun aStoredMapIsDownloadedIntoItsFile() {
        // The bytes repeat the values 0 to 250, so lost, doubled or reordered chunks change the
        // file content.
        val data = ByteArray(300_000) { (it % 251).toByte() }
        server.addMap("Region", ".map", data)
        catalog.addMaps(false, listOf(MapInfoDto(1, "Region", MapType.MAP, data.size.toLong(), "2026-01-01")))

        MapDownloadManager(context, states, catalog, MapUrlBuilder()).startDownloadIfIdle(1)

        // Built for map id 1, the same id passed to startDownloadIfIdle, and expected to name the
        // file the manager wrote.
        val file = TempMapFile(context, 1).tempFile
        val end = awaitEnd() as MapLoadingState.LoadFinished
        assertEquals(1, end.loadId)
        assertEquals(Uri.fromFile(file), end.uri)
        assertArrayEquals(data, file.readBytes())
    }

    @Test
    fun aMapTheServerDoesNotHoldEndsInAServerError() {
        catalog.addMaps(false, listOf(MapInfoDto(2, "Gone", MapType.MAP, 10, "2026-01-01")))

        MapDownloadManager(context, states, catalog, MapUrlBuilder()).startDownloadIfIdle(2)

        val end = awaitEnd() as MapLoadingState.LoadError
        assertEquals(2, end.loadId)
        // The server was never given a map named Gone, and the expected error type is
        // SERVER_STOPPED.
        assertEquals(DownloadError.SERVER_STOPPED, end.type)
    }
}
