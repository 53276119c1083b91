/*
 * Turns geolocation points into display strings in the user's chosen coordinate system, and into
 * or out of password-based geocodes. The system and the geocode password are read from
 * ConfigurationFacade at construction and then kept current by its observer callbacks, which
 * refresh a cached converter and a cached password. Formatting reuses the cached converter when
 * the requested system matches it and otherwise builds a fresh factory, then fits the converter's
 * strings into localized resource templates. Encoding goes through CodecFactory and decoding
 * through GeoCodeCodec, and both give an empty result when no password is set.
 */
package app.coordinate

import android.content.Context
import app.geo.GeolocationPoint
import app.analytics2.Logger
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.CoordinateSystem
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import coordinate.format.CodecFactory
import coordinate.format.CoordinateFactory
import coordinate.format.DecimalFactory
import coordinate.format.DegreesFactory
import coordinate.format.MgrsFactory
import coordinate.format.SK42Factory
import coordinate.format.USK2000Factory
import coordinate.format.UtmFactory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CoordinateFormatter @Inject constructor(
    private val context: Context,
    private val userConfigurationManager: ConfigurationFacade
) {
    /**
     * Written only inside the synchronized updateConverter, so system and converter change as a
     * pair; volatile lets unlocked readers see the latest value.
     */
    @Volatile private var cachedSystem: CoordinateSystem? = null
    @Volatile private var cachedConverter: CoordinateFactory? = null
    /**
     * Latest password from the observer; while it is still null, callers read the configuration
     * directly.
     */
    @Volatile private var password: String? = null
    private var observeSystem: Any? = null
    private var observePassword: Any? = null

    /**
     * The cache is filled before the observers are registered, so a callback that arrives right
     * away already finds a converter in place.
     */
    init {
        updateConverter(userConfigurationManager.coordinateSystem)
        password = userConfigurationManager.encodedCoordsPassword
        observeSystem = userConfigurationManager.observeCoordinateSystem(::onSystemChanged)
        observePassword = userConfigurationManager.observePassword(::onPasswordChanged)
    }

    // ==================== Converter Management ====================

    private fun onSystemChanged(newSystem: CoordinateSystem) {
        Logger.debug("updateConverterCache: newSystem -> $newSystem")
        updateConverter(newSystem)
    }

    private fun onPasswordChanged(newPassword: String) {
        // No lock is taken: the volatile write alone makes the new password visible to the next
        // geocode call.
        password = newPassword
    }

    /**
     * Rebuilds only when the system differs or no converter exists, so a repeated callback for the
     * same system allocates nothing.
     */
    private fun updateConverter(system: CoordinateSystem) = synchronized(this) {
        if (cachedSystem != system || cachedConverter == null) {
            cachedSystem = system
            cachedConverter = when (system) {
                CoordinateSystem.SK42    -> SK42Factory()
                CoordinateSystem.USK2000 -> USK2000Factory()
                CoordinateSystem.UTM     -> UtmFactory()
                CoordinateSystem.MGRS    -> MgrsFactory()
                CoordinateSystem.WGS84   -> DegreesFactory()
                CoordinateSystem.WGS84D  -> DecimalFactory()
            }
        }
    }

    // ==================== Public API ====================

    fun getCoordinateSystem(): CoordinateSystem =
        cachedSystem ?: userConfigurationManager.coordinateSystem.also { updateConverter(it) }

    fun getSystemName(): String {
        return when (getCoordinateSystem()) {
            CoordinateSystem.SK42    -> context.getString(R.string.msg_system_sk42)
            CoordinateSystem.USK2000 -> context.getString(R.string.msg_system_usk2000)
            CoordinateSystem.UTM     -> context.getString(R.string.msg_system_utm)
            CoordinateSystem.MGRS    -> context.getString(R.string.msg_system_mgrs)
            CoordinateSystem.WGS84, CoordinateSystem.WGS84D -> context.getString(R.string.msg_system_wgs84)
        }
    }

    fun formatCurrent(geoPoint: GeolocationPoint, short: Boolean = false): String =
        formatWithSystem(geoPoint, getCoordinateSystem(), short)

    fun formatAs(geoPoint: GeolocationPoint, coordinateSystem: CoordinateSystem, short: Boolean = false): String =
        formatWithSystem(geoPoint, coordinateSystem, short)

    fun formatWithName(geoPoint: GeolocationPoint): String {
        val system = getCoordinateSystem()
        // When the current system equals the cached one, the first branch wins and reuses the
        // cached converter; any other system gets a fresh factory that is not stored.
        val converter = synchronized(this) { when (system) {
            cachedSystem -> cachedConverter!!  // Кеш есть
            CoordinateSystem.SK42    -> SK42Factory()
            CoordinateSystem.USK2000 -> USK2000Factory()
            CoordinateSystem.UTM     -> UtmFactory()
            CoordinateSystem.MGRS    -> MgrsFactory()
            CoordinateSystem.WGS84   -> DegreesFactory()
            CoordinateSystem.WGS84D  -> DecimalFactory()
        } }

        // Uses the short form of the converter's output, and a null from create yields an empty
        // string.
        val coordinates = converter.create(geoPoint.latitude, geoPoint.longitude)?.formatShort() ?: return ""
        // SK42 and USK2000 get the system name before a two-value Gauss template, UTM and MGRS
        // keep only the first string, and both WGS84 variants use the ultra-short degree template.
        return when (system) {
            CoordinateSystem.SK42,
            CoordinateSystem.USK2000 -> "${getSystemName()}. ${context.getString(R.string.msg_gauss, coordinates[0], coordinates[1])}"
            CoordinateSystem.UTM,
            CoordinateSystem.MGRS    -> coordinates[0]
            CoordinateSystem.WGS84,
            CoordinateSystem.WGS84D  -> context.getString(R.string.msg_degree_ultra_short, coordinates[0], coordinates[1])
        }
    }

    fun toCode(location: GeolocationPoint): String {
        // Same password rule in all four geocode methods: the cached value, or the configuration
        // when nothing has been cached yet.
        val pass = password ?: userConfigurationManager.encodedCoordsPassword
        if (pass.isEmpty()) return ""

        val factory = CodecFactory(pass)
        val coordinates = factory.create(location.latitude, location.longitude)
        // Returns only the first string of the long form; toCodeAlt differs only by taking the
        // short form.
        return coordinates.formatLong().first()
    }

    fun toCodeAlt(location: GeolocationPoint): String {
        val pass = password ?: userConfigurationManager.encodedCoordsPassword
        if (pass.isEmpty()) return ""

        val factory = CodecFactory(pass)
        val coordinates = factory.create(location.latitude, location.longitude)
        return coordinates.formatShort().first()
    }

    fun parseCode(encoded: String): GeolocationPoint? {
        val pass = password ?: userConfigurationManager.encodedCoordsPassword
        if (pass.isEmpty()) return null

        // GeoCodeCodec reports a bad sign or a wrong length as IllegalArgumentException; both
        // caught types are logged and turned into null, while any other exception reaches the
        // caller.
        try {
            val codec = GeoCodeCodec()
            val geo = codec.decode(encoded, pass)
            return GeolocationPoint(geo.first, geo.second)
        }
        catch (e: IllegalArgumentException) {
            Logger.error(e)
            return null
        }
        catch (e: IndexOutOfBoundsException) {
            Logger.error(e)
            return null
        }
    }

    fun hasPassword(): Boolean {
        val pass = password ?: userConfigurationManager.encodedCoordsPassword
        return pass.isNotEmpty()
    }

    // ==================== Private Formatting ====================

    private fun formatWithSystem(
        geoPoint: GeolocationPoint,
        system: CoordinateSystem,
        short: Boolean
    ): String {
        // Reading under the same lock as updateConverter keeps the compared system and the
        // returned converter from two different updates, and an uncached system from formatAs
        // leaves the cache untouched.
        val converter = synchronized(this) { if (system == cachedSystem && cachedConverter != null) {
            cachedConverter!!  // Кеш есть
        } else when (system) {
            CoordinateSystem.SK42    -> SK42Factory()
            CoordinateSystem.USK2000 -> USK2000Factory()
            CoordinateSystem.UTM     -> UtmFactory()
            CoordinateSystem.MGRS    -> MgrsFactory()
            CoordinateSystem.WGS84   -> DegreesFactory()
            CoordinateSystem.WGS84D  -> DecimalFactory()
        } }

        val coordinates = converter.create(geoPoint.latitude, geoPoint.longitude)?.formatLong()
            ?: return ""

        // short only switches templates for SK42, USK2000 and the WGS84 variants; UTM and MGRS
        // ignore it.
        return when (system) {
            CoordinateSystem.SK42,
            CoordinateSystem.USK2000 -> if (short)
                context.getString(R.string.msg_gauss_short, coordinates[0], coordinates[1])
            else
                context.getString(R.string.msg_gauss, coordinates[0], coordinates[1])

            CoordinateSystem.UTM,
            CoordinateSystem.MGRS -> coordinates[0]

            CoordinateSystem.WGS84,
            CoordinateSystem.WGS84D -> formatDegrees(coordinates, short)
        }
    }

    private fun formatDegrees(coordinates: Array<String>, short: Boolean): String {
        return if (short)
            context.getString(R.string.msg_degree_short, coordinates[0], coordinates[1])
        else
            context.getString(R.string.msg_degree, coordinates[0], coordinates[1])
    }
}
