/*
 * Checks that CoordinateFormatter turns a fixed point into text in the system chosen through
 * ConfigurationFacade, and that CoordinateParser reads each system's text back. It also checks the
 * password-bound position code. Each test gets a fresh default realm holding a user configuration,
 * and a facade over shared preferences. A new formatter is built after every settings change.
 * Parsed results are compared in degrees within small tolerances.
 */
package app.coordinate

import android.content.Context
import app.analytics2.CoordinateParser
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.model.CoordinateSystem
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class CoordinateFormatterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val point = GeolocationPoint(50.4501, 30.5234)
    private lateinit var facade: ConfigurationFacade

    @Before
    fun setUp() {
        Realm.init(context)
        // A random realm name gives every test an empty database, so nothing set in one test
        // carries into the next.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("coords-${UUID.randomUUID()}.realm").build())
        // The configuration is ensured in the fresh realm before the facade that reads and writes
        // it is built.
        UserConfigurationRepository.ensureUserConfiguration()
        facade = ConfigurationFacade(CurrentUserHolder(), ConfigurationHolder(context.getSharedPreferences("coords", Context.MODE_PRIVATE)))
    }

    /**
     * Only the first match in the text is used. The !! fails the test when the match cannot become
     * a WGS84 point.
     */
    private fun parse(text: String) = CoordinateParser.findCoordinates(text).first().toGeoPoint(CoordinateSystem.WGS84)!!

    @Test
    fun theChosenSystemFormatsAPointThatTheSearchReadsBack() {
        facade.setCoordinateSystem(CoordinateSystem.MGRS)
        val formatter = CoordinateFormatter(context, facade)
        assertEquals(CoordinateSystem.MGRS, formatter.getCoordinateSystem())
        assertEquals("36U UA 24182 91608", formatter.formatCurrent(point))
        assertEquals("MGRS", formatter.getSystemName())
        // Round trip for each system: format the point, parse the text back, and require both axes
        // within 2e-5 degrees. The system's name labels any failure.
        for (system in listOf(CoordinateSystem.UTM, CoordinateSystem.MGRS, CoordinateSystem.WGS84, CoordinateSystem.WGS84D)) {
            val back = parse(formatter.formatAs(point, system))
            assertEquals(system.name, point.latitude, back.latitude, 2e-5)
            assertEquals(system.name, point.longitude, back.longitude, 2e-5)
        }
    }

    @Test
    fun pointsWestOfGreenwichAndInTheSouthStayOnTheirSide() {
        val london = GeolocationPoint(51.5074, -0.1278)
        // London's longitude is negative, so the parsed value must keep its minus sign.
        val back = parse(CoordinateFormatter(context, facade).formatAs(london, CoordinateSystem.WGS84))
        assertEquals(london.longitude, back.longitude, 2e-5)
        // Degrees and decimal minutes, as typed for Cape Town.
        assertEquals(-33.9083, parse("-33 54.5, 18 24.0").latitude, 1e-4)
    }

    @Test
    fun anEncodedPositionOpensOnlyWithItsPassword() {
        val formatter = CoordinateFormatter(context, facade)
        // With no password set, toCode gives an empty string.
        assertEquals("", formatter.toCode(point))
        facade.setEncodedCoordinatesPassword("north-7")
        val encoded = CoordinateFormatter(context, facade)
        val code = encoded.toCode(point)
        // The code is three groups of four signs drawn from 2-9 and A-Z. The code itself is the
        // failure message.
        assertTrue(code, Regex("[2-9A-Z]{4} [2-9A-Z]{4} [2-9A-Z]{4}").matches(code))
        val back = encoded.parseCode(code)!!
        assertEquals(point.latitude, back.latitude, 1e-5)
        assertEquals(point.longitude, back.longitude, 1e-5)
        facade.setEncodedCoordinatesPassword("south-3")
        // Under a different password the same code must not yield the point, whether parseCode
        // returns null or some other point.
        assertNotEquals(point, CoordinateFormatter(context, facade).parseCode(code))
    }

    @Test
    fun aCodeOfAPointFarNorthReadsBackWhateverPrefixItDrew() {
        val codec = GeoCodeCodec()
        // At 80° N the latitude sets the number's top bit; ten signs hold it only with some prefixes.
        repeat(20) {
            val back = codec.decode(codec.encode(80.0, 15.0, "north-7"), "north-7")
            assertEquals(80.0, back.first, 1e-5)
            assertEquals(15.0, back.second, 1e-5)
        }
    }
}
