/*
 * Round-trips map data through the app's file formats: tracks through GPX, KML and KMZ with
 * TrackFileManager, an encrypted GPX through RouteImporter, and layer objects through KML, KMZ and
 * CSV writers, readers and mappers. Files go to a TemporaryFolder; the zip helper builds KMZ
 * archives from named entries, and encrypt builds the password-protected form. The mappers get a
 * fallback title and symbol code that they use for objects whose file lacks them.
 */
package app.tracks

import app.export.CsvLayerWriter
import app.map.io.RouteImporter
import app.export.KmlWriter
import app.export.KmzWriter
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.port.CSVObjectDtoToObjectFilePortedDtoMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.port.KMLPlacemarkDtoToLayerFilePortedDtoMapper
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import com.gardavio.artos.milchat.model.map.route.RouteMetadataDto
import com.gardavio.artos.milchat.model.map.route.RoutePointDto
import com.gardavio.artos.milchat.service.map.port.reader.CsvReader
import com.gardavio.artos.milchat.service.map.port.reader.KmlReader
import com.gardavio.artos.milchat.service.map.port.reader.KmzReader
import com.gardavio.artos.milchat.service.track.TrackFileManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapFilesTest {

    /**
     * The rule deletes each test's files after it runs.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val context get() = RuntimeEnvironment.getApplication()

    private val t0 = 1_714_557_600_000L // 2024-05-01T10:00:00Z

    /**
     * The "/" in the title shows up as "_" in the exported file name; the "&" in the notes must
     * survive the XML round trip.
     */
    private fun track() = TrackEntry(
        title = "Ridge/north", ownerId = "anna", notes = "patrol & back", createTime = t0, recordTime = 61_000L,
        colorResId = 2, lineWidth = "WIDTH_2"
    ).apply {
        points.add(TrackPoint(50.4, 30.5, 110.0, t0))
        // The second point is recordTime (61 000 ms) after the first.
        points.add(TrackPoint(50.41, 30.51, 120.5, t0 + 61_000L))
    }

    @Test
    fun trackExportedAsGpxIsReadBackWithPointsNamesAndTimes() {
        val manager = TrackFileManager(context)
        val file = manager.exportGpx(track()).blockingGet()
        assertEquals("Ridge_north.gpx", file.name)

        val route = manager.readTrack(file.path, "Route")!!
        assertEquals("Ridge/north", route.name)
        assertEquals(RouteMetadataDto("anna", t0, 61_000L, "patrol & back", 2, "WIDTH_2"), route.metadataDto)
        assertEquals(listOf(RoutePointDto(50.4, 30.5, 110.0, t0), RoutePointDto(50.41, 30.51, 120.5, t0 + 61_000L)), route.points)
        // A missing file gives null rather than an exception.
        assertNull(manager.readTrack(File(file.parent, "missing.gpx").path, "Route"))
    }

    @Test
    fun trackExportedAsKmlIsReadBackFromKmlAndKmz() {
        val manager = TrackFileManager(context)
        val kml = manager.exportKml(track()).blockingGet()
        // The icon entry comes before doc.kml, so the reader has to look past other entries to
        // find the KML.
        val kmz = zip("route.kmz", "files/icon.png" to byteArrayOf(1, 2), "doc.kml" to kml.readBytes())

        for (path in listOf(kml.path, kmz.path)) {
            val route = manager.readTracks(path, "Route").single()
            assertEquals("Ridge/north", route.name)
            assertEquals(listOf("anna", t0, 61_000L, "patrol & back", 2, "WIDTH_2"), route.metadataDto.run { listOf(author, time, fullTime, description, color, lineWidth) })
            assertEquals(listOf(50.4 to 30.5, 50.41 to 30.51), route.points.map { it.lat to it.lon })
            assertEquals(listOf(110.0, 120.5), route.points.map { it.alt })
        }
        // A KMZ that holds no KML yields an empty list.
        assertEquals(emptyList<RouteFileDto>(), manager.readTracks(zip("empty.kmz", "a.png" to byteArrayOf(1)).path, "Route"))
    }

    @Test
    fun passwordProtectedTrackFileIsImportedWithItsPassword() {
        val gpx = TrackFileManager(context).exportGpx(track()).blockingGet()
        // The file keeps the .gpx name, but its content is the encrypted form.
        val locked = folder.newFile("route.gpx").apply { writeBytes(encrypt(gpx.readBytes(), "secret")) }
        val importer = RouteImporter(TrackFileManager(context))

        assertEquals("Ridge/north", importer.parseRoute(locked, "secret")!!.name)
        assertEquals(listOf(2), importer.listTracks(locked, "secret").map { it.points.size })
        // A wrong password yields an empty list, not an exception.
        assertEquals(emptyList<RouteFileDto>(), importer.listTracks(locked, "wrong"))
    }

    /** The cipher the app's file sharing uses: 32-byte salt, PBKDF2 key over the hex-like password, IV from the salt's hash. */
    private fun encrypt(plain: ByteArray, password: String): ByteArray {
        // Fixed salt bytes 0 to 31, which keeps the output repeatable.
        val salt = ByteArray(32) { it.toByte() }
        // Each password byte plus 256 is split into two letters from 'a': for example byte 115
        // gives 371, so 371 / 16 = 23 gives 'x' and 371 % 16 = 3 gives 'd'.
        val chars = password.toByteArray().joinToString("") { b -> (b + 256).let { "${(it / 16 + 97).toChar()}${(it % 16 + 97).toChar()}" } }
        // 1024 iterations with a 256-bit output, so the key is for AES-256.
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(PBEKeySpec(chars.toCharArray(), salt, 1024, 256)).encoded
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The IV is the first 16 bytes of SHA-256 over the salt, 16 being AES's block size.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(MessageDigest.getInstance("SHA-256").digest(salt).copyOf(16)))
        // The salt goes first, so the file carries it in its first 32 bytes.
        return salt + cipher.doFinal(plain)
    }

    @Test
    fun layerObjectsExportedAsKmlAndKmzAreImportedBack() {
        val tank = ObjectFilePortedDto("Tank 3", "near the bridge", null, "anna", "10031000001211000000", 50.4501234, 30.5234567, 0.0)
        val bytes = ByteArrayOutputStream().also {
            KmlWriter(it).writeTo(LayerFilePortedDto("Layer", "north", "anna", listOf(tank)))
        }.toByteArray()
        // A nameless point plus a LineString; single() below shows that only the point comes back
        // as an object.
        val untitled = """<kml><Document><Placemark><Point><coordinates>30.1,50.2</coordinates></Point></Placemark>
            <Placemark><name>line</name><LineString><coordinates>30.1,50.2 30.2,50.3</coordinates></LineString></Placemark></Document></kml>"""
        // "Object" and this symbol code are the fallbacks for placemarks that lack a name or a
        // code.
        val mapper = KMLPlacemarkDtoToLayerFilePortedDtoMapper("Object", "10011000000000000000")

        val imported = KmlReader(bytes.inputStream()).read().map { mapper.map(it) }
        // The two times are copied from the original so they are not compared; radius and
        // creatorId come back as null.
        assertEquals(listOf(tank.copy(radius = null, creatorId = null)), imported.map { it.copy(relevanceAt = tank.relevanceAt, detectionAt = tank.detectionAt) })
        val kmz = zip("layer.kmz", "files/a.png" to byteArrayOf(1), "doc.kml" to bytes).inputStream()
        // KmzReader yields each archive entry's bytes, and each entry is then parsed as KML.
        assertEquals(listOf("Tank 3"), KmzReader(kmz).read().flatMap { KmlReader(it.inputStream()).read() }.map { it.name })
        // The app's own KMZ (doc.kml with a symbol icon per object) is read back with the object's place.
        val written = ByteArrayOutputStream().also { KmzWriter(context, it).writeTo(LayerFilePortedDto("Layer", "north", "anna", listOf(tank))) }.toByteArray()
        val back = KmzReader(written.inputStream()).read().flatMap { KmlReader(it.inputStream()).read() }.map { mapper.map(it) }.single()
        // All seven decimals of the coordinates survive the KMZ round trip.
        assertEquals(listOf("Tank 3", "near the bridge", "10031000001211000000", "50.4501234,30.5234567"), listOf(back.title, back.notes, back.sidc, "${back.latitude},${back.longitude}"))
        val fallback = KmlReader(untitled.byteInputStream()).read().map { mapper.map(it) }.single()
        // KML writes longitude first, so "30.1,50.2" is read back as latitude 50.2 and longitude
        // 30.1.
        assertEquals(listOf("Object", "10011000000000000000", "50.2,30.1"), listOf(fallback.title, fallback.sidc, "${fallback.latitude},${fallback.longitude}"))
    }

    @Test
    fun layerObjectsExportedAsCsvAreImportedBack() {
        // A title with a comma and quotes tests CSV quoting in both directions.
        val tank = ObjectFilePortedDto("Tank, \"T-72\"", "near the bridge", null, "anna", "10031000001211000000", 50.4501234, 30.5234567, 0.0)
        val bytes = ByteArrayOutputStream().also { CsvLayerWriter(it).writeTo(LayerFilePortedDto("Layer", null, null, listOf(tank))) }.toByteArray()
        val mapper = CSVObjectDtoToObjectFilePortedDtoMapper("Object", "10011000000000000000")

        val imported = CsvReader(bytes.inputStream()).read()!!.map { mapper.map(it) }.single()
        // On import, detectionAt is set to the object's relevanceAt, and creatorId is dropped.
        assertEquals(tank.copy(creatorId = null, detectionAt = tank.relevanceAt), imported.copy(relevanceAt = tank.relevanceAt))
        // A CSV whose header has only name and sidc, with no coordinate columns, reads as null.
        assertNull(CsvReader("name,sidc\nTank,1003".byteInputStream()).read())
    }

    private fun zip(name: String, vararg entries: Pair<String, ByteArray>): File =
        folder.newFile(name).also { file ->
            ZipOutputStream(file.outputStream()).use { zip ->
                entries.forEach { (entry, bytes) ->
                    zip.putNextEntry(ZipEntry(entry))
                    // Entries are written in the order given, so the order can be tested.
                    zip.write(bytes)
                    zip.closeEntry()
                }
            }
        }
}
