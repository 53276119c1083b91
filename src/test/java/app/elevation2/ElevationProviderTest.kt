package app.elevation2

import android.util.LruCache
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ElevationProviderTest {
    @get:Rule val folder = TemporaryFolder()

    /** One tile of 2 x 2 cells over 50.4-50.5 N, 30.5-30.6 E; rows run from the north edge. */
    private fun atlas(heights: IntArray, dataSize: Int = 8): File {
        val file = folder.newFile("atlas.zip")
        ZipOutputStream(FileOutputStream(file)).use { zip ->
            zip.putNextEntry(ZipEntry("50/30/4_5.json"))
            zip.write("""{"cols":2,"rows":2,"lat_min":50.4,"lng_min":30.5,"step_lat":0.05,"step_lng":0.05,"base_height":100,"bytes_per_point":2}""".toByteArray())
            zip.putNextEntry(ZipEntry("50/30/4_5.data"))
            val bytes = ByteArray(dataSize)
            heights.forEachIndexed { i, h -> bytes[2 * i] = (h and 0xFF).toByte(); bytes[2 * i + 1] = (h shr 8).toByte() }
            zip.write(bytes)
        }
        return file
    }

    @Test
    fun elevationIsReadFromTheAtlasAndInterpolatedBetweenCells() {
        // North row 300, 310; south row 1000, 1020 (little-endian, plus the base height of 100).
        val provider = ElevationProvider(listOf(atlas(intArrayOf(300, 310, 1000, 1020))), LruCache(16))
        assertEquals(true, provider.isEnabled)
        assertEquals(1100.0, provider.getElevation(50.425, 30.525), 1e-6)
        assertEquals(410.0, provider.getElevation(50.475, 30.575), 1e-6)
        // Halfway between the two cell centres of the south row.
        assertEquals(1110.0, provider.getElevation(50.425, 30.55), 1e-6)
        // Outside the atlas there is no tile, and a closed provider answers 0.
        assertEquals(0.0, provider.getElevation(10.0, 10.0), 0.0)
        provider.close()
        assertEquals(0.0, provider.getElevation(50.425, 30.525), 0.0)
    }

    @Test
    fun heightsOnAPlaneAreThePlanesHeights() {
        // A plane rising 10 m a cell to the north and 12 m a cell to the east: 390 m at the south-west cell's centre.
        val provider = ElevationProvider(listOf(atlas(intArrayOf(300, 312, 290, 302))), LruCache(16))
        val plane = { lat: Double, lng: Double -> 390 + 10 * (lat - 50.425) / 0.05 + 12 * (lng - 30.525) / 0.05 }
        for ((lat, lng) in listOf(50.44 to 30.54, 50.46 to 30.53, 50.45 to 30.57, 50.43 to 30.56)) {
            assertEquals(plane(lat, lng), provider.getElevation(lat, lng), 0.01)
        }
    }

    @Test
    fun aTileWithTheWrongDataSizeReadsAsItsBaseHeight() {
        val provider = ElevationProvider(listOf(atlas(intArrayOf(300), dataSize = 2)), LruCache(16))
        assertEquals(100.0, provider.getElevation(50.425, 30.525), 1e-6)
    }
}
