/*
 * Checks the coordinate formatters against one another and against independent libraries. A point
 * is formatted in a grid system and the text fed to CoordinateParser. The parsed point must land
 * within a tolerance of the original, measured as a WGS84 geodesic distance with GeographicLib.
 * Other tests check UTM and MGRS zone choice at the exceptional zones, and GridPoint's SK-42 grid
 * against WorldWind's transverse Mercator on the Krasovsky ellipsoid.
 */
package coordinate.format

import app.analytics2.CoordinateParser
import app.analytics2.CoordinateParser.CoordinateFormat
import app.geo.grid.GridPoint
import com.gardavio.artos.milchat.model.CoordinateSystem
import gov.nasa.worldwind.geom.Angle
import gov.nasa.worldwind.geom.coords.TMCoord
import net.sf.geographiclib.Geodesic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoordinateFormatsTest {
    /**
     * The reference point, in degrees, that assertParsedBack measures against.
     */
    private val lat = 50.4501
    private val lon = 30.5234

    /**
     * Uses only the first match, checks its format type with the text as the message, converts it
     * to WGS84, and fails unless the distance in metres is below the tolerance.
     */
    private fun assertParsedBack(text: String, type: CoordinateFormat, toleranceMeters: Double) {
        val found = CoordinateParser.findCoordinates(text).first()
        assertEquals(text, type, found.type)
        val point = found.toGeoPoint(CoordinateSystem.WGS84)!!
        val distance = Geodesic.WGS84.Inverse(lat, lon, point.latitude, point.longitude).s12
        assertTrue("$text is $distance m off", distance < toleranceMeters)
    }

    @Test
    fun gaussKrugerGridsAreReadBackByTheCoordinateSearch() {
        val sk42 = SK42Factory().create(lat, lon).formatShort()
        // The short form is 7 digits per axis; the long form groups them 2-2-3, e.g. 5593958
        // becomes "55 93 958".
        assertEquals(listOf("5593958", "6324231"), sk42.toList())
        assertEquals(listOf("55 93 958", "63 24 231"), SK42Factory().create(lat, lon).formatLong().toList())
        assertParsedBack("SK-42. X: ${sk42[0]} Y: ${sk42[1]}", CoordinateFormat.SK42, 1.5)
        val usk = USK2000Factory().create(lat, lon).formatShort()
        assertParsedBack("USK-2000. X: ${usk[0]} Y: ${usk[1]}", CoordinateFormat.USK2000, 1.5)
    }

    @Test
    fun utmAndMgrsFollowTheZoneExceptions() {
        // West of 3° E at 56° N is zone 31; east of it the Norway exception widens zone 32.
        assertTrue(UtmFactory().create(56.0, 2.9)!!.formatLong()[0].startsWith("31N "))
        val norway = UtmFactory().create(56.0, 3.1)!!.formatLong()[0]
        assertTrue(norway, norway.startsWith("32N "))
        assertTrue(MgrsFactory().create(56.0, 3.1)!!.formatLong()[0].startsWith("32V "))
        // Svalbard has no zone 36: 35° E at 79° N lies in 37X.
        assertTrue(MgrsFactory().create(79.0, 35.0)!!.formatLong()[0].startsWith("37X "))
        assertTrue(UtmFactory().create(-33.9, 18.4)!!.formatLong()[0].startsWith("34S "))
        // An MGRS square that does not exist gives no point.
        assertEquals(null, CoordinateParser.findCoordinates("36U ZZ 24182 91608").first().toGeoPoint(CoordinateSystem.WGS84))
    }

    @Test
    fun sk42GridIsGaussKrugerOnKrasovskyInSixDegreeZones() {
        // Two of the three points sit just either side of 36° E, the border between zones 6 and 7.
        for ((la, lo) in listOf(55.75 to 37.62, 48.0 to 35.99, 48.0 to 36.01)) {
            val grid = GridPoint.fromGeo(la, lo)
            val back = grid.toGeoPoint()
            // The same point shifted to the grid's datum, projected by WorldWind's transverse Mercator.
            val shifted = app.geo.projection.Projection.transform(app.geo2.AltitudePoint(la, lo, 0.0), true,
                app.geo.projection.Coefficients.CoefficientSetA)
            // The zone comes from the shifted longitude: near 35.99, 35.99/6 ≈ 5.998 truncates to
            // 5, plus 1 gives zone 6; near 36.01, 6.002 gives zone 7.
            val zone = (shifted.lon.toDecimal() / 6).toInt() + 1
            val tm = TMCoord.fromLatLon(Angle.fromDegrees(shifted.lat.toDecimal()), Angle.fromDegrees(shifted.lon.toDecimal()),
                null, 6378245.0, 1 / 298.3, Angle.ZERO, Angle.fromDegrees(6.0 * zone - 3), 500000.0, 0.0, 1.0)
            assertEquals(tm.northing, grid.x.toDouble(), 1.0)
            // The grid y carries the zone number in its millions, so zone 6 with easting 431000
            // gives 6431000.
            assertEquals(zone * 1000000 + tm.easting, grid.y.toDouble(), 1.0)
            // The grid point converted back must match the input within 1e-5 degrees, about a
            // metre of latitude.
            assertEquals(la, back.latitude, 1e-5)
            assertEquals(lo, back.longitude, 1e-5)
        }
        // The first digit of y is the zone number, so it changes from 6 to 7 across 36° E.
        assertEquals('6', GridPoint.fromGeo(48.0, 35.99).y.toString()[0])
        assertEquals('7', GridPoint.fromGeo(48.0, 36.01).y.toString()[0])
    }
}
