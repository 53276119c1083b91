package app.tracks

import app.export.KmlWriter
import app.kml.KmlTrackData
import app.kml2.KmlParser
import app.kml2.KmzExtractor
import app.xml.GpxParser
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.port.KMLPlacemarkDtoToLayerFilePortedDtoMapper
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.service.map.port.reader.KmlReader
import com.gardavio.artos.milchat.service.map.port.reader.KmzReader
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxExtensions
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTrack
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTrackPoint
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.time.LocalDateTime
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kml.track.KmlTrackWriter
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

    @get:Rule
    val folder = TemporaryFolder()

    private val kmlTrack = KmlTrackData(
        name = "Ridge <north>",
        creator = "MilChat Android",
        description = "patrol & back",
        coordinates = listOf(Triple(30.5, 50.4, 0.0), Triple(30.51, 50.41, 120.5)),
        lineColor = "ff0000ff",
        author = "anna",
        time = "2024-05-01T10:00:00Z",
        fullTime = 5000L,
        lineWidth = 4f
    )

    @Test
    fun gpxTrackIsWrittenAndReadBackWithPointsNamesAndTimes() {
        val file = folder.newFile("route.gpx")
        GpxTrack.GpxTrackBuilder()
            .setCreator("MilChat Android")
            .setInfo("Ridge <north>", "patrol & back", "anna", "2024-05-01T10:00:00Z", GpxExtensions("#1E88E5", "5000", 4f))
            .setTrackPoints(listOf(GpxTrackPoint(50.4, 30.5, 0L, 110.0), GpxTrackPoint(50.41, 30.51, 61_000L, 120.5)))
            .build()
            .write(FileWriter(file))
            .blockingAwait()

        val gpx = GpxParser.parse(file.inputStream())!!
        assertEquals("Ridge <north>", gpx.name)
        assertEquals("patrol & back", gpx.description)
        assertEquals("anna", gpx.author)
        assertEquals(GpxExtensions("#1E88E5", "5000", 4f), gpx.link)
        val track = gpx.tracks.single()
        assertEquals("Ridge <north>", track.name)
        val points = track.segments.single().points
        assertEquals(listOf(50.4 to 30.5, 50.41 to 30.51), points.map { it.latitude to it.longitude })
        assertEquals(listOf(110.0, 120.5), points.map { it.elevation })
        assertEquals(listOf(LocalDateTime.of(1970, 1, 1, 0, 0), LocalDateTime.of(1970, 1, 1, 0, 1, 1)), points.map { it.time })
        assertEquals(1318.6, track.getDistance().meters, 0.1)
    }

    @Test
    fun kmlTrackIsWrittenAndReadBackWithStyleAndData() {
        val file = folder.newFile("route.kml")
        KmlTrackWriter.writeTrack(kmlTrack, file)

        assertEquals(listOf(kmlTrack.copy(creator = "")), KmlParser.parseFile(file))
    }

    @Test
    fun kmzIsUnpackedToItsFirstKmlAndRead() {
        val context = RuntimeEnvironment.getApplication()
        val kml = folder.newFile("doc.kml").also { KmlTrackWriter.writeTrack(kmlTrack, it) }
        val kmz = zip("route.kmz", "files/icon.png" to byteArrayOf(1, 2), "doc.kml" to kml.readBytes())
        val empty = zip("empty.kmz", "files/icon.png" to byteArrayOf(1, 2))

        val extracted = KmzExtractor.extractKmlFromKmz(context, kmz)!!
        assertEquals(File(context.cacheDir, "route.kml"), extracted)
        assertEquals(listOf("Ridge <north>"), KmzExtractor.parseKml(extracted).map { it.name })
        assertNull(KmzExtractor.extractKmlFromKmz(context, empty))
        assertEquals(emptyList<KmlTrackData>(), KmzExtractor.parseKml(File(context.cacheDir, "missing.kml")))
    }

    @Test
    fun layerObjectsExportedAsKmlAndKmzAreImportedBack() {
        val tank = ObjectFilePortedDto("Tank 3", "near the bridge", null, "anna", "10031000001211000000", 50.4501234, 30.5234567, 0.0)
        val bytes = ByteArrayOutputStream().also {
            KmlWriter(it).writeTo(LayerFilePortedDto("Layer", "north", "anna", listOf(tank)))
        }.toByteArray()
        val untitled = """<kml><Document><Placemark><Point><coordinates>30.1,50.2</coordinates></Point></Placemark>
            <Placemark><name>line</name><LineString><coordinates>30.1,50.2 30.2,50.3</coordinates></LineString></Placemark></Document></kml>"""
        val mapper = KMLPlacemarkDtoToLayerFilePortedDtoMapper("Object", "10011000000000000000")

        val imported = KmlReader(bytes.inputStream()).read().map { mapper.map(it) }
        assertEquals(listOf(tank.copy(radius = null, creatorId = null)), imported.map { it.copy(relevanceAt = tank.relevanceAt, detectionAt = tank.detectionAt) })
        val kmz = zip("layer.kmz", "files/a.png" to byteArrayOf(1), "doc.kml" to bytes).inputStream()
        assertEquals(listOf("Tank 3"), KmzReader(kmz).read().flatMap { KmlReader(it.inputStream()).read() }.map { it.name })
        val fallback = KmlReader(untitled.byteInputStream()).read().map { mapper.map(it) }.single()
        assertEquals(listOf("Object", "10011000000000000000", "50.2,30.1"), listOf(fallback.title, fallback.sidc, "${fallback.latitude},${fallback.longitude}"))
    }

    private fun zip(name: String, vararg entries: Pair<String, ByteArray>): File =
        folder.newFile(name).also { file ->
            ZipOutputStream(file.outputStream()).use { zip ->
                entries.forEach { (entry, bytes) ->
                    zip.putNextEntry(ZipEntry(entry))
                    zip.write(bytes)
                    zip.closeEntry()
                }
            }
        }
}
